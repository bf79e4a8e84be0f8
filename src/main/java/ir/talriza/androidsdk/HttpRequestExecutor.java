/*
 * Runs HttpRequester calls on an injected HttpClient and wraps the status and body in the SDK's
 * own HttpResponse. The POST overload sends a string body, and the GET overload sends a header
 * map. In both, every params entry is sent as a request header, not as a query or form parameter.
 */
package ir.talriza.androidsdk;

import com.c.a.HttpClient;
import com.c.a.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestExecutor implements HttpRequester {

    private final HttpClient client;

    public HttpRequestExecutor(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse sendRequest(String url, Map<String, Object> params, String body) {
        HttpRequest requestBuilder = client.post(url)
                .body(body);
        if (params != null) {
            for (String key : params.keySet()) {
                requestBuilder.header(key, params.get(key));
            }
        }
        com.c.a.HttpResponse<String> response = requestBuilder.asString();
        // The body is never null. It takes the body, then the error body, then
        // falls back to an empty string.
        String entity = "";
        if (response.getBody() != null) {
            entity = response.getBody();
        } else if (response.getErrorBody() != null) {
            entity = (String) response.getErrorBody();
        }
        HttpResponse.HttpResponseBuilder builder = new HttpResponse.HttpResponseBuilder(response.getStatus());
        builder.setBody(entity);
        return builder.build();
    }

    /**
     * The two overloads differ only in the third parameter type, so a call with a bare null there
     * is ambiguous and needs a cast to compile. A null headers map becomes an empty one, and
     * params entries are added as headers after it.
     */
    @Override
    public HttpResponse sendRequest(String url, Map<String, Object> params, Map<String, Object> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        HttpRequest requestBuilder = client.get(url)
                .headers(headers);
        if (params != null) {
            for (String key : params.keySet()) {
                requestBuilder.header(key, params.get(key));
            }
        }
        com.c.a.HttpResponse<String> response = requestBuilder.asString();
        HttpResponse.HttpResponseBuilder builder = new HttpResponse.HttpResponseBuilder(response.getStatus());
        // Unlike the other overload, this passes the body with no fallback.
        builder.setBody(response.getBody());
        return builder.build();
    }
}
