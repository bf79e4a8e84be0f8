/*
 * Holds one banner format as immutable values. Callers fill an AdFormat.Builder and call build,
 * and Android rebuilds copies from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor share one field order (a string, two ints, then three strings), so the two must
 * change together. Nothing is checked on the way in, so a value left unset on the builder arrives
 * as null or 0 and travels through the Parcel that way.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner's format: the container type the JS client shows, its size in dp and the URLs that
 * track its click, close and impression. The builder takes them in this order.
 */
public class AdFormat implements Parcelable {

    /**
     * All fields are final and only the builder or a Parcel sets them, so an instance never
     * changes after it is made.
     */
    private final String containerType;
    private final int width;
    private final int height;
    private final String clickTracking;
    private final String closeTracking;
    private final String impressionTracking;

    private AdFormat(String containerType, int width, int height, String clickTracking,
                     String closeTracking, String impressionTracking) {
        this.containerType = containerType;
        this.width = width;
        this.height = height;
        this.clickTracking = clickTracking;
        this.closeTracking = closeTracking;
        this.impressionTracking = impressionTracking;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Parcel carries a null string as
     * null, so a missing tracking URL survives the trip.
     */
    protected AdFormat(Parcel in) {
        containerType = in.readString();
        width = in.readInt();
        height = in.readInt();
        clickTracking = in.readString();
        closeTracking = in.readString();
        impressionTracking = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel the class; newArray only sizes
     * an empty array, with every slot null.
     */
    public static final Creator<AdFormat> CREATOR = new Creator<AdFormat>() {
        @Override
        public AdFormat createFromParcel(Parcel parcel) {
            return new AdFormat(parcel);
        }

        @Override
        public AdFormat[] newArray(int i) {
            return new AdFormat[i];
        }
    };

    public String getContainerType() {
        return containerType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getClickTracking() {
        return clickTracking;
    }

    public String getCloseTracking() {
        return closeTracking;
    }

    public String getImpressionTracking() {
        return impressionTracking;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and ints and no file descriptors.
        return 0;
    }

    /**
     * The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(containerType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(clickTracking);
        dest.writeString(closeTracking);
        dest.writeString(impressionTracking);
    }

    /**
     * Each setter returns the same builder for chaining and may be called again to overwrite a
     * value. Each build call makes a new AdFormat from the current values, for example width 320
     * and height 50 with every other field null.
     */
    public static class Builder {
        private String containerType;
        private int width;
        private int height;
        private String clickTracking;
        private String closeTracking;
        private String impressionTracking;

        public Builder setContainerType(String containerType) {
            this.containerType = containerType;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setClickTracking(String clickTracking) {
            this.clickTracking = clickTracking;
            return this;
        }

        public Builder setCloseTracking(String closeTracking) {
            this.closeTracking = closeTracking;
            return this;
        }

        public Builder setImpressionTracking(String impressionTracking) {
            this.impressionTracking = impressionTracking;
            return this;
        }

        public AdFormat build() {
            return new AdFormat(containerType, width, height, clickTracking, closeTracking, impressionTracking);
        }
    }
}
