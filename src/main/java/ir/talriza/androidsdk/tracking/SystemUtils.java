/*
 * Static helpers that read display, permission, configuration and identifier data from Android
 * system services. getDisplaySize picks a strategy by API level and falls back to display metrics.
 * getDeviceId and getWifiMacAddress return null when their permission is missing, and getAndroidId
 * returns null when the value is unusable; DeviceIds passes whatever they return through
 * generateId. hasPermission is the shared permission check, used here and by NetworkUtils.
 */
package ir.talriza.androidsdk.tracking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.tracking.reflection.ReflectionHelper;

import java.util.Locale;

public class SystemUtils {

    /**
     * Real display size: Display#getRealSize on API 17+, the hidden
     * getRawWidth/getRawHeight via reflection on API 13-16, display metrics otherwise.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point getDisplaySize(Context context) {
        // These stay null below API 13 or when the reflective calls fail, which triggers the
        // fallback below.
        Integer width = null;
        Integer height = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            } else {
                try {
                    width = (Integer) new ReflectionHelper.MethodCall(display, "getRawWidth").invoke();
                    height = (Integer) new ReflectionHelper.MethodCall(display, "getRawHeight").invoke();
                } catch (Exception e) {
                    Logger.info("NOVA_SDK", "Display#getRawWidth/Height failed.", e);
                }
            }
        }

        // Display metrics describe the app's usable area and may be smaller than the real screen,
        // but they need neither API checks nor reflection.
        if (width == null || height == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        return new Point(width, height);
    }

    /**
     * Both arguments must be non-null; Preconditions throws NullPointerException otherwise.
     */
    public static boolean hasPermission(Context context, String permission) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(permission);
        // Uses the support-library compat check, which works across API levels; only
        // PERMISSION_GRANTED counts as true.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getOrientationName(Context context) {
        final int orientation = context.getResources().getConfiguration().orientation;
        // Single-letter codes: p for portrait, l for landscape, s for square. Any other value,
        // undefined included, stays u.
        String name = "u";// unspecified
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            name = "p";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            name = "l";
        } else if (orientation == Configuration.ORIENTATION_SQUARE) {
            name = "s";
        }
        return name;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    @SuppressLint("HardwareIds")
    static String getDeviceId(Context context) {
        String deviceId = null;
        // Without READ_PHONE_STATE the method returns null and never calls TelephonyManager.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    static String getWifiMacAddress(Context context) {
        String wifiMacAddress = null;
        // Requires ACCESS_WIFI_STATE; without it the result is null. The service comes from the
        // application context, not from the given context.
        if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifiManager = (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiMacAddress = wifiInfo.getMacAddress();
        }
        return wifiMacAddress;
    }

    /**
     * A missing or empty value also yields null, so DeviceIds never hands such a value to
     * generateId.
     */
    static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // the fixed id reported by emulators is not unique
        if (androidId == null || androidId.isEmpty() || "9774d56d682e549c".equals(androidId))
            return null;
        return androidId;
    }

    /**
     * Queries a fixed content URI of another installed app and reads column 1 of the first row,
     * but only when the cursor has more than two columns. A null cursor, which means no such
     * provider, or an empty cursor gives null.
     */
    static String getBazaarUid(Context context) {
        String uid = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.farsitel.bazaar/info/get_uid"),
                    null,
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getColumnCount() > 2) {
                    uid = cursor.getString(1);
                }
            }
        } finally {
            // Exceptions from query or getString are not caught here; the finally block still
            // closes any cursor that was opened.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uid;
    }



}
