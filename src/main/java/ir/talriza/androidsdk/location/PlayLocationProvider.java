/*
 * Keeps one cached location fed by the fused location API of Google Play services. Construction
 * checks location permission and, if held, builds and connects a GoogleApiClient; onConnected then
 * stores the last known fix and subscribes to periodic updates, and onLocationChanged overwrites
 * the cache. getLastLocation hands the cache out only while a location permission is still
 * granted.
 */
package ir.talriza.androidsdk.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sdk.logging.Logger;

class PlayLocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Stays null when the constructor finds neither permission, so no client is ever connected for
     * that instance.
     */
    private GoogleApiClient apiClient;
    private Location lastLocation;

    private static volatile PlayLocationProvider instance = null;

    private PlayLocationProvider(final Context context) {
        if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            Logger.log("ADAD_SDK", "GPS or Network permission does not granted");

            return;
        }

        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) PlayLocationProvider.this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) PlayLocationProvider.this)
                .addApi(LocationServices.API)
                .build();

        // connect() returns before the connection is made; the outcome arrives later through
        // onConnected or onConnectionFailed, so lastLocation is still null right after
        // construction.
        apiClient.connect();
    }

    public static PlayLocationProvider getInstance(final Context context) {
        if (instance == null) {
            synchronized (PlayLocationProvider.class) {
                if (instance == null) {
                    instance = new PlayLocationProvider(context);
                }
            }
        }

        return instance;
    }

    private void requestLocationUpdates() {
        // Asks for updates every 60 000 ms, accepts them as often as every 20 000 ms, and lets the
        // request expire after 21 600 000 ms, six hours.
        final LocationRequest locationRequest = LocationRequest.create()
                .setInterval(60000)
                .setExpirationDuration(21600000)
                .setFastestInterval(20000)
                .setPriority(102);

        try {
            // Called only from onConnected once isConnected() is true; a failure is logged and the
            // cache keeps whatever getLastLocation(apiClient) stored.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } catch (Exception e) {
            Logger.log("ADAD_SDK", "An unknown error occurred when requestLocationUpdate, " + (e.getMessage() != null ?e.getMessage():""));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.log("ADAD_SDK", "onConnectionSuspended called, " + i);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (apiClient.isConnected()) {
            try {
                // May give null when no fix is known yet; if it throws, the earlier cache value
                // stays in place.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            } catch (Exception e) {
                // Go on without a last known location.
            }
            requestLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        String failedReason = "";
        if (connectionResult != null && connectionResult.getErrorMessage() != null) {
            failedReason += connectionResult.getErrorMessage();
        }

        Logger.log("ADAD_SDK", "onConnectionFailed called, " + failedReason);
    }

    /**
     * Same permission test as the constructor: either coarse or fine is enough.
     */
    public Location getLastLocation(final Context context) {
        if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            Logger.log("ADAD_SDK", "GPS or Network permission does not granted");

            return null;
        }

        return lastLocation;
    }
}
