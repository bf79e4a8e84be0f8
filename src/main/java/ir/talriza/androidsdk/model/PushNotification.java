/*
 * A mutable description of a push notification: titles, texts, icons, sound, click and delete URLs
 * and an op code. Unlike the other models it has no separate builder. The with* methods set fields
 * on the instance itself and return it, so fromJson chains them on a fresh object from the
 * no-argument constructor. The Parcel constructor and writeToParcel share a fixed field order of
 * their own, which differs from the declaration order.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification implements Parcelable {
    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel parcel) {
            return new PushNotification(parcel);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };
    private String bigContentTitle;
    private String bigPicture;
    private String bigText;
    private String clickUrl;
    private String deleteUrl;
    private String icon;
    private int opCode;
    private String sound;
    private String smallIcon;
    private String subText;
    private String summaryText;
    private String text;
    private String title;

    /**
     * Each with* method changes this object and returns it, so a chain mutates one instance rather
     * than building a copy. Calling one on a notification that is already shared changes it for
     * every holder.
     */
    public PushNotification withOpCode(int opCode) {
        this.opCode = opCode;
        return this;
    }

    public PushNotification withClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public PushNotification withIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public PushNotification withSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public PushNotification withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PushNotification withTitle(String title) {
        this.title = title;
        return this;
    }

    public PushNotification withSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public PushNotification withBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
        return this;
    }

    public PushNotification withBigText(String bigText) {
        this.bigText = bigText;
        return this;
    }

    public PushNotification withBigContentTitle(String bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
        return this;
    }

    public PushNotification withSummaryText(String summaryText) {
        this.summaryText = summaryText;
        return this;
    }

    public PushNotification withDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
        return this;
    }

    public PushNotification withSound(String sound) {
        this.sound = sound;
        return this;
    }

    /**
     * Leaves every String field null and opCode 0 until the with* setters fill them.
     */
    public PushNotification() {
    }

    public String getBigContentTitle() {
        return this.bigContentTitle;
    }

    public String getBigPicture() {
        return this.bigPicture;
    }

    public String getBigText() {
        return this.bigText;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getDeleteUrl() {
        return this.deleteUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getOpCode() {
        return this.opCode;
    }

    public String getSound() {
        return this.sound;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public String getSubText() {
        return this.subText;
    }

    public String getSummaryText() {
        return this.summaryText;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The read order here (clickUrl, icon, subText, text, title, opCode, then smallIcon through
     * sound) must match writeToParcel field for field; it does not follow the field declarations.
     */
    protected PushNotification(Parcel parcel) {
        this.clickUrl = parcel.readString();
        this.icon = parcel.readString();
        this.subText = parcel.readString();
        this.text = parcel.readString();
        this.title = parcel.readString();
        this.opCode = parcel.readInt();
        this.smallIcon = parcel.readString();
        this.bigPicture = parcel.readString();
        this.bigText = parcel.readString();
        this.summaryText = parcel.readString();
        this.bigContentTitle = parcel.readString();
        this.deleteUrl = parcel.readString();
        this.sound = parcel.readString();
    }

    /**
     * Logs and returns null both when json is null and when any required key is missing. The
     * required keys, read with get*, are ClickUrl, DeleteUrl, OpCode, Text and Title. The others
     * use optString and become empty strings when absent. Keys are case-sensitive and taken
     * exactly as written, including the lower-case "sound".
     */
    public static PushNotification fromJson(JSONObject json) {
        if (json != null) {
            try {
                // The whole chain runs inside the try, so a failure on a later required key such
                // as Title discards the partly filled object and null is returned.
                return new PushNotification().withBigContentTitle(json.optString("BigContentTitle")).withBigPicture(json.optString("BigPicture")).withBigText(json.optString("BigText")).withClickUrl(json.getString("ClickUrl")).withDeleteUrl(json.getString("DeleteUrl")).withIcon(json.optString("Icon")).withOpCode(json.getInt("OpCode")).withSmallIcon(json.optString("SmallIcon")).withSound(json.optString("sound")).withSubText(json.optString("SubText")).withSummaryText(json.optString("SummaryText")).withText(json.getString("Text")).withTitle(json.getString("Title"));
            } catch (JSONException e) {
                Logger.log("EXAMPLE_TAG", "PushNotificationEntity fromJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
                return null;
            }
        }
        // Reached only when json is null, since inside the try block either the chain returns or
        // the catch does.
        Logger.log("EXAMPLE_TAG", "PushNotificationEntity fromJson is  null");
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses the same order as the Parcel constructor; any change here needs the same change
        // there.
        parcel.writeString(this.clickUrl);
        parcel.writeString(this.icon);
        parcel.writeString(this.subText);
        parcel.writeString(this.text);
        parcel.writeString(this.title);
        parcel.writeInt(this.opCode);
        parcel.writeString(this.smallIcon);
        parcel.writeString(this.bigPicture);
        parcel.writeString(this.bigText);
        parcel.writeString(this.summaryText);
        parcel.writeString(this.bigContentTitle);
        parcel.writeString(this.deleteUrl);
        parcel.writeString(this.sound);
    }
}
