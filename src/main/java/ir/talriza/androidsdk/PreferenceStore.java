package ir.talriza.androidsdk;

import android.content.Context;

/**
 * Key-value storage used by the ad classes. putString2 reports whether the write succeeded.
 */
public interface PreferenceStore {

    String getString2(Context context, String key, String defaultValue);

    boolean putString2(Context context, String key, String value);
}
