/*
 * Fetches a JSON payload holding a JsClient string and caches it with an expiry taken from the
 * response. The request is skipped while the cached copy is unexpired, unless forced. Every path
 * broadcasts once under the tag: "m_f_j_c" when the client was fetched or is still current, and
 * otherwise "m_e" with an AdadException under "data". Instances come only from the Builder, which
 * leaves headers, parameters and body null.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdadException;
import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.CacheUtils;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.ResultStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchJsClientJob extends NetworkJob {

    private final Context context;
    /**
     * When true, the expiry check is skipped and the request always goes out.
     */
    private final boolean force;

    private FetchJsClientJob(HttpRequester client, String url, Map<String, Object> headers, Map<String, Object> parameters,
                             String requestBody, Broadcaster reporter, String tag, Context context, boolean force) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
        this.context = context;
        this.force = force;
    }

    @Override
    public ResultStatus execute() {

        Logger.debug("SAMPLE_SDK", "Fetch push notification job doJob started");

        ResultStatus result;
        Bundle extras = new Bundle();

        // Set up front because every branch below broadcasts.
        reporter.setAction(tag);

        // force is checked first, so a forced run never consults the cache.
        if (force || CacheUtils.isJsClientExpired(context)) {

            HttpResponse response = client.sendRequest(url, parameters, headers);
            // A non-success response is reported with its status code, and the body is not parsed.
            if (response.isSuccess()) {
                String responseBody = response.getBody();

                // Null and empty bodies are reported as errors without any parsing.
                if (responseBody == null || responseBody.isEmpty()) {
                    Logger.log("SAMPLE_SDK", "FetchJsClient job response body is null or empty");
                    extras.putString("m", "m_e");
                    extras.putSerializable("data", new AdadException("FetchJsClient response body is null or empty"));

                } else {
                    try {

                        JSONObject body = new JSONObject(responseBody);
                        // UpdateInterval falls back to 24*60*60*1000 = 86400000 ms, one day, when
                        // it is absent or not numeric. A missing "JsClient" key throws
                        // JSONException, which is caught below.
                        long cacheInterval = body.optLong("UpdateInterval", 24 * 60 * 60 * 1000);
                        String jsClient = body.getString("JsClient");

                        // The cache is written before listeners receive "m_f_j_c".
                        CacheUtils.cacheJsClient(context, jsClient, cacheInterval);

                        extras.putString("m", "m_f_j_c");

                        result = ResultStatus.SUCCESS;
                        reporter.addExtras(extras);
                        reporter.send();

                        // Returns early because the broadcast has already gone out; falling
                        // through would send a second one at the end.
                        return result;

                    } catch (JSONException e) {

                        Logger.log("SAMPLE_SDK", "Fetch js client json parsing failed," + (e.getMessage() != null ? e.getMessage() : ""));
                        extras.putString("m", "m_e");
                        extras.putSerializable("data", new AdadException("FetchJsClient Can't parse json", e));
                    }
                }

            } else {

                Logger.log("SAMPLE_SDK", "FetchJsClient request failed - HTTP status code" + response.getStatusCode());
                extras.putString("m", "m_e");
                extras.putSerializable("data", new AdadException("FetchJsClient request failed - HTTP status code" + response.getStatusCode()));
            }

            // Reached by all three error paths, each of which has already put "m_e" extras.
            result = ResultStatus.FAILURE;

        } else {

            Logger.log("SAMPLE_SDK", "The JsClient has already updated");
            // The skipped request is still reported as "m_f_j_c", with no "data" extra.
            extras.putString("m", "m_f_j_c");

            result = ResultStatus.SUCCESS;
        }

        reporter.addExtras(extras);
        reporter.send();

        return result;
    }

    public static class Builder {
        private final Context context;
        private final HttpRequester client;
        private final String url;
        private final String tag;
        private Broadcaster reporter;
        private boolean force;


        public Builder(Context context, HttpRequester client, String url, String tag) {

            this.context = context;
            this.client = client;
            this.url = url;
            this.tag = tag;
        }


        public Builder setReporter(Broadcaster reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setForce(boolean force) {
            this.force = force;
            return this;
        }

        public FetchJsClientJob build() {

            // force is false unless setForce was called.
            return new FetchJsClientJob(client, url, null, null, null, reporter, tag, context, force);
        }
    }
}
