package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.AdFormat;
import ir.talriza.androidsdk.ViewType;

/**
 * Wraps an AdContent together with display fields such as url, imageUrl, title, description and
 * placement. The video-type checks below read from the wrapped AdContent.
 */
public class AdModel2 implements Parcelable {

    private final String url;
    private final String imageUrl;
    private final AdFormat placement;
    private final String description;
    private final String title;
    private final boolean fullscreen;
    private AdContent adModel;

    public static final Parcelable.Creator<AdModel2> CREATOR = new Parcelable.Creator<AdModel2>() {
        @Override
        public AdModel2 createFromParcel(Parcel in) {
            return new AdModel2(in);
        }

        @Override
        public AdModel2[] newArray(int size) {
            return new AdModel2[size];
        }
    };

    /**
     * Read order: adModel, url, imageUrl, placement, description, title, fullscreen. It must stay
     * in step with writeToParcel, not with the constructor's argument order.
     */
    protected AdModel2(Parcel in) {
        adModel = in.readParcelable(AdContent.class.getClassLoader());
        url = in.readString();
        imageUrl = in.readString();
        // placement is carried as a Serializable, so this cast depends on writeToParcel putting an
        // AdFormat in this slot.
        placement = (AdFormat) in.readSerializable();
        description = in.readString();
        title = in.readString();
        // The boolean is carried as one byte. Any non-zero value reads as true.
        fullscreen = in.readByte() != 0;

    }

    private AdModel2(AdContent adModel, String title, String url, String imageUrl, String description, AdFormat placement, boolean fullscreen) {

        this.adModel = adModel;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
        this.placement = placement;
        this.fullscreen = fullscreen;
    }

    public AdContent getAdModel() {
        return adModel;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVideoClosable() {
        return adModel.getAdType().equals(ViewType.VIDEO_CLOSABLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isVideoSkippable() {
        return adModel.getAdType().equals(ViewType.VIDEO_SKIPPABLE);
    }

    public boolean isVideoReward() {
        return adModel.getAdType().equals(ViewType.VIDEO_REWARD);
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public AdFormat getPlacement() {
        return placement;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(adModel, flags);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeSerializable(placement);
        dest.writeString(description);
        dest.writeString(title);
        // Writes 1 for true and 0 for false, the pair the constructor's != 0 test expects.
        dest.writeByte((byte) (fullscreen ? 1:0));

    }

    /**
     * There is no setter for fullscreen, so built instances always carry false. Only a Parcel can
     * restore true.
     */
    public static class Builder {

        private String url;
        private String imageUrl;
        private AdFormat placement;
        private String description;
        private String title;
        private boolean fullscreen;
        private AdContent adModel;

        public Builder setAdModel(AdContent adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setPlacement(AdFormat placement) {
            this.placement = placement;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdModel2 build() {
            return new AdModel2(adModel, title, url, imageUrl, description, placement, fullscreen);
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
