/*
 * Template for ad requests. execute sends the request, passes the response to the subclass's
 * parseResponse, and broadcasts either the parsed ResponseBase as "m_f_a" or the caught exception
 * as "m_e". It then returns SUCCESS or FAILURE to match. Subclasses decide only how a response
 * becomes a model.
 */
package ir.talriza.androidsdk.works;

import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdadException;
import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.ResultStatus;
import ir.talriza.androidsdk.model.ResponseBase;

import java.util.Map;

public abstract class FetchAdJob extends NetworkJob {

    public FetchAdJob(HttpRequester client, String url, Map<String, Object> headers,
                      Map<String, Object> parameters, String requestBody, Broadcaster reporter, String tag) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
    }

    /**
     * Must return non-null for any response it handles; a null is treated as a failure.
     */
    public abstract ResponseBase parseResponse(HttpResponse response) throws Exception;

    @Override
    public ResultStatus execute() {

        Bundle extras = new Bundle();
        ResultStatus result;

        // Without a tag there is no action to broadcast on, so the job returns FAILURE without
        // sending a request or a broadcast.
        if (tag != null) {
            reporter.setAction(tag);
            HttpResponse response = null;

            try {
                response = client.sendRequest(url, parameters, requestBody);
                // Set before the null check. On any exception, the catch overwrites "m" with
                // "m_e".
                extras.putString("m", "m_f_a");

                if (response == null) {
                    Logger.log("SAMPLE_SDK", "HttpResponse is null in fetch ad job");
                    throw new AdadException("HttpResponse is null");
                }

                ResponseBase model = parseResponse(response);
                // Any non-null model counts as success, so a NoAdResponse or ErrorResponse from a
                // subclass still broadcasts "m_f_a" and returns SUCCESS.
                if (model != null) {
                    extras.putParcelable("data", model);
                    result = ResultStatus.SUCCESS;
                } else
                    throw new AdadException("The responseEntity is null, please check responseFactory, it's a bug, fix it.");

            } catch (Exception e) {
                // response stays null if sendRequest threw. The body is read only when both the
                // response and its body exist, and "" is used otherwise.
                String responseMessage = response != null && response.getBody() != null ? response.getBody() : "";
                Logger.log("SAMPLE_SDK", "FetchAd request failed, " + (e.getMessage() != null ? e.getMessage() : "") + ", " + responseMessage);
                extras.putString("m", "m_e");
                extras.putSerializable("data", e);
                result = ResultStatus.FAILURE;
            }

            // A single broadcast covers both outcomes.
            reporter.addExtras(extras);
            reporter.send();
        } else
            result = ResultStatus.FAILURE;

        return result;
    }
}
