/*
 * Looks up one string from a fixed content-provider URI and always hands callers a non-null value,
 * turning any miss or failure into an empty string.
 */
package ir.talriza.androidsdk.location;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sdk.logging.Logger;

class BazaarInfoReader {
    public static String getJaw(Context context) {
        // queryProvider gives null when no provider answers, the cursor has no rows or the query
        // throws; the fallback below means callers never see null.
        String bazaarValue = queryProvider(context, "content://com.farsitel.bazaar/info/get_jaw");

        if (bazaarValue == null) {
            return "";
        }

        return bazaarValue;
    }

    // Reads the first column of the first row returned by the content provider.
    private static String queryProvider(Context context, String uri) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri providerUri = Uri.parse(uri);
        String bazaarValue = null;
        try {
            Cursor cursor = contentResolver.query(providerUri, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        bazaarValue = cursor.getString(0);
                    }
                } finally {
                    // The finally block closes the cursor even when getString throws, before the
                    // outer catch logs the error.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.log("ADAD_SDK", "An unknown error occurred when getLocationFromB, " + (e.getMessage() != null ?e.getMessage():""));
        }

        return bazaarValue;
    }
}
