/*
 * Error reply from the server, holding a status, a numeric code and a message, parsed from a JSON
 * body or restored from a Parcel.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse extends ResponseBase {
    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {
        @Override
        public ErrorResponse createFromParcel(Parcel parcel) {
            return new ErrorResponse(parcel);
        }

        @Override
        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };
    private final int code;
    private final String message;

    public ErrorResponse(int status, int code, String message) {
        super(status);
        this.code = code;
        this.message = message;
    }

    protected ErrorResponse(Parcel parcel) {
        super(parcel);
        this.code = parcel.readInt();
        this.message = parcel.readString();
    }

    /**
     * A two-step parse: first the strict JSON path, which needs status, code and message, then a
     * fallback. For example, a plain-text body such as "Service Unavailable", or a JSON object
     * without "code", makes the strict parse throw. The error is logged and the result becomes
     * ErrorResponse(400, 0, the whole text).
     */
    public static ErrorResponse fromJson(String jsonText) {
        ErrorResponse errorResponse = null;
        try {
            errorResponse = fromJson(new JSONObject(jsonText));
        } catch (JSONException e) {
            Logger.log("EXAMPLE_TAG", "ErrorResponseEntity fromJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
        }
        // A non-null body that can't be parsed is wrapped as a generic 400 error.
        if (errorResponse == null && jsonText != null) {
            return new ErrorResponse(400, 0, jsonText);
        }
        return errorResponse;
    }

    /**
     * getInt and getString throw JSONException when a key is missing or its value cannot be
     * coerced, and the public fromJson catches that.
     */
    private static ErrorResponse fromJson(JSONObject json) throws JSONException {
        return new ErrorResponse(json.getInt("status"), json.getInt("code"), json.getString("message"));
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes code then message after the status, the order in which the Parcel constructor
        // reads them back.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }
}
