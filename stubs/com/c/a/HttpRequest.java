// Stand-in for the SDK's HTTP client library (its package as the SDK names it; no published jar
// matches the SDK's calls): one request, sent through java.net.HttpURLConnection when it is
// executed.
package com.c.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    private final String url;
    private final String method;
    private final Map<String, Object> headers;
    private String body;

    HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
        synchronized (HttpClient.class) {
            headers = new LinkedHashMap<>(HttpClient.defaultHeaders);
        }
    }

    /** The request body, sent as UTF-8. */
    public HttpRequest body(String body) {
        this.body = body;
        return this;
    }

    /** A header. */
    public HttpRequest header(String name, Object value) {
        headers.put(name, value);
        return this;
    }

    /** Headers. */
    public HttpRequest headers(Map<String, Object> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Sends the request and reads the body as text: a status below 400 gives it under getBody(),
     * any other under getErrorBody(). An unreachable server throws UncheckedIOException.
     */
    public HttpResponse<String> asString() {
        try {
            HttpURLConnection connection = send();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = null;
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
                text = bytes.toString(StandardCharsets.UTF_8.name());
            }
            connection.disconnect();
            return status < 400 ? new HttpResponse<>(status, text, null) : new HttpResponse<>(status, null, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends the request and hands on the body unread, as a stream; a status of 400 or more throws. */
    public HttpResponse<HttpResponse.Body> execute() throws IOException {
        HttpURLConnection connection = send();
        return new HttpResponse<>(connection.getResponseCode(), new HttpResponse.Body(connection.getInputStream()), null);
    }

    private HttpURLConnection send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(HttpClient.connectTimeout);
        connection.setReadTimeout(HttpClient.readTimeout);
        for (Map.Entry<String, Object> header : headers.entrySet())
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }
}
