/*
 * Sends one action request to a URL and turns the outcome into a ResultStatus. Callers make it
 * through SendActionJob.Builder, which fixes the client, URL and tag and takes the parameters and
 * body through setters. execute then hands url, parameters and requestBody to the HttpRequester in
 * a single call.
 */
package ir.talriza.androidsdk.works;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.HttpRequester;
import ir.talriza.androidsdk.HttpResponse;
import ir.talriza.androidsdk.ResultStatus;

import java.util.Map;

/**
 * Posts an action body with the parameters map as headers, as FetchAdJob does. Nothing is
 * broadcast: the result is only the returned status.
 */
public class SendActionJob extends NetworkJob {

    public SendActionJob(HttpRequester client, String url, Map<String, Object> parameters,
                         String requestBody, String tag) {

        // The two nulls fill NetworkJob constructor slots that this job leaves empty.
        super(client, url, null, parameters, requestBody, null, tag);
    }

    /**
     * SUCCESS on a 2xx answer, FAILURE on any other answer or when the request can't be sent.
     */
    @Override
    public ResultStatus execute() {
        try {
            HttpResponse response = client.sendRequest(url, parameters, requestBody);
            // A null response is treated like an unsent request and gives FAILURE, not a
            // NullPointerException.
            return response != null && response.isSuccess() ? ResultStatus.SUCCESS : ResultStatus.FAILURE;
        } catch (Exception e) {
            // Catching Exception turns any client failure, checked or runtime, into FAILURE with
            // only a log line, so execute does not throw an Exception.
            Logger.log("SAMPLE_SDK", "Send action request failed, " + (e.getMessage() != null ? e.getMessage() : ""));
            return ResultStatus.FAILURE;
        }
    }

    /**
     * Callers pass their header map through setParameters, as for FetchBannerAdJob.
     */
    public static class Builder {
        private final HttpRequester client;
        private final String url;
        private final String tag;
        private Map<String, Object> parameters;
        private String requestBody;

        public Builder(HttpRequester client, String url, String tag) {
            this.client = client;
            this.url = url;
            this.tag = tag;
        }

        /**
         * Parameters or a body never set reach the job as null.
         */
        public SendActionJob build() {
            return new SendActionJob(client, url, parameters, requestBody, tag);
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
