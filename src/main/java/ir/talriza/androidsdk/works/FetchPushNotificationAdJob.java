/*
 * Push notification version of FetchAdJob. A 200 response becomes a PushNotificationResponse from
 * its JSON body, any other successful code becomes a NoAdResponse with that code, and an
 * unsuccessful response becomes an ErrorResponse from the body. The Builder fixes the client, URL
 * and tag at construction and takes reporter, body and parameters through setters.
 */
package ir.talriza.androidsdk.works;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.PushNotificationResponse;
import ir.talriza.androidsdk.model.ResponseBase;

import java.util.Map;

public class FetchPushNotificationAdJob extends FetchAdJob {

    public FetchPushNotificationAdJob(HttpRequester client, String url, Map<String, Object> headers,
                                      Map<String, Object> parameters, String requestBody, Broadcaster reporter, String tag) {

        super(client, url, headers, parameters, requestBody, reporter, tag);
    }

    @Override
    public ResponseBase parseResponse(HttpResponse response) {

        Logger.log("SAMPLE_SDK", "Fetch push notification ad job factory started");
        if (response.isSuccess()) {
            if (response.getStatusCode() == 200)
                return PushNotificationResponse.fromJson(response.getBody());
            else return new NoAdResponse(response.getStatusCode());
        } else return ErrorResponse.fromJson(response.getBody());
    }

    public static class Builder {
        private final HttpRequester client;
        private final String url;
        private final String tag;
        /**
         * No setter assigns this field, so headers reach the job as null.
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
         * reporter must be set before a tagged job executes, because execute calls it.
         */
        public FetchAdJob build() {

            return new FetchPushNotificationAdJob(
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
