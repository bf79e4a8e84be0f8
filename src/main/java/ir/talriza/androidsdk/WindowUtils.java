/*
 * Static helpers for an activity's window: finding its content view, switching it to full screen
 * and detaching a view from its parent. setFullscreen picks system UI flags by API level and falls
 * back to applyLegacyFullscreen below API 16.
 */
package ir.talriza.androidsdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Returns null for any context that is not an Activity. Otherwise it looks up the
     * android.R.id.content view in the decor view.
     */
    public static View findContentView(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = ((Activity) context);
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static void setFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The action bar is fetched and hidden only on API 11 and up, and only if the activity has
        // one.
        ActionBar ab = null;
        if (Build.VERSION.SDK_INT >= 11) {
            ab = activity.getActionBar();
        }
        if (ab != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                ab.hide();
            }
        }
        int flags;
        // API 19 and up gets sticky immersive mode, so the bars come back only briefly after a
        // swipe. API 16 to 18 gets the same flags without it. Older versions take the legacy path
        // and return early.
        if (Build.VERSION.SDK_INT >= 19) {
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else if (Build.VERSION.SDK_INT >= 16) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            applyLegacyFullscreen(activity);
            return;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Does nothing for a null view, a view with no parent, or a parent that is not a ViewGroup.
     */
    public static void removeFromParent(View v) {
        if (v != null && v.getParent() != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * Hides the navigation bar only on API 14 and up, and only when the device has neither a
     * permanent menu key nor a hardware back key. For example, an API 15 device with a hardware
     * back key gets no change.
     */
    public static void applyLegacyFullscreen(Activity activity) {
        boolean hasPermanentMenuKey = false;
        if (Build.VERSION.SDK_INT >= 14) {
            hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasPermanentMenuKey && !deviceHasKey && Build.VERSION.SDK_INT >= 11) {
            if (Build.VERSION.SDK_INT >= 14) {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
