/*
 * Holds the device and advertising identifiers attached to an ad request and turns them into a
 * flat JSON object; RequestEntity.create fills it from DeviceIds through chained setters, and
 * toString returns null after logging a JSONException.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class IdEntity {
    /**
     * create fills imei from DeviceIds.getDeviceId and uid from getBazaarUid.
     */
    private String imei;
    private String androidId;
    private String googleAdvertisingId;
    private String wifiMacAddress;
    private String bluetoothMacAddress;
    private String deviceId;
    private String uid;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Any identifier left null is removed by JSONObject.put, so the JSON carries only
        // identifiers that were set; a device without a Bluetooth address yields no
        // BluetoothMacAddress key.
        json.put("AndroidId", androidId);
        json.put("GoogleAdvertisingId", googleAdvertisingId);
        json.put("WifiMacAddress", wifiMacAddress);
        json.put("BluetoothMacAddress", bluetoothMacAddress);
        json.put("IMEI", imei);
        json.put("DeviceID", deviceId);
        json.put("UId", uid);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "IdEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public IdEntity setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public IdEntity setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public IdEntity setGoogleAdvertisingId(String googleAdvertisingId) {
        this.googleAdvertisingId = googleAdvertisingId;
        return this;
    }

    public IdEntity setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
        return this;
    }

    public IdEntity setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
        return this;
    }

    public IdEntity setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
