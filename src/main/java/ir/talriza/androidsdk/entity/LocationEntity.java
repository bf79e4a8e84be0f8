/*
 * Holds a request's location, the plain coordinates plus an encrypted string, and serializes them
 * to JSON; setters return this for chaining.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity {
    private String encrypted;
    /**
     * Coordinates default to 0.0 when never set, and that value is serialized like any other.
     */
    private double latitude;
    private double longitude;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("Encrypted", encrypted);
        // JSONObject.put throws JSONException for a NaN or infinite double, and toString then
        // returns null.
        json.put("Latitude", latitude);
        json.put("Longitude", longitude);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "LocationEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public LocationEntity setEncrypted(String encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public LocationEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
