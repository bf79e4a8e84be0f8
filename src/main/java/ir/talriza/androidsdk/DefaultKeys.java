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
}
