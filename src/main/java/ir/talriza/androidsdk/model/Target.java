/*
 * Describes where an ad leads: an optional AppInfo, a required fallback URL and an optional list
 * of Market entries. fromJson parses these through a TargetBuilder; they can also be restored from
 * a Parcel.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Target implements Parcelable {
    public static final Creator<Target> CREATOR = new Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel parcel) {
            return new Target(parcel);
        }

        @Override
        public Target[] newArray(int size) {
            return new Target[size];
        }
    };
    private final AppInfo app;
    private final String fallbackUrl;
    private final List<Market> markets;

    public static class TargetBuilder {
        private final AppInfo app;
        private final String fallbackUrl;
        private List<Market> markets;

        public TargetBuilder(AppInfo appInfo, String fallbackUrl) {
            this.app = appInfo;
            this.fallbackUrl = fallbackUrl;
        }

        /**
         * Stores the given list itself, not a copy, and getMarkets later returns that same list.
         */
        public TargetBuilder withMarkets(List<Market> markets) {
            this.markets = markets;
            return this;
        }

        public Target build() {
            return new Target(this.app, this.fallbackUrl, this.markets);
        }
    }

    protected Target(Parcel parcel) {
        this.app = (AppInfo) parcel.readParcelable(AppInfo.class.getClassLoader());
        this.fallbackUrl = parcel.readString();
        // writeTypedList writes a null list as a -1 count and createTypedArrayList turns that back
        // into null. So a Target without markets keeps a null list after the round trip.
        this.markets = parcel.createTypedArrayList(Market.CREATOR);
    }

    private Target(AppInfo appInfo, String fallbackUrl, List<Market> markets) {
        this.app = appInfo;
        this.fallbackUrl = fallbackUrl;
        this.markets = markets;
    }

    /**
     * "app" is optional and, when present as an object, is parsed by AppInfo.fromJson.
     * "fallbackUrl" is required and throws JSONException if missing. "market" is optional: an
     * absent key gives a null markets list, while [] gives an empty list.
     */
    public static Target fromJson(JSONObject json) throws JSONException {
        AppInfo appInfo = null;
        JSONObject appJson = json.optJSONObject("app");
        if (appJson != null) {
            appInfo = AppInfo.fromJson(appJson);
        }
        TargetBuilder targetBuilder = new TargetBuilder(appInfo, json.getString("fallbackUrl"));
        JSONArray marketArray = json.optJSONArray("market");
        if (marketArray != null) {
            List<Market> marketList = new ArrayList<>();
            for (int i = 0; i < marketArray.length(); i++) {
                // getJSONObject throws if an element is not an object, so one bad entry fails the
                // whole parse.
                marketList.add(Market.fromJson(marketArray.getJSONObject(i)));
            }
            targetBuilder.withMarkets(marketList);
        }
        return targetBuilder.build();
    }

    public AppInfo getApp() {
        return this.app;
    }

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    public List<Market> getMarkets() {
        return this.markets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.app, flags);
        parcel.writeString(this.fallbackUrl);
        parcel.writeTypedList(this.markets);
    }
}
