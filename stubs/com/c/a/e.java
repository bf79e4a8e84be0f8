// Stand-in for the SDK's HTTP client library (obfuscated name, no published jar has it): the
// shared client with its default headers and timeouts; requests go out through HttpURLConnection.
package com.c.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {

    private static final e shared = new e();
    static final Map<String, Object> defaultHeaders = new LinkedHashMap<>();
    static int connectTimeout;
    static int readTimeout;

    /** Sets a header sent with every request; a null value sends none. */
    public static synchronized void a(String name, String value) {
        if (value == null) defaultHeaders.remove(name);
        else defaultHeaders.put(name, value);
    }

    /** The shared client. */
    public static e a() {
        return shared;
    }

    /** Connect timeout in ms. */
    public static void a(int millis) {
        connectTimeout = millis;
    }

    /** Read timeout in ms. */
    public static void b(int millis) {
        readTimeout = millis;
    }

    /** A request with a body (POST). */
    public b b(String url) {
        return new b(url, "POST");
    }

    /** A request without a body (GET). */
    public b a(String url) {
        return new b(url, "GET");
    }

    public b get(String url) {
        return a(url);
    }
}
