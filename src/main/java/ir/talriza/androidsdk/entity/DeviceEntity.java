/*
 * Describes the device's hardware, OS, screen and network for an ad request and serializes all
 * fourteen fields into one JSON object. Its setters return this, so RequestEntity.create fills it
 * from DeviceInfo in a single chain. toString returns compact JSON, or null after logging a
 * JSONException.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEntity {
    private String brand;
    private String model;
    private String locale;
    private String orientation;
    private String osType;
    private String osVersion;
    private String device;
    /**
     * network holds DeviceInfo's network generation and carrier holds its network operator.
     */
    private String network;
    private String carrier;
    /**
     * media holds the code of DeviceInfo's screen type, as set by create.
     */
    private String media;
    /**
     * wifi defaults to false and is written as a JSON boolean, not a string.
     */
    private boolean wifi;
    /**
     * The int fields default to 0, so an unset screen size is serialized as 0 rather than left
     * out.
     */
    private int dpi;
    private int screenWidth;
    private int screenHeight;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // The numbers and the boolean always appear in the output, while a null String field is
        // removed by JSONObject.put, e.g. a device with no carrier yields no Carrier key.
        json.put("Dpi", dpi);
        json.put("Locale", locale);
        json.put("Model", model);
        json.put("ScreenWidth", screenWidth);
        json.put("ScreenHeight", screenHeight);
        json.put("Device", device);
        json.put("Network", network);
        json.put("Wifi", wifi);
        json.put("OsType", osType);
        json.put("OsVersion", osVersion);
        json.put("Media", media);
        json.put("Brand", brand);
        json.put("Carrier", carrier);
        json.put("Orientation", orientation);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "DeviceEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public DeviceEntity setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public DeviceEntity setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceEntity setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public DeviceEntity setOrientation(String orientation) {
        this.orientation = orientation;
        return this;
    }

    public DeviceEntity setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public DeviceEntity setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public DeviceEntity setDevice(String device) {
        this.device = device;
        return this;
    }

    public DeviceEntity setNetwork(String network) {
        this.network = network;
        return this;
    }

    public DeviceEntity setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceEntity setMedia(String media) {
        this.media = media;
        return this;
    }

    public DeviceEntity setWifi(boolean wifi) {
        this.wifi = wifi;
        return this;
    }

    public DeviceEntity setDpi(int dpi) {
        this.dpi = dpi;
        return this;
    }

    public DeviceEntity setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public DeviceEntity setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }
}
