/*
 * Video version of FetchAdJob. A 200 response is parsed into a VideoAd, any other successful code
 * becomes a NoAdResponse holding that code, and an unsuccessful response becomes an ErrorResponse
 * read from the body. FetchAdJob handles sending, broadcasting and the result; this class only
 * converts the response.
 */
package ir.talriza.androidsdk.works;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model.VideoAd;

import java.util.Map;

public class FetchVideoAdJob extends FetchAdJob {
    public FetchVideoAdJob(HttpRequester client, String url, Map<String, Object> headers,
                           Map<String, Object> parameters, String requestBody, Broadcaster reporter, String tag) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
    }

    @Override
    public ResponseBase parseResponse(HttpResponse response) throws Exception {

        Logger.log("SAMPLE_SDK", "Fetch video ad factory started");
        if (response.isSuccess()) {
            if (response.getStatusCode() == 200)
                return VideoAd.fromJson(response.getBody());
            else return new NoAdResponse(response.getStatusCode());
        } else return ErrorResponse.fromJson(response.getBody());
    }

    public static class Builder {
        private final HttpRequester client;
        private final String url;
        private final String tag;
        /**
         * No setter assigns this field, so build passes null headers.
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
         * Returns the FetchAdJob base type. The client, URL and tag come from the constructor, and
         * an unset reporter stays null.
         */
        public FetchAdJob build() {

            return new FetchVideoAdJob(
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
