/*
 * Names the SDK platform and version for an ad request and serializes them under SdkType and
 * SdkVersion; RequestEntity.create fills both from PlatformInfo through chained setters.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkEntity {
    private String sdkType;
    private String sdkVersion;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // A null type or version is removed from the JSON by put rather than written as null.
        json.put("SdkType", sdkType);
        json.put("SdkVersion", sdkVersion);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "SdkEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public SdkEntity setSdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public SdkEntity setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }
}
