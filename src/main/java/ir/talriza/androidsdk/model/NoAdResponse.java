/*
 * Represents a response that carries only a status code and adds nothing to what ResponseBase
 * holds. Its Parcel support is entirely ResponseBase's.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

/**
 * A success answer other than 200 (such as 204): no ad, only the status.
 */
public class NoAdResponse extends ResponseBase {
    /**
     * Rebuilds an instance through the Parcel constructor, which leaves all reading to
     * ResponseBase.
     */
    public static final Creator<NoAdResponse> CREATOR = new Creator<NoAdResponse>() {
        @Override
        public NoAdResponse createFromParcel(Parcel parcel) {
            return new NoAdResponse(parcel);
        }

        @Override
        public NoAdResponse[] newArray(int size) {
            return new NoAdResponse[size];
        }
    };

    public NoAdResponse(int status) {
        super(status);
    }

    protected NoAdResponse(Parcel parcel) {
        super(parcel);
    }

    /**
     * No writeToParcel is declared here, so writing and reading both happen in ResponseBase.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
