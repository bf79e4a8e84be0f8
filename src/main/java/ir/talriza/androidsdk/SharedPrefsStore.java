/*
 * Stores ints, longs and strings in one private SharedPreferences file named
 * "adadSharedPreferences". A lazily created singleton keeps no state of its own, so the Context is
 * passed on every call. Every write uses commit(), which writes synchronously and returns whether
 * it succeeded, as PreferenceStore's putString reports.
 */
package ir.talriza.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsStore implements PreferenceStore {

    private static volatile SharedPrefsStore instance;

    private SharedPrefsStore() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("adadSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first calls share one
     * instance.
     */
    public static SharedPrefsStore getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsStore.class) {
                if (instance == null) {
                    instance = new SharedPrefsStore();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("adadSharedPreferences", Context.MODE_PRIVATE).edit();
    }

    public int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    @Override
    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * commit() blocks the calling thread until the write finishes, so a call on the main thread
     * waits for disk.
     */
    public boolean putInt(Context context, String key, int value) {
        return getEditor(context).putInt(key, value).commit();
    }

    public boolean putLong(Context context, String key, long value) {
        return getEditor(context).putLong(key, value).commit();
    }

    @Override
    public boolean putString(Context context, String key, String value) {
        return getEditor(context).putString(key, value).commit();
    }
}
