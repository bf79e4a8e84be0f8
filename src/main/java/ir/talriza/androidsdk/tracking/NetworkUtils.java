/*
 * Describes the device's network as plain strings, using TelephonyManager and ConnectivityManager.
 * getConnectionType chooses between wifi, a cellular technology name from getNetworkTypeName, and
 * none. getNetworkGeneration groups the same telephony constants into 2G, 3G and 4G.
 * getConnectionType holds the only permission check here and throws when ACCESS_NETWORK_STATE is
 * missing.
 */
package ir.talriza.androidsdk.tracking;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sdk.logging.Logger;

public class NetworkUtils {

    /**
     * Maps a TelephonyManager network constant to a lowercase name. Anything not listed, including
     * the -1 from getNetworkType and the unknown type, becomes data.
     */
    private static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "gprs";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "lte";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "edge";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "umts";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "ehrpd";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iden";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "hspa";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "hsdpa";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "hsupa";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "evdo a";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "evdo b";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "evdo 0";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xrtt";
            case 15: // HSPAP
                return "hspap";
            default:
                return "data";
        }
    }

    /**
     * Returns null when there is no telephony service; otherwise returns whatever TelephonyManager
     * reports.
     */
    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getNetworkOperator();
        }
        return null;
    }


    /**
     * -1 marks a missing TelephonyManager; getNetworkTypeName turns it into data.
     */
    public static int getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getNetworkType();
        }
        return -1;
    }


    /**
     * Throws before any lookup when ACCESS_NETWORK_STATE is not granted, so callers such as
     * DeviceInfo.isWifiConnected must handle it.
     */
    public static String getConnectionType(Context context) throws InsufficientPermissionsException {
        if (!SystemUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new InsufficientPermissionsException(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String message;
        if (SystemUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            if (cm != null) {
                // Wifi is checked first, so a device that is connected or connecting on both
                // networks reports wifi. Mobile alone yields the telephony name; for example, LTE
                // gives lte.
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // either may be null when the device lacks that network type
                if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                    return "wifi";
                } else if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                    return NetworkUtils.getNetworkTypeName(NetworkUtils.getNetworkType(context));
                } else {
                    return "none";
                }
            }
            // Reached only when the ConnectivityManager is null; after a warning, the result is
            // none.
            message = "ConnectionManager is null, can't getNetworkTypeName";
        } else {
            message = "ACCESS\u200c_NETWORK_STATE permission is not granted to getNetworkTypeName";
        }
        Logger.warn("NOVA_SDK",message);
        return "none";
    }

    /**
     * Unknown types give an empty string here and a missing TelephonyManager gives null, so
     * callers can tell the two apart. For example, EDGE gives 2G, HSPAP (15) gives 3G and LTE
     * gives 4G.
     */
    public static String getNetworkGeneration(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case 15: // HSPAP
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return "";
            }
        }
        return null;
    }
}
