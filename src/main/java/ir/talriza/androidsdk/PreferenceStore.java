package ir.talriza.androidsdk;

import android.content.Context;

/**
 * Key-value storage used by the ad classes. putString reports whether the write succeeded.
 */
public interface PreferenceStore {

    String getString(Context context, String key, String defaultValue);

    boolean putString(Context context, String key, String value);
}
