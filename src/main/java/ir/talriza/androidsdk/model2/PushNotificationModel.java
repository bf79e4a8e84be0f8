/*
 * Carries the content of one push notification (title, texts, icons, pictures, click and delete
 * URLs, a sound and an integer opcode) and converts it between JSON and Parcel forms. fromJson
 * reads a JSONObject into the Builder, and build passes the values to the private constructor.
 * toJson writes the same keys back, so a model produced by fromJson can be turned into JSON and
 * parsed again. Parceling writes and reads the thirteen values in one fixed order that both sides
 * share. All fields are final, so an instance is immutable once created.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationModel implements Parcelable {
    private final int opcode;
    private final String title;
    private final String clickUrl;
    private final String text;
    private final String icon;
    private final String subtext;
    private final String smallIcon;
    private final String bigPicture;
    private final String bigText;
    private final String summaryText;
    private final String bigContentTitle;
    private final String deleteUrl;
    private final String sound;

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<PushNotificationModel> CREATOR = new Parcelable.Creator<PushNotificationModel>() {
        @Override
        public PushNotificationModel createFromParcel(Parcel in) {
            return new PushNotificationModel(in);
        }

        @Override
        public PushNotificationModel[] newArray(int size) {
            return new PushNotificationModel[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes, which differs from the field declaration order;
     * since twelve of the values are Strings, a swapped pair would not fail but would silently
     * exchange contents.
     */
    protected PushNotificationModel(Parcel in) {
        clickUrl = in.readString();
        icon = in.readString();
        subtext = in.readString();
        text = in.readString();
        title = in.readString();
        opcode = in.readInt();
        smallIcon = in.readString();
        bigPicture = in.readString();
        bigText = in.readString();
        summaryText = in.readString();
        bigContentTitle = in.readString();
        deleteUrl = in.readString();
        sound = in.readString();
    }


    /**
     * Parameters follow the parcel order rather than the field order; Builder.build must pass them
     * in this exact sequence, because mismatched String arguments still compile.
     */
    private PushNotificationModel(String clickUrl, String icon, String subtext, String text, String title, int opcode, String smallIcon, String bigPicture, String bigText, String summaryText, String bigContentTitle, String deleteUrl, String sound) {
        this.clickUrl = clickUrl;
        this.icon = icon;
        this.subtext = subtext;
        this.text = text;
        this.title = title;
        this.opcode = opcode;
        this.smallIcon = smallIcon;
        this.bigPicture = bigPicture;
        this.bigText = bigText;
        this.summaryText = summaryText;
        this.bigContentTitle = bigContentTitle;
        this.deleteUrl = deleteUrl;
        this.sound = sound;
    }


    /**
     * Returns null both for null input and when parsing fails, so callers must check the result.
     */
    public static PushNotificationModel fromJson(JSONObject jsonObject) {
        PushNotificationModel pushNotificationModel = null;
        if (jsonObject != null) {
            try {
                Builder builder = new Builder();
                // click_url, title and opcode are read with getString and getInt, which throw
                // JSONException when the key is missing, so if any of them is absent the whole
                // result is null. Every other key uses optString, which yields an empty string
                // rather than null when absent. For example,
                // {"click_url":"u","title":"t","opcode":2} gives a model with opcode 2 and icon,
                // text and the rest all "", while {"click_url":"u","opcode":2} gives null.
                builder.setClickUrl(jsonObject.getString("click_url")).
                        setIcon(jsonObject.optString("icon")).setOpcode(jsonObject.getInt("opcode"))
                        .setSubtext(jsonObject.optString("subtext")).
                        setText(jsonObject.optString("text")).setTitle(jsonObject.getString("title")).
                        setSmallIcon(jsonObject.optString("small_icon")).
                        setBigPicture(jsonObject.optString("big_picture")).
                        setBigText(jsonObject.optString("big_text")).
                        setBigContentTitle(jsonObject.optString("big_content_title")).
                        setSummaryText(jsonObject.optString("summary_text")).
                        setDeleteUrl(jsonObject.optString("delete_url")).setSound(
                        jsonObject.optString("PUSH_MESSAGE_SOUND"));

                pushNotificationModel = builder.build();
            } catch (JSONException e) {
                // The exception is logged and swallowed, leaving pushNotificationModel null.
                Logger.log("ADAD_SDK", "PushNotificationModel fromJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
            }
        }
        return pushNotificationModel;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getOpcode() {
        return opcode;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getBigText() {
        return bigText;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getSound() {
        return sound;
    }

    /**
     * Uses the same keys fromJson reads, including PUSH_MESSAGE_SOUND for the sound.
     * JSONObject.put with a null value removes the key, so a null field is left out, and a model
     * built with unset Builder fields yields fewer keys.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            // json is assigned before the puts, so if one of them throws, the method returns the
            // partly filled object rather than null.
            json = new JSONObject();
            json.
                    put("click_url", clickUrl).
                    put("icon", icon).
                    put("subtext", subtext).
                    put("opcode", opcode).
                    put("text", text).
                    put("title", title).
                    put("small_icon", smallIcon).
                    put("big_picture", bigPicture).
                    put("big_text", bigText).
                    put("summary_text", summaryText).
                    put("big_content_title", bigContentTitle).
                    put("delete_url", deleteUrl).
                    put("PUSH_MESSAGE_SOUND", sound);
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "PushNotificationModel toJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor exactly: clickUrl, icon, subtext, text,
        // title, opcode, then the remaining strings.
        dest.writeString(clickUrl);
        dest.writeString(icon);
        dest.writeString(subtext);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeInt(opcode);
        dest.writeString(smallIcon);
        dest.writeString(bigPicture);
        dest.writeString(bigText);
        dest.writeString(summaryText);
        dest.writeString(bigContentTitle);
        dest.writeString(deleteUrl);
        dest.writeString(sound);
    }

    /**
     * Unset String fields stay null and opcode stays 0; build performs no checks, unlike fromJson,
     * which insists on click_url, title and opcode.
     */
    public static class Builder {
        private int opcode;
        private String clickUrl;
        private String subtext;
        private String text;
        private String title;
        private String icon;
        private String smallIcon;
        private String bigPicture;
        private String bigText;
        private String summaryText;
        private String bigContentTitle;
        private String deleteUrl;
        private String sound;


        public Builder setOpcode(int opcode) {
            this.opcode = opcode;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setSubtext(String subtext) {
            this.subtext = subtext;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setBigPicture(String bigPicture) {
            this.bigPicture = bigPicture;
            return this;
        }

        public Builder setBigText(String bigText) {
            this.bigText = bigText;
            return this;
        }

        public Builder setSummaryText(String summaryText) {
            this.summaryText = summaryText;
            return this;
        }

        public Builder setBigContentTitle(String bigContentTitle) {
            this.bigContentTitle = bigContentTitle;
            return this;
        }

        public Builder setDeleteUrl(String deleteUrl) {
            this.deleteUrl = deleteUrl;
            return this;
        }

        public Builder setSound(String sound) {
            this.sound = sound;
            return this;
        }


        /**
         * Each call creates a new instance from the current values, so a Builder may be reused.
         */
        public PushNotificationModel build() {
            return new PushNotificationModel(clickUrl, icon, subtext, text, title, opcode, smallIcon, bigPicture, bigText, summaryText, bigContentTitle, deleteUrl, sound);
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }
    }
}
