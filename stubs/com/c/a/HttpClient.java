// Stand-in for the SDK's HTTP client library (its package as the SDK names it; no published jar
// matches the SDK's calls): the shared client with its default headers and timeouts; requests go
// out through HttpURLConnection.
package com.c.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient {

    private static final HttpClient shared = new HttpClient();
    static final Map<String, Object> defaultHeaders = new LinkedHashMap<>();
    static int connectTimeout;
    static int readTimeout;

    /** Sets a header sent with every request; a null value sends none. */
    public static synchronized void setDefaultHeader(String name, String value) {
        if (value == null) defaultHeaders.remove(name);
        else defaultHeaders.put(name, value);
    }

    /** The shared client. */
    public static HttpClient getInstance() {
        return shared;
    }

    /** Connect timeout in ms. */
    public static void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    /** Read timeout in ms. */
    public static void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /** A request with a body (POST). */
    public HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    /** A request without a body (GET). */
    public HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }
}
