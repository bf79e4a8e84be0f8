/*
 * Reads facts about the host app through static methods that each take a Context. Version code,
 * version name and the two install times all come from a fresh PackageInfo query on each call,
 * made by getPackageInfo with no flags.
 */
package ir.talriza.androidsdk.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name, package, version, installer and install times, from the package manager.
 */
public class AppInfo {

    /**
     * The host app's own package is always installed, so NameNotFoundException can't happen here.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName(Context context) {
        // loadLabel resolves a label given as a resource, so the name follows the device's current
        // language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getInstallerPackageName(Context context) {
        // Null when no installer is recorded, for example for an app installed over adb.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static long getFirstInstallTime(Context context) {
        return getPackageInfo(context).firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        return getPackageInfo(context).lastUpdateTime;
    }
}
