// Stand-in for the SDK's HTTP client library (obfuscated name, no published jar has it): one
// request, sent through java.net.HttpURLConnection when it is executed.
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

public class b {

    private final String url;
    private final String method;
    private final Map<String, Object> headers;
    private String body;

    b(String url, String method) {
        this.url = url;
        this.method = method;
        synchronized (e.class) {
            headers = new LinkedHashMap<>(e.defaultHeaders);
        }
    }

    /** The request body, sent as UTF-8. */
    public b a(String body) {
        this.body = body;
        return this;
    }

    /** A header. */
    public b a(String name, Object value) {
        headers.put(name, value);
        return this;
    }

    /** Headers. */
    public b a(Map<String, Object> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Sends the request and reads the body as text: a status below 400 gives it under a(),
     * any other under b(). An unreachable server throws UncheckedIOException.
     */
    public c<String> b() {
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
            return status < 400 ? new c<>(status, text, null) : new c<>(status, null, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sends the request and hands on the body unread, as a stream; a status of 400 or more throws. */
    public c<c.Body> execute() throws IOException {
        HttpURLConnection connection = send();
        return new c<>(connection.getResponseCode(), new c.Body(connection.getInputStream()), null);
    }

    private HttpURLConnection send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(e.connectTimeout);
        connection.setReadTimeout(e.readTimeout);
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
