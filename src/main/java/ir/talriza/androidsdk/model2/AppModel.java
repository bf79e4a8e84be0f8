/*
 * Carries a URL and a package name, convertible to and from JSON under the keys url and
 * package_name and to and from a Parcel.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppModel implements Parcelable {
    private final String url;
    private final String packageName;

    private AppModel(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    protected AppModel(Parcel in) {
        url = in.readString();
        packageName = in.readString();
    }

    /**
     * Returns null for a null object, or after logging a JSONException when either key is missing.
     */
    public static AppModel fromJson(JSONObject jsonModel) {
        AppModel appModel = null;
        AppModelBuilder builder;
        try {
            if (jsonModel != null) {
                builder = new AppModelBuilder()
                        .setPackageName(jsonModel.getString("package_name"))
                        .setUrl(jsonModel.getString("url"));

                appModel = builder.build();
            }
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "AppModel fromJson error, " + (e.getMessage() != null ?e.getMessage():""));
        }
        return appModel;
    }

    /**
     * Unset fields stay null; build() does no validation.
     */
    public static class AppModelBuilder {
        private String url;
        private String packageName;

        public AppModelBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public AppModel build() {
            return new AppModel(url, packageName);
        }

        public AppModelBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Used by Parcel to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<AppModel> CREATOR = new Creator<AppModel>() {
        @Override
        public AppModel createFromParcel(Parcel parcel) {
            return new AppModel(parcel);
        }

        @Override
        public AppModel[] newArray(int i) {
            return new AppModel[i];
        }
    };

    /**
     * JSONObject.put with a null value removes the key, so a null url or packageName is absent
     * from the output, and fromJson on that output returns null.
     */
    public JSONObject toJson() {
        JSONObject jsonModel = null;
        try {
            jsonModel = new JSONObject();
            jsonModel.put("url", this.url);
            jsonModel.put("package_name", this.packageName);
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "AppModel toJson error, " + (e.getMessage() != null ?e.getMessage():""));
        }

        return jsonModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(packageName);
    }
}
