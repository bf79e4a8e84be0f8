/*
 * Carries the ad container type code and the test flag of a request and serializes them under
 * AdContainerType and TestMode; setters return this for chaining.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEntity {
    /**
     * Holds an AdFormat code, e.g. 2 for VIDEO, as set by RequestEntity.create.
     */
    private int containerType;
    private boolean testMode;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("AdContainerType", containerType);
        json.put("TestMode", testMode);

        return json;
    }

    @Override
    public String toString() {
        // Returns null rather than throwing when serialization fails, after logging the exception
        // message.
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "AdEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public AdEntity setContainerType(int containerType) {
        this.containerType = containerType;
        return this;
    }

    public AdEntity setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }
}
