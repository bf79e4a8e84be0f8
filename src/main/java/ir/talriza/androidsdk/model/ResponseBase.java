/*
 * Root of the response models: it stores the status int, which writeToParcel puts first and the
 * Parcel constructor reads first.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ResponseBase implements Parcelable {
    private final int status;

    public ResponseBase(int status) {
        this.status = status;
    }

    protected ResponseBase(Parcel parcel) {
        this.status = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.status);
    }
}
