/*
 * Banner version of FetchAdJob. parseResponse turns a 200 response into a BannerAd, any other
 * successful code into a NoAdResponse with that code, and an unsuccessful response into an
 * ErrorResponse parsed from the body. Its Builder takes the client, URL and tag up front and the
 * rest through setters.
 */
package ir.talriza.androidsdk.works;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;

import java.util.Map;

public class FetchBannerAdJob extends FetchAdJob {

    public FetchBannerAdJob(HttpRequester client, String url, Map<String, Object> headers, Map<String, Object> parameters,
                            String requestBody, Broadcaster reporter, String tag) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
    }

    @Override
    public ResponseBase parseResponse(HttpResponse response) throws Exception {

        Logger.log("SAMPLE_SDK", "Fetch banner ad job factory started");
        if (response.isSuccess()) {
            if (response.getStatusCode() == 200)
                return BannerAd.fromJson(response.getBody());
            else return new NoAdResponse(response.getStatusCode());
        } else return ErrorResponse.fromJson(response.getBody());
    }

    public static class Builder {
        private final HttpRequester client;
        private final String url;
        private final String tag;
        /**
         * No setter assigns this field, so build always passes null headers.
         */
        private Map<String, Object> headers;
        private Map<String, Object> parameters;
        private String requestBody;
        private Broadcaster reporter;

        public Builder(HttpRequester client, String url, String tag) {
            this.client = client;
            this.url = url;
            this.tag = tag;
        }

        /**
         * Returns the FetchAdJob base type. reporter must be set before a tagged job executes,
         * since execute calls it.
         */
        public FetchAdJob build() {

            return new FetchBannerAdJob(
                    client,
                    url,
                    headers,
                    parameters,
                    requestBody,
                    reporter,
                    tag);
        }

        public Builder setReporter(Broadcaster reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder setRequestBody(String body) {
            this.requestBody = body;
            return this;
        }

        public Builder setParameters(Map<String, Object> parameters) {
            this.parameters = parameters;
            return this;
        }
    }
}
