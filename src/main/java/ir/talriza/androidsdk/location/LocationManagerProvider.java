/*
 * Keeps one cached device location from the platform LocationManager. On first use it seeds the
 * cache with the newer of the last GPS and network fixes, then registers itself for live updates
 * that overwrite it. Permission checks decide both which provider is asked and whether
 * getLastLocation hands the cache out. The static helpers resolve, compare and optionally round a
 * fix; the nested enum maps each provider to its LocationManager name and its permission test.
 */
package ir.talriza.androidsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.tracking.Preconditions;
import ir.talriza.androidsdk.tracking.SystemUtils;

import java.math.BigDecimal;

class LocationManagerProvider implements LocationListener {
    /**
     * Written by the constructor seed and then by onLocationChanged, read by getLastLocation;
     * stays null if neither provider had a last known fix and no update has arrived.
     */
    private Location lastLocation;

    private static volatile LocationManagerProvider instance = null;

    private LocationManagerProvider(final Context context) {
        // Seeds the cache before any update arrives; with NORMAL the truncation argument 0 is not
        // used.
        lastLocation = resolveLocation(context, 0, LocationPrecision.NORMAL);

        final LocationManager locationManager =
                (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        // GPS is tried first, and since ACCESS_FINE_LOCATION also satisfies NETWORK's check,
        // network updates are requested only when just the coarse permission is held.
        if (LocationProviderType.GPS.isAvailable(context)) {
            // Updates come no more often than every 1000 ms and only after 100 m of movement; this
            // overload delivers callbacks on the calling thread's Looper, so that thread needs
            // one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 100,
                    LocationManagerProvider.this);
        } else if (LocationProviderType.NETWORK.isAvailable(context)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    1000, 100,
                    LocationManagerProvider.this);
        } else {
            Logger.log("ADAD_SDK", "GPS or Network permission does not granted");
        }
    }

    /**
     * Returns null for DISABLED or when neither provider has a last known fix; otherwise the
     * fresher of the two fixes, rounded in place when TRUNCATED.
     */
    private static Location resolveLocation(
            final Context context,
            int truncationPercision,
            final LocationPrecision locationPrecision) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(locationPrecision);

        // If location collection is disabled, then exit.
        if (locationPrecision == LocationPrecision.DISABLED) {
            return null;
        }

        final Location lastGPSLocation = getLocationFromProvider(context, LocationProviderType.GPS);
        final Location lastNetworkLocation = getLocationFromProvider(context, LocationProviderType.NETWORK);

        // Neither provider has a location.
        if (lastGPSLocation == null && lastNetworkLocation == null) {
            return null;
        }

        final Location lastKnownLocation = newerLocation(lastGPSLocation, lastNetworkLocation);

        // For NORMAL precision no changes are necessary.
        if (locationPrecision == LocationPrecision.TRUNCATED) {
            // roundLocation sets the coordinates on this same object, so the rounded values are
            // what gets returned.
            roundLocation(lastKnownLocation, truncationPercision);
        }

        return lastKnownLocation;
    }

    private static Location getLocationFromProvider(final Context context,
                                                    final LocationProviderType locationProviderType) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(locationProviderType);

        // Only the permission is checked here; every exception from the lookup is logged by type
        // and ends in the null return at the bottom.
        if (locationProviderType.isAvailable(context)) {
            final LocationManager locationManager =
                    (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

            try {
                return locationManager.getLastKnownLocation(locationProviderType.toString());
            } catch (final SecurityException sex) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Failed to retrieve location from ");
                sb.append(locationProviderType.toString());
                sb.append(" provider: ");
                sb.append("access appears to be disabled.");
                Logger.log("ADAD_SDK", sb.toString());
            } catch (final IllegalArgumentException | NullPointerException iex) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Failed to retrieve location: ");
                sb.append("device has no ");
                sb.append(locationProviderType.toString());
                sb.append(" location provider.");
                Logger.log("ADAD_SDK", sb.toString());
            } catch (Exception e) {
                Logger.log("ADAD_SDK", "Unknown error occurred when getLocationFromProvider, " + (e.getMessage() != null ?e.getMessage():""));
            }
        } else {
            Logger.log("ADAD_SDK", "GPS or Network permission does not granted");
        }

        return null;
    }

    /**
     * Compares getTime() values and lets l2 win a tie, so equal timestamps pick the network fix in
     * resolveLocation; e.g. GPS at time 5000 and network at 4000 gives the GPS fix.
     */
    private static Location newerLocation(final Location l1,
                                          final Location l2) {
        if (l1 == null) {
            return l2;
        } else if (l2 == null) {
            return l1;
        }

        return l1.getTime() > l2.getTime() ? l1 : l2;
    }

    /**
     * Double-checked locking: only the first caller's context builds the instance and makes its
     * update registration; later context arguments are ignored here.
     */
    public static LocationManagerProvider getInstance(final Context context) {
        if (instance == null) {
            synchronized (LocationManagerProvider.class) {
                if (instance == null) {
                    instance = new LocationManagerProvider(context);
                }
            }
        }

        return instance;
    }

    /**
     * Rounds the latitude and longitude of the location to the given number of decimal places.
     *
     * @param location Location class that stores latitude/longitude
     * @param precision precision of decimal part
     */
    private static void roundLocation(final Location location, int precision) {
        if (location == null || precision < 0) {
            // We cannot round the location.
            return;
        }

        // BigDecimal.valueOf works from the double's shortest decimal text, so ties round down:
        // 51.125 at precision 2 becomes 51.12, while 35.6895 becomes 35.69.
        location.setLatitude(BigDecimal.valueOf(location.getLatitude())
                .setScale(precision, BigDecimal.ROUND_HALF_DOWN)
                .doubleValue());

        location.setLongitude(BigDecimal.valueOf(location.getLongitude())
                .setScale(precision, BigDecimal.ROUND_HALF_DOWN)
                .doubleValue());
    }

    /**
     * Hands out the cache only while a GPS or network permission still holds, so a revoked
     * permission yields null even if a fix was stored earlier.
     */
    public Location getLastLocation(final Context context) {
        if (! (LocationProviderType.GPS.isAvailable(context) ||
              LocationProviderType.NETWORK.isAvailable(context))) {
            Logger.log("ADAD_SDK", "GPS or Network permission does not granted");

            return null;
        }

        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.log("ADAD_SDK", "Location provide disabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.log("ADAD_SDK", "Location provider enabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log("ADAD_SDK", "Location status changed, " + status);
    }

    // Provider names as used by LocationManager
    public enum LocationProviderType {
        NETWORK("network"), GPS("gps");

        final String name;

        LocationProviderType(final String name) {
            this.name = name;
        }

        /**
         * Checks permissions only, not whether the provider is switched on: NETWORK accepts fine
         * or coarse, GPS only fine.
         */
        private boolean isAvailable(final Context context) {
            switch (this) {
                case NETWORK:
                    return SystemUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                            SystemUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                case GPS:
                    return SystemUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            }

            return false;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
