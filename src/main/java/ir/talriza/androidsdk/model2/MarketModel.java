/*
 * Describes a market entry with URL, package name and integer priority, convertible to and from
 * JSON and to and from a Parcel. The JSON keys are URL in upper case, package_name and priority,
 * and toJson and fromJson use the same spelling, so their output round-trips.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketModel implements Parcelable {
    private final String url;
    private final String packageName;
    private final int priority;

    private MarketModel(String url, String packageName, int priority) {
        this.url = url;
        this.packageName = packageName;
        this.priority = priority;
    }

    protected MarketModel(Parcel in) {
        url = in.readString();
        packageName = in.readString();
        priority = in.readInt();
    }

    /**
     * A missing key, or a priority that cannot be read as an int, makes getString or getInt throw
     * JSONException, which is logged and leaves the result null.
     */
    public static MarketModel fromJson(JSONObject jsonModel) {
        MarketModel marketModel = null;
        try {
            MarketModelBuilder builder = new MarketModelBuilder()
                    .setPackageName(jsonModel.getString("package_name"))
                    .setUrl(jsonModel.getString("URL"))
                    .setPriority(jsonModel.getInt("priority"));

            marketModel = builder.build();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "MarketModel fromJson error, " + (e.getMessage() != null ?e.getMessage():""));
        }

        return marketModel;
    }

    public static class MarketModelBuilder {
        private String url;
        private String packageName;
        /**
         * Stays 0 unless setPriority is called.
         */
        private int priority;

        public MarketModelBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public MarketModelBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public MarketModel build() {
            return new MarketModel(url, packageName, priority);
        }

        public MarketModelBuilder setPackageName(String packageName) {
            this.packageName = packageName;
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
     * Lets Parcel recreate instances via the protected Parcel constructor.
     */
    public static final Creator<MarketModel> CREATOR = new Creator<MarketModel>() {
        @Override
        public MarketModel createFromParcel(Parcel parcel) {
            return new MarketModel(parcel);
        }

        @Override
        public MarketModel[] newArray(int i) {
            return new MarketModel[i];
        }
    };

    public JSONObject toJson() {
        JSONObject jsonModel = null;
        try {
            jsonModel = new JSONObject();
            // put with a null url or packageName removes that key, so fromJson on such output
            // fails and returns null.
            jsonModel.put("URL", this.url);
            jsonModel.put("package_name", this.packageName);
            jsonModel.put("priority", this.priority);
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "MarketModel toJson error, " + (e.getMessage() != null ?e.getMessage():""));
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
        dest.writeInt(priority);
    }
}
