/*
 * Collects several identifiers, each passed through generateId, into a lazily created process-wide
 * singleton, and stores them in SharedPrefsStore for seven days. Within that window the
 * constructor only reads the stored values. After it, the constructor reads them again from the
 * system, converts them, writes them back and refreshes the timestamp. The advertising id arrives
 * later through the Callback, which converts and stores it on its own. After a refresh,
 * getGoogleAdvertisingId therefore returns null until that callback has fired.
 */
package ir.talriza.androidsdk.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.CacheUtils;
import ir.talriza.androidsdk.SharedPrefsStore;
import ir.talriza.androidsdk.tracking.AdvertisingIdUtils.AdvertisingInfo;
import ir.talriza.androidsdk.tracking.AdvertisingIdUtils.Callback;

public class DeviceIds implements Callback {
    /**
     * 86,400,000 ms, so SEVEN_DAYS is 604,800,000 ms, the cache lifetime tested in the
     * constructor.
     */
    private static final long ONE_DAY = 24 * 3600 * 1000;
    private static final long SEVEN_DAYS = 7 * ONE_DAY;
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DeviceIds instance;
    private String androidId;
    private String bluetoothAddress;
    private String googleAdvertisingId;
    private String deviceId;
    private String wifiMacAddress;
    private String bazaarUid;

    private DeviceIds(Context context) {

        // The default of 0 makes a first run stale: currentTimeMillis minus 0 is far above
        // 604,800,000, so the else branch loads fresh values. With a value stored three days ago,
        // the difference is 259,200,000 and the stored values are used.
        long lastUpdate = SharedPrefsStore.getInstance().getLong(context,
                "k_i_l_u_t", 0L);
        if (System.currentTimeMillis() - lastUpdate < SEVEN_DAYS) {
            androidId = SharedPrefsStore.getInstance().getString(context,
                    "k_i_a_i", null);
            bluetoothAddress = SharedPrefsStore.getInstance().getString(context,
                    "k_i_b_m_a", null);
            deviceId = SharedPrefsStore.getInstance().getString(context,
                    "k_i_i", null);
            wifiMacAddress = SharedPrefsStore.getInstance().getString(context,
                    "k_i_w_m_a", null);
            bazaarUid = SharedPrefsStore.getInstance().getString(context,
                    "k_i_c_b_a_i", null);
            googleAdvertisingId = SharedPrefsStore.getInstance().getString(context,
                    "k_i_g_a_i", null);
        } else {
            // Each loader returns the output of generateId, or null when the identifier is
            // unavailable or empty.
            androidId = loadAndroidId(context);
            bluetoothAddress = loadBluetoothAddress(context);
            deviceId = loadDeviceId(context);
            wifiMacAddress = loadWifiMac(context);
            bazaarUid = loadBazaarUid(context);
            // Asynchronous: this returns before the advertising id is known, which is why its key
            // is written in onAdvertisingInfo and not here.
            fetchAdvertisingInfo(context, this);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_a_i", androidId);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_b_m_a", bluetoothAddress);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_i", deviceId);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_w_m_a", wifiMacAddress);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_c_b_a_i", bazaarUid);
            // Restarts the seven-day window from the current time.
            SharedPrefsStore.getInstance().putLong(context,
                    "k_i_l_u_t", System.currentTimeMillis());
        }

    }

    /**
     * Only the context passed on the first call is used; later calls ignore their argument and
     * return the existing instance.
     */
    public static DeviceIds getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIds.class) {
                if (instance == null) {
                    instance = new DeviceIds(context);
                }

            }
        }
        return instance;
    }

    /**
     * Null or empty input yields null. Any other input goes through CacheUtils.sha256Hex, and a
     * null or empty result from it is thrown as a RuntimeException instead of being returned.
     */
    private String generateId(String uniqueId) {
        if (uniqueId == null || uniqueId.isEmpty()) return null;
        String generatedId = CacheUtils.sha256Hex(uniqueId);
        if (generatedId == null || generatedId.isEmpty()) {
            throw new RuntimeException("Generating generatedId has failed");
        } else {
            return generatedId;
        }
    }

    private void fetchAdvertisingInfo(Context context, Callback callback) {
        AdvertisingIdUtils.fetchAdvertisingInfo(context, callback);
    }

    private String loadAndroidId(Context context) {
        String androidId = SystemUtils.getAndroidId(context);
        return androidId != null ? generateId(androidId) : null;
    }

    /**
     * Reads the setting directly and relies on generateId to turn a null or empty value into null.
     */
    private String loadBluetoothAddress(Context context) {
        String bluetoothAddress = Settings.Secure.getString(
                context.getContentResolver(),
                "bluetooth_address");
        return generateId(bluetoothAddress);
    }

    @SuppressLint("HardwareIds")
    private String loadDeviceId(Context context) {
        String deviceId = SystemUtils.getDeviceId(context);
        return deviceId != null ? generateId(deviceId) : deviceId;
    }

    private String loadWifiMac(Context context) {
        String wifiMacAddress = SystemUtils.getWifiMacAddress(context);
        return wifiMacAddress != null ? generateId(wifiMacAddress) : wifiMacAddress;
    }

    private String loadBazaarUid(Context context) {
        String bazaarUid = SystemUtils.getBazaarUid(context);
        return bazaarUid != null ? generateId(bazaarUid) : bazaarUid;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Runs on the task's worker thread. Only a non-null id replaces the stored value; otherwise
     * the previous value, stored or null, is kept and a warning is logged.
     */
    @Override
    public void onAdvertisingInfo(Context context, AdvertisingInfo advertisingInfo) {
        if (advertisingInfo != null && advertisingInfo.advertisingId != null) {
            googleAdvertisingId = generateId(advertisingInfo.advertisingId);
            SharedPrefsStore.getInstance().putString(context,
                    "k_i_g_a_i", googleAdvertisingId);
        } else {
            Logger.warn("NOVA_SDK", "Can't get advertising info");
        }
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getWifiMac() {
        return wifiMacAddress;
    }

    public String getBazaarUid(){
        return bazaarUid;
    }
}
