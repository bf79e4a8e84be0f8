/*
 * Reads the Play services advertising id and its limit-ad-tracking flag only through reflection,
 * so the code runs and returns defaults when that library is absent. fetchAdvertisingInfo first
 * probes availability with isGooglePlayAvailable, then schedules AdvertisingInfoTask. That task
 * calls the static getAdvertisingIdInfo on a worker thread, pulls both values out with readId and
 * readLimitAdTracking, and passes an AdvertisingInfo to the Callback. Each reflective step catches
 * its exceptions and falls back to a default value or a log entry instead of throwing.
 */
package ir.talriza.androidsdk.tracking;

import android.content.Context;
import android.os.AsyncTask;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.tracking.reflection.provider.ReflectionProvider;

import java.lang.ref.WeakReference;

public class AdvertisingIdUtils {

    private static String googlePlayServicesUtilClass = "com.google.android.gms.common.GooglePlayServicesUtil";
    private static String advertisingIdClientClass = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    /**
     * Invokes getId on the info object by reflection; any exception, such as a missing method or a
     * failed cast, yields defValue.
     */
    static String readId(Object adInfo, String defValue) {
        try {
            return (String) ReflectionProvider.createCall(adInfo, "getId").invoke();
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Does nothing when Play services is unavailable. Scheduling goes through
     * AsyncTaskExecutor.executeTask, which checks for the main thread; an Exception while
     * scheduling is only logged, and the callback then never fires.
     */
    @Deprecated
    public static void fetchAdvertisingInfo(Context context, Callback callback) {
        if (isGooglePlayAvailable(context)) {
            try {
                AsyncTaskExecutor.executeTask(
                        new AdvertisingInfoTask(context, callback));
            } catch (Exception e) {
                Logger.error("NOVA_SDK", "Error executing FetchAdvertisingInfoTask", e);
            }
        }
    }

    public static boolean isGooglePlayAvailable(Context context) {
        try {
            // Class.forName throws when the Play services classes are not on the classpath; the
            // catch below turns that into false.
            Object googleApiAvailability = ReflectionProvider.createCall(null,
                    "getInstance")
                    .asStatic(Class.forName("com.google.android.gms.common.GoogleApiAvailability"))
                    .invoke();

            final int code = (int) ReflectionProvider.createCall(googleApiAvailability,
                    "isGooglePlayServicesAvailable")
                    .withArgument(Context.class, context)
                    .invoke();
            // 0 means the services are available
            if (code == 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.debug("NOVA_SDK", "google play is not available: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Same reflective pattern as readId; a null Boolean from the call also falls back to defValue,
     * so the result is never null.
     */
    static boolean readLimitAdTracking(Object adInfo, boolean defValue) {
        try {
            Boolean result =
                    (Boolean) ReflectionProvider.createCall(adInfo, "isLimitAdTrackingEnabled").invoke();
            return result != null ? result : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Holds the context and the callback only through weak references, so a pending task does not
     * keep them reachable. If the context was collected, no work is done; if the callback was
     * collected, the result is dropped.
     */
    @Deprecated
    private static class AdvertisingInfoTask extends AsyncTask<Void, Object, Void> {

        private WeakReference<Context> contextRef;

        private WeakReference<Callback> listenerRef;

        public AdvertisingInfoTask(Context context, Callback listener) {
            contextRef = new WeakReference<Context>(context);
            listenerRef = new WeakReference<Callback>(listener);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Context context = contextRef.get();
                if (context == null) {
                    return null;
                }

                // static AdvertisingIdClient.getAdvertisingIdInfo(context), called via reflection
                Object info = ReflectionProvider.createCall(null,
                        "getAdvertisingIdInfo")
                        .asStatic(Class.forName(advertisingIdClientClass))
                        .withArgument(Context.class, context)
                        .invoke();

                // A null info delivers nothing. A non-null info can still carry a null id when
                // getId fails, which DeviceIds treats as missing.
                if (info != null) {
                    String advertisingId = readId(info, null);
                    boolean doNoTrack = readLimitAdTracking(info, false);
                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(advertisingId, doNoTrack);

                    // This runs inside doInBackground, so listeners are called on the executor's
                    // worker thread, not on the main thread.
                    Callback listener = listenerRef.get();
                    if (listener != null) {
                        listener.onAdvertisingInfo(context, advertisingInfo);
                    }
                }
            } catch (Exception e) {
                Logger.error("NOVA_SDK", "Unable to obtain Google AdvertisingIdClient.Info via reflection.");
            }

            return null;
        }

    }

    /**
     * Receives the context the task ran with, together with the result.
     */
    public interface Callback {
        void onAdvertisingInfo(Context context, AdvertisingInfo adInfo);
    }

    /**
     * advertisingId may be null when getId failed; limitAdTracking is false when the flag could
     * not be read.
     */
    public static class AdvertisingInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
