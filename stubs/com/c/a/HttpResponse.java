// Stand-in for the SDK's HTTP client library (its package as the SDK names it; no published jar
// matches the SDK's calls): the answer to a request.
package com.c.a;

import java.io.InputStream;

public class HttpResponse<T> {

    private final int status;
    private final T body;
    private final Object errorBody;

    HttpResponse(int status, T body, Object errorBody) {
        this.status = status;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** The body of a successful answer. */
    public T getBody() {
        return body;
    }

    /** The body of an error answer. */
    public Object getErrorBody() {
        return errorBody;
    }

    /** The status code. */
    public int getStatus() {
        return status;
    }

    /** A body not read yet. */
    public static class Body {
        private final InputStream stream;

        Body(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
