/*
 * Immutable HTTP result holding status code, body and headers; it can only be created through
 * HttpResponseBuilder, because the constructor is private.
 */
package ir.talriza.androidsdk;

import java.util.Map;

public class HttpResponse {

    /**
     * The network status code of response
     */
    private final int statusCode;

    /**
     * The body of response
     */
    private final String body;

    /**
     * The headers of responses
     */
    private final Map<String, String> headers;

    private HttpResponse(int statusCode, String body, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        // Integer division tests for the 2xx range: 204/100 is 2, so true; 302/100 is 3 and
        // 199/100 is 1, so false.
        return statusCode / 100 == 2;
    }

    /**
     * Takes the status code up front and the body optionally; it has no header setter, so
     * responses built here always carry null headers.
     */
    public static class HttpResponseBuilder {
        private final int statusCode;
        private Map<String, String> headers;
        private String body;

        public HttpResponseBuilder(int statusCode) {
            this.statusCode = statusCode;
        }

        public HttpResponseBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(statusCode, body, headers);
        }
    }
}
