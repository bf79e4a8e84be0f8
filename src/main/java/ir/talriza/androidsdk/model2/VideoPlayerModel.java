/*
 * Bundles an AdContent with the player's context so the whole set can pass between Android
 * components as one Parcelable. Callers fill VideoPlayerModel.Builder and call build; CREATOR and
 * the Parcel constructor rebuild a copy in writeToParcel's order. The closable, skippable and
 * reward checks each compare the wrapped AdContent's type with a ViewType constant, so they need
 * adModel to be set.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.AdFormat;
import ir.talriza.androidsdk.ViewType;

/**
 * Wraps an AdContent together with what the player needs beside it: the ad unit id, ad space,
 * video file path, placement id and container type. The video-type checks below read from the
 * wrapped AdContent.
 */
public class VideoPlayerModel implements Parcelable {

    private final String adUnitId;
    private final String adSpace;
    private final AdFormat containerType;
    private final String placementId;
    private final String videoFilePath;
    private final boolean testMode;
    /**
     * Not final, unlike the other fields, but no method here changes it after construction.
     */
    private AdContent adModel;

    public static final Parcelable.Creator<VideoPlayerModel> CREATOR = new Parcelable.Creator<VideoPlayerModel>() {
        @Override
        public VideoPlayerModel createFromParcel(Parcel in) {
            return new VideoPlayerModel(in);
        }

        @Override
        public VideoPlayerModel[] newArray(int size) {
            return new VideoPlayerModel[size];
        }
    };

    /**
     * Read order: adModel, adUnitId, adSpace, containerType, placementId, videoFilePath, testMode.
     * It must stay in step with writeToParcel, not with the constructor's argument order.
     */
    protected VideoPlayerModel(Parcel in) {
        // AdContent's class loader is passed so the nested Parcelable's class can be resolved; a
        // null written by writeParcelable reads back as null.
        adModel = in.readParcelable(AdContent.class.getClassLoader());
        adUnitId = in.readString();
        adSpace = in.readString();
        // containerType is carried as a Serializable, so this cast depends on writeToParcel putting
        // an AdFormat in this slot.
        containerType = (AdFormat) in.readSerializable();
        placementId = in.readString();
        videoFilePath = in.readString();
        // The boolean is carried as one byte. Any non-zero value reads as true.
        testMode = in.readByte() != 0;

    }

    /**
     * The argument order differs from both the field order and the Parcel order. Only build calls
     * this, so a new field must be added here, in build and in both Parcel methods.
     */
    private VideoPlayerModel(AdContent adModel, String videoFilePath, String adUnitId, String adSpace, String placementId, AdFormat containerType, boolean testMode) {

        this.adModel = adModel;
        this.videoFilePath = videoFilePath;
        this.adUnitId = adUnitId;
        this.adSpace = adSpace;
        this.placementId = placementId;
        this.containerType = containerType;
        this.testMode = testMode;
    }

    public AdContent getAdModel() {
        return adModel;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdSpace() {
        return adSpace;
    }

    /**
     * Calls getAdType on adModel, so a model built without setAdModel throws NullPointerException
     * here; the same holds for the skippable and reward checks.
     */
    public boolean isVideoClosable() {
        return adModel.getAdType().equals(ViewType.VIDEO_CLOSABLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when the type equals VIDEO_SKIPPABLE. A type matching none of the three constants
     * makes all three checks false.
     */
    public boolean isVideoSkippable() {
        return adModel.getAdType().equals(ViewType.VIDEO_SKIPPABLE);
    }

    public boolean isVideoReward() {
        return adModel.getAdType().equals(ViewType.VIDEO_REWARD);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public AdFormat getContainerType() {
        return containerType;
    }

    public boolean isTestMode() {
        return testMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(adModel, flags);
        dest.writeString(adUnitId);
        dest.writeString(adSpace);
        // writeSerializable sends the container type through Java serialization instead of as a
        // Parcelable, so every object it references goes with it.
        dest.writeSerializable(containerType);
        dest.writeString(placementId);
        dest.writeString(videoFilePath);
        // Writes 1 for true and 0 for false, the pair the constructor's != 0 test expects.
        dest.writeByte((byte) (testMode ? 1:0));

    }

    /**
     * There is no setter for testMode, so built instances always carry false. Only a Parcel can
     * restore true.
     */
    public static class Builder {

        private String adUnitId;
        private String adSpace;
        private AdFormat containerType;
        private String placementId;
        private String videoFilePath;
        private boolean testMode;
        private AdContent adModel;

        public Builder setAdModel(AdContent adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setContainerType(AdFormat containerType) {
            this.containerType = containerType;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        /**
         * Nothing is required: fields left unset build as null, and a missing adModel only fails
         * later, when a type check is called.
         */
        public VideoPlayerModel build() {
            return new VideoPlayerModel(adModel, videoFilePath, adUnitId, adSpace, placementId, containerType, testMode);
        }

        public Builder setAdSpace(String adSpace) {
            this.adSpace = adSpace;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setVideoFilePath(String videoFilePath) {
            this.videoFilePath = videoFilePath;
            return this;
        }
    }

}
