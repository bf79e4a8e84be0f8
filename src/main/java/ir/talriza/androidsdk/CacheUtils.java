/*
 * Static helpers for caching and small conversions. They provide a wrapping id counter, copying
 * downloaded streams into the app cache directory, and storing a JavaScript client string in
 * SharedPrefsStore with its version, refresh interval and last update time. cacheJsClient writes
 * the client and the values that isJsClientExpired later compares. loadCachedJsClient reads the
 * client back with a Base64 decode attempt, and updateJsClientVersion only ever raises the stored
 * version. Also holds dp-to-pixel conversion and SHA-256 hex hashing.
 */
package ir.talriza.androidsdk;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;

import com.sdk.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("SimplifiableIfStatement")
public class CacheUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Generate a sequential id for each request or container (or even banner view)
     *
     * @return unique id for each sdk object
     * with max value 16777215
     */
    public static int nextRequestId() {
        // compareAndSet retries if another thread changed the counter in between, so concurrent
        // callers never receive the same value. After 16777215 the stored next value wraps to 1:
        // returning 16777215 leaves 1 for the following call, so ids stay within 1 to 16777215.
        for (; ; ) {
            int result = idCounter.get();
            // Incrementing the counter without exceeding the max value, wrapping to 1
            int newValue = result + 1;
            if (newValue > 16777215) newValue = 1;
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * @param urlString url of the content to download
     * @return InputStream of the downloaded content
     */
    public static InputStream openStream(String urlString) throws IOException {
        // The caller owns the returned stream; saveStreamToCache closes it after copying.
        return (InputStream) HttpClientHolder.getInstance().getClient().get(urlString).execute().getBody().getStream();
    }


    public static String loadCachedJsClient(Context context) {
        final String cachedJsClient = SharedPrefsStore.getInstance().getString(context, "d_a_j_c", null);
        // A stored value that fails Base64 decoding is returned as is, so callers may get either
        // decoded or raw text; null means nothing was cached.
        if (cachedJsClient != null) {
            String decodedJsClient = decodeBase64(cachedJsClient);
            if (decodedJsClient != null) {
                // The jsClient was decoded successfully
                return decodedJsClient;
            } else {
                Logger.debug("MOBILE_SDK", "Can't decode JsClient, the raw jsClient will be returned");
                return cachedJsClient;
            }
        } else {
            Logger.debug("MOBILE_SDK", "No cached jsClient is available");
            return null;
        }
    }


    public static String saveStreamToCache(Context context, InputStream inputStream, String name, String extension) throws IOException {

        // The extension is appended without a separator, so it must carry its own dot; the file
        // sits directly in the cache directory.
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + name + extension;

        File videoFile = new File(filePath);
        // An existing file with the same name is removed first, and a failed delete aborts with a
        // RuntimeException before any data is read.
        if (videoFile.exists()) {
            if (!videoFile.delete()) {
                throw new RuntimeException("can't delete file in cache directory " + filePath);
            }
        }

        byte[] buffer = new byte[2 * 1024];
        int read;
        // try-with-resources closes both the given input stream and the file output, even when a
        // read or write throws.
        try (inputStream; OutputStream outputStream = new FileOutputStream(filePath)) {
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }

        videoFile.setReadable(true);

        return videoFile.getAbsolutePath();

    }


    public static String downloadToCache(Context context, String urlString, String name, String extension) throws IOException {
        // Any IOException from the request or from the copy propagates to the caller.
        return saveStreamToCache(context, openStream(urlString), name, extension);
    }


    /**
     * The three values are written together. The interval is in milliseconds, because
     * isJsClientExpired compares it with a difference of currentTimeMillis values.
     */
    public static void cacheJsClient(Context context, String jsClient, long updateInterval) {
        SharedPrefsStore.getInstance().putString(context, "d_a_j_c", jsClient);
        SharedPrefsStore.getInstance().putLong(context, "d_a_j_c_u_i", updateInterval);
        SharedPrefsStore.getInstance().putLong(context, "d_a_j_c_l_u_t", System.currentTimeMillis());
    }


    public static boolean updateJsClientVersion(Context context, int newVersion) {

        int cachedVersion = SharedPrefsStore.getInstance().getInt(context, "d_a_j_c_v_c", 0);

        // The stored version defaults to 0, and only a strictly higher version is saved and
        // reported. For example, with 3 cached, 4 returns true and stores 4, while 3 or 2 return
        // false and leave 3.
        if (newVersion > cachedVersion) {
            SharedPrefsStore.getInstance().putInt(context, "d_a_j_c_v_c", newVersion);
            return true;
        }

        return false;
    }


    public static int dpToPx(Context context, int dp) {
        // applyDimension scales by display density and the cast truncates: 3 dp at density 1.5
        // gives 4.5, which returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();

            // %02X yields two uppercase hex digits per byte, leading zeros included, and the
            // result is then lowercased, so a digest always gives 64 lowercase characters.
            for (byte aHash : hash) {
                String hex = String.format("%02X", aHash);
                hexString.append(hex);
            }

            return hexString.toString().toLowerCase(Locale.US);

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Returns null instead of throwing when SHA-256 or UTF-8 is unavailable.
            Logger.error("MOBILE_SDK", "Can't generate sha2:" + (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }

    }


    public static boolean isJsClientExpired(Context context) {
        // With nothing stored, both values default to -1, giving now + 1 > -1, so a client that
        // was never cached counts as expired. With an interval of 3600000 and a last update
        // 4000000 ms ago, the difference exceeds the interval, so it is expired.
        long cachedJsClientInterval = SharedPrefsStore.getInstance().getLong(context, "d_a_j_c_u_i", -1L);
        long cachedJsClientLastUpdate = SharedPrefsStore.getInstance().getLong(context, "d_a_j_c_l_u_t", -1L);
        long now = System.currentTimeMillis();
        return (now - cachedJsClientLastUpdate) > cachedJsClientInterval;
    }


    public static String decodeBase64(String encoded) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the general
            // catch turns into a null result.
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("MOBILE_SDK", "DecodeB64 UnsupportedEncodingException error");
        } catch (Exception e) {
            Logger.debug("MOBILE_SDK", "DecodeB64 Exception error");
        }

        return null;
    }

}
