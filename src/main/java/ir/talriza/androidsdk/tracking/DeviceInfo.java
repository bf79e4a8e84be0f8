/*
 * Static facade over device and network properties, each getter delegating to Build, the resource
 * configuration, SystemUtils or NetworkUtils. Most getters return whatever the delegate returns,
 * null included. isWifiConnected is the one getter that catches a checked exception.
 */
package ir.talriza.androidsdk.tracking;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.sdk.logging.Logger;

public class DeviceInfo {

    /**
     * Determines screen type
     *
     * @return TABLET for large or bigger screens, PHONE otherwise
     */
    public static DeviceType getScreenType(Context context) {
        // The mask isolates the size class (small 1, normal 2, large 3, xlarge 4). An xlarge
        // screen gives 4 >= 3 and counts as a tablet; a normal one gives 2 and counts as a phone.
        boolean isTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if (isTablet) {
            return DeviceType.TABLET;
        }
        return DeviceType.PHONE;
    }

    public static String getModel() {
        return Build.MODEL;
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    public static String getNetworkOperator(Context context) {
        return NetworkUtils.getNetworkOperator(context);
    }

    public static int getDensityDpi(Context context) {
        return SystemUtils.getDensityDpi(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getLanguage(Context context) {
        return SystemUtils.getLocale(context).getLanguage();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getNetworkGeneration(Context context){
        return NetworkUtils.getNetworkGeneration(context);
    }

    public static String getOrientation(Context context) {
        return SystemUtils.getOrientationName(context);
    }

    /**
     * Takes the width from SystemUtils.getDisplaySize, which reports the real display size where
     * the API level allows, so it may include the system bar area.
     */
    public static int getScreenWidth(Context context) {
        return SystemUtils.getDisplaySize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return SystemUtils.getDisplaySize(context).y;
    }

    /**
     * Without ACCESS_NETWORK_STATE, getConnectionType throws; that is logged and reported as
     * false. Mobile and none also give false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean isWifiConnected = false;
            try {
                isWifiConnected = NetworkUtils.getConnectionType(context).equals("wifi");
            } catch (InsufficientPermissionsException e) {
                Logger.warn("NOVA_SDK","Can't get wifi info, because of InsufficientPermissionsException");
            }
        return isWifiConnected;
    }

}
