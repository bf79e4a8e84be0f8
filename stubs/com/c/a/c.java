// Stand-in for the SDK's HTTP client library (obfuscated name, no published jar has it): the
// answer to a request.
package com.c.a;

import java.io.InputStream;

public class c<T> {

    private final int status;
    private final T body;
    private final Object errorBody;

    c(int status, T body, Object errorBody) {
        this.status = status;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** The body of a successful answer. */
    public T a() {
        return body;
    }

    /** The body of an error answer. */
    public Object b() {
        return errorBody;
    }

    /** The status code. */
    public int c() {
        return status;
    }

    public T getBody() {
        return body;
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
