package ir.talriza.androidsdk;

import java.util.UUID;

/**
 * Each value is a random UUID created once when the class loads. It stays fixed for the life of
 * the process and differs after every restart.
 */
public class DefaultKeys {
    public static final String defaultWorkTag = UUID.randomUUID().toString();
    public static final String defaultRequestId = UUID.randomUUID().toString();
    public static final String defaultSlotKey = UUID.randomUUID().toString();
    public static final String defaultDeviceKey = UUID.randomUUID().toString();
    public static final String defaultSessionId = UUID.randomUUID().toString();
    public static final String defaultNonce = UUID.randomUUID().toString();

    /**
     * The ad server's address. The system property "adad.server" (such as http://127.0.0.1:8080),
     * when set, takes the place of the scheme and host of a URL the code names; unset, the URL
     * stays as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("adad.server");
        return server == null || server.isEmpty() ? url : server + url.replaceFirst("^https?://[^/]*", "");
    }
}
