package ir.talriza.androidsdk;

import com.c.a.b;
import com.c.a.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests through the given client and wraps the result in an HttpResponse.
 */
public class HttpRequestExecutor implements HttpRequester {

    private final com.c.a.e client;

    public HttpRequestExecutor(com.c.a.e client) {
        this.client = client;
    }

    @Override
    public HttpResponse sendRequest(String url, Map<String, Object> params, String body) {
        b requestBuilder = client.b(url)
                .a(body);
        // When params is null, no parameters are added.
        if (params != null) {
            for (String key : params.keySet()) {
                requestBuilder.a(key, params.get(key));
            }
        }
        c<String> response = requestBuilder.b();
        // The body is never null. It takes the first accessor's value, then the second's, then
        // falls back to an empty string.
        String entity = "";
        if (response.a() != null) {
            entity = response.a();
        } else if (response.b() != null) {
            entity = (String) response.b();
        }
        HttpResponse.HttpResponseBuilder builder = new HttpResponse.HttpResponseBuilder(response.c());
        builder.setBody(entity);
        return builder.build();
    }

    @Override
    public HttpResponse sendRequest(String url, Map<String, Object> params, Map<String, Object> headers) {
        // Null headers are replaced with an empty map before they reach the request builder.
        if (headers == null) {
            headers = new HashMap<>();
        }
        b requestBuilder = client.a(url)
                .a(headers);
        if (params != null) {
            for (String key : params.keySet()) {
                requestBuilder.a(key, params.get(key));
            }
        }
        c<String> response = requestBuilder.b();
        HttpResponse.HttpResponseBuilder builder = new HttpResponse.HttpResponseBuilder(response.c());
        // Unlike the other overload, this passes the first accessor's value with no fallback.
        builder.setBody(response.a());
        return builder.build();
    }
}
