/*
 * Sends a request to a URL with headers and a body, given as a string or a map.
 */
package ir.talriza.androidsdk;

import java.util.Map;

public interface HttpRequester {

    HttpResponse sendRequest(String url, Map<String, Object> header, String data);

    HttpResponse sendRequest(String url, Map<String, Object> header, Map<String, Object> data);
}
