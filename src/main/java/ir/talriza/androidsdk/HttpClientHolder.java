/*
 * Lazily creates one HttpClientHolder, using double-checked locking on a volatile field. On
 * creation it sets the User-Agent default header and the connect and read timeouts (5000 and
 * 20000) through static HttpClient methods, then keeps HttpClient.getInstance() for getClient().
 */
package ir.talriza.androidsdk;

import com.c.a.HttpClient;

public class HttpClientHolder {

    private static volatile HttpClientHolder instance;

    private String userAgent;
    private HttpClient client;

    private HttpClientHolder() {
        HttpClient.setDefaultHeader("User-Agent", userAgent);
        client = HttpClient.getInstance();
        HttpClient.setConnectTimeout(5000);
        HttpClient.setReadTimeout(20000);
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public HttpClient getClient() {
        return client;
    }
}
