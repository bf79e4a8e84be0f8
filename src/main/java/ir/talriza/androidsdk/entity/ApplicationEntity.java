/*
 * Collects the host app's identity, tokens and install data for an ad request and serializes them
 * into one JSON object. The setters return this, so RequestEntity.create fills an instance in a
 * single chain from AppInfo and its own arguments. toString yields compact JSON, or null after
 * logging a JSONException.
 */
package ir.talriza.androidsdk.entity;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationEntity {
    private String name;
    private String packageName;
    private String installerPackageName;
    /**
     * token and adContainerToken come from the caller of RequestEntity.create, not from AppInfo.
     */
    private String token;
    private String adContainerToken;
    private int versionCode;
    private String versionName;
    /**
     * Both times are longs that stay 0 when never set, and 0 is then serialized like any other
     * value.
     */
    private long firstInstalledTime;
    private long lastUpdateTime;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // A null String value makes JSONObject.put remove the key, so an unset name, token or
        // version name is simply absent from the output.
        json.put("PackageName", packageName);
        json.put("Token", token);
        json.put("AdContainerToken", adContainerToken);
        json.put("Name", name);
        json.put("VersionCode", versionCode);
        json.put("VersionName", versionName);
        // These three keys are lower camel case while the rest are Pascal case; renaming any key
        // changes the JSON the request carries, so keep the spelling as it is.
        json.put("firstInstalledTime", firstInstalledTime);
        json.put("lastUpdateTime", lastUpdateTime);
        json.put("installerPackageName", installerPackageName);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "ApplicationEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public ApplicationEntity setName(String name) {
        this.name = name;
        return this;
    }

    public ApplicationEntity setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ApplicationEntity setInstallerPackageName(String installerPackageName) {
        this.installerPackageName = installerPackageName;
        return this;
    }

    public ApplicationEntity setToken(String token) {
        this.token = token;
        return this;
    }

    public ApplicationEntity setAdContainerToken(String adContainerToken) {
        this.adContainerToken = adContainerToken;
        return this;
    }

    public ApplicationEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ApplicationEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public ApplicationEntity setFirstInstalledTime(long firstInstalledTime) {
        this.firstInstalledTime = firstInstalledTime;
        return this;
    }

    public ApplicationEntity setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }
}
