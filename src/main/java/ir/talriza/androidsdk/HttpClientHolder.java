package ir.talriza.androidsdk;

/**
 * Lazily created, process-wide holder, so every caller gets the same client object.
 */
public class HttpClientHolder {

    private static volatile HttpClientHolder instance;

    private String userAgent;
    private com.c.a.e client;

    private HttpClientHolder() {
        com.c.a.e.a("User-Agent", userAgent);
        client = com.c.a.e.a();
        com.c.a.e.a(5000);
        com.c.a.e.b(20000);
    }

    /**
     * Double-checked locking. The volatile field ensures the constructor has finished before other
     * threads read the instance.
     */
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

    public com.c.a.e getClient() {
        return client;
    }
}
