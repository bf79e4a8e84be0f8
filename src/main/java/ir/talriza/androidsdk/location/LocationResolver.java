/*
 * Builds a LocationInfo from the Google Play services fix, falling back to the LocationManager
 * cache, with the jaw string attached.
 */
package ir.talriza.androidsdk.location;

import android.content.Context;
import android.location.Location;

public class LocationResolver {
    public static LocationInfo resolve(Context context) {
        Location lastLocation = PlayLocationProvider.getInstance(context).getLastLocation(context);

        if (lastLocation == null) {
            lastLocation = LocationManagerProvider.getInstance(context).getLastLocation(context);
        }

        String jaw = BazaarInfoReader.getJaw(context);

        // With no fix from either source both coordinates are 0.0; jaw is never null, at worst the
        // empty string.
        return  new LocationInfo.LocationInfoBuilder()
                .setLatitude(lastLocation != null ? lastLocation.getLatitude() : 0.0)
                .setLongitude(lastLocation != null ? lastLocation.getLongitude() : 0.0)
                .setJaw(jaw)
                .build();
    }
}
