package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sdk.logging.LogLevel;

import java.util.concurrent.TimeUnit;

/**
 * A class providing Adad's public APIs.
 */
public final class Adad {
	/**
	 * volatile is required by the double-checked locking in the prepare methods, so an
	 * unsynchronized read never sees a half-built ad.
	 */
	private static volatile FullscreenBannerAd fullscreenBannerAd;

	private static volatile RewardVideoAd rewardVideoAd;

	private static volatile ClosableVideoAd closableVideoAd;

	private static volatile VideoAd generalVideoAd;

	private static volatile ir.talriza.androidsdk.push_notification.PushNotificationAdService pushNotificationManager;

	/** Broadcast receivers */
	private static BroadcastReceiver fullscreenBannerReceiver;

	/**
	 * Each receiver is created and registered together with its ad, and only inside the prepare
	 * method's synchronized block.
	 */
	private static BroadcastReceiver rewardVideoReceiver;

	private static BroadcastReceiver closableVideoReceiver;

	private static BroadcastReceiver generalVideoReceiver;

	private static BroadcastReceiver pushReceiver;

	private static String appKey;

	/** AdadMasterSwitch, used to indicate whether are ads allows to be displayed */
	private static boolean enabled = true;

	/**
	 * A switch to indicate whether the Adad initialize or not
	 */
	private static boolean initialized = false;

	/**
	 * Log adapter registered with the logger
	 */
	private static UserRequestFilter logger;

	/**
	 * Read only when an ad is built, so changing it later has no effect on ads already prepared.
	 */
	private static boolean testMode = false;

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * Destroys ads and unregisters their broadcast receivers
	 *
	 * @param context
	 */
	public static void destroy(Context context) {
		// Each receiver is unregistered through the same LocalBroadcastManager it was registered
		// with; any part never prepared is skipped.
		if (fullscreenBannerReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(fullscreenBannerReceiver);
		if (fullscreenBannerAd != null)
			fullscreenBannerAd.onDestroyed();

		if (rewardVideoReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(rewardVideoReceiver);
		if (rewardVideoAd != null)
			rewardVideoAd.destroy();

		if (closableVideoReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(closableVideoReceiver);
		if (closableVideoAd != null)
			closableVideoAd.destroy();

		if (generalVideoReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(generalVideoReceiver);
		if (generalVideoAd != null)
			generalVideoAd.destroy();

		if (pushReceiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(pushReceiver);
		if (pushNotificationManager != null)
			pushNotificationManager.onDestroy();

		// Cleared so that a later prepare builds each ad and registers its receiver afresh.
		fullscreenBannerAd = null;
		rewardVideoAd = null;
		closableVideoAd = null;
		generalVideoAd = null;
		pushNotificationManager = null;
	}

	private static void configureLogger() {
        if (logger == null) {
            logger = new UserRequestFilter();
            com.sdk.logging.Logger.addLogAdapter(logger, LogLevel.INFO);
        }
	}

	/**
	 * Initialize the Adad. This method required to be called before any use of Adad.
	 *
	 * @param context
	 * @param appKey
	 */
    public static void initialize(Context context, String appKey) {
		// Only the first call stores appKey; later calls keep the first key and only log a
		// warning.
		if (!initialized) {
            com.sdk.logging.Logger.init();
            configureLogger();
			Adad.appKey = appKey;
			initialized = true;
		} else {
			com.sdk.logging.Logger.warn("ADAD_SDK", "Adad has already initialized");
		}
	}

	/**
	 * Indicate whether the closable video ad is ready to show
	 *
	 * @return result
	 */
	public static boolean isClosableVideoAdReady() {
		// Returns false rather than throwing when the ad was never prepared.
		return closableVideoAd != null ? closableVideoAd.isReadyToShow() : false;
	}

	/**
	 * Indicate whether the closable video ad is visible
	 *
	 * @return result
	 */
	public static boolean isClosableVideoAdVisible() {
		return closableVideoAd != null ? closableVideoAd.isVisible() : false;
	}

    /**
     * Get sdk master switch status. When set to false, adad will be disabled completely
     *
     * @return result
     */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Indicate whether the fullscreen banner ad is ready to show
	 *
	 * @return result
	 */
	public static boolean isFullscreenBannerAdReady() {
		return fullscreenBannerAd != null ? fullscreenBannerAd.isReadyToShow() : false;
	}

	/**
	 * Indicate wheter the fullscreen banner ad is visible
	 *
	 * @return result
	 */
	public static boolean isFullscreenBannerAdVisible() {
		return fullscreenBannerAd != null ? fullscreenBannerAd.isVisible() : false;
	}

	/**
	 * Indicate whether the general video ad is ready to show
	 *
	 * @return result
	 */
	public static boolean isGeneralVideoAdReady() {
		return (generalVideoAd != null) ? generalVideoAd.isReadyToShow() : false;
	}

	/**
	 * Indicate whether the general video ad is visible
	 *
	 * @return result
	 */
	public static boolean isGeneralVideoAdVisible() {
		return (generalVideoAd != null) ? generalVideoAd.isVisible() : false;
	}

	/**
	 * Indicate whether the Adad is initialized or not
	 *
	 * @return result
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Indicate whether the reward video ad is ready to show
	 *
	 * @return result
	 */
	public static boolean isRewardVideoAdReady() {
		return (rewardVideoAd != null) ? rewardVideoAd.isReadyToShow() : false;
	}

	/**
	 * Indicate whether the reward video ad is visible
	 *
	 * @return result
	 */
	public static boolean isRewardVideoAdVisible() {
		return (rewardVideoAd != null) ? rewardVideoAd.isVisible() : false;
	}

	/**
	 * Indicate whether the Adad is in test mode or not
	 *
	 * @return result
	 */
	public static boolean isTestMode() {
		return testMode;
	}

	/**
	 * Prepares a closable video ad to display
	 *
	 * @param context
	 * @param deviceKey
	 */
	public static void prepareClosableVideoAd(final Context context,
	                                          final String deviceKey) {
		prepareClosableVideoAd(context, deviceKey, null);
	}

	/**
	 * Prepares a closable video ad to display
	 *
	 * @param context
	 * @param deviceKey
	 * @param videoAdListener
	 */
	public static void prepareClosableVideoAd(final Context context,
	                                          final String deviceKey,
	                                          final AdadVideoAdListener videoAdListener) {
		// These checks gate only preparing; show methods do not read enabled, so an ad already
		// prepared can still be shown after disabling.
		if (!enabled) {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't prepare closable video ad, adad sdk is disabled");
			return;
		} else if (!initialized) {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't prepare closable video ad, you must first initialize adad by calling Adad.initialize() method");
			return;
		}
		// Double-checked locking: the outer check avoids locking once the ad exists, and the inner
		// check stops two threads from each building one.
		if (closableVideoAd == null) {
			synchronized (Adad.class) {
				if (closableVideoAd == null) {
					// The application context is stored because this ad lives in a static field
					// and would otherwise keep the caller's activity alive.
					closableVideoAd = new ClosableVideoAd.Builder()
							.setContext(context.getApplicationContext())
							.setAppKey(appKey)
							.setDeviceKey(deviceKey)
							.setWorkTag(DefaultKeys.defaultSlotKey)
							.setEnabled(testMode)
							.setListener(videoAdListener).build();
					// By the time this receiver can run, the field it reads has already been
					// assigned above.
					closableVideoReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(final Context context,
						                      final Intent intent) {
							closableVideoAd.onIntentReceived(intent);
						}
					};
					// The receiver is registered before loading starts so no broadcast from the
					// load can arrive before it is listening.
					final IntentFilter filter = new IntentFilter();
					filter.addAction(closableVideoAd.getBroadcastAction());
					LocalBroadcastManager.getInstance(context).registerReceiver(closableVideoReceiver, filter);
					closableVideoAd.load();
				}
			}
		}
	}

	/**
	 * Prepares a fullscreen banner ad to display
	 *
	 * @param context
	 * @param deviceKey
	 */
	public static void prepareFullscreenBannerAd(final Context context,
	                                             final String deviceKey) {
		// Same as the three-argument form with no listener.
		prepareFullscreenBannerAd(context, deviceKey, null);
	}

	/**
	 * Prepares a fullscreen banner ad to display
	 *
	 * @param context
	 * @param deviceKey
	 * @param videoAdListener
	 */
	public static void prepareFullscreenBannerAd(final Context context,
	                                             final String deviceKey,
	                                             final AdadAdListener videoAdListener) {
		if (!enabled) {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't prepare fullscreen banner ad, adad sdk is disabled");
			return;
		} else if (!initialized) {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't prepare fullscreen banner ad, you must first initialize adad by calling Adad.initialize() method");
			return;
		}
		if (fullscreenBannerAd == null) {
			synchronized (Adad.class) {
				if (fullscreenBannerAd == null) {
					// Only the first prepare builds the ad; a later call with another deviceKey or
					// listener changes nothing.
					fullscreenBannerAd = new FullscreenBannerAd.Builder()
							.setContext(context.getApplicationContext())
							.setDeviceKey(deviceKey)
							.setListener(videoAdListener).setEnabled(testMode)
							.setAppKey(appKey).build();
					fullscreenBannerReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(final Context context,
						                      final Intent intent) {
							fullscreenBannerAd.onIntentReceived(intent);
						}
					};
					final IntentFilter filter = new IntentFilter();
					filter.addAction(fullscreenBannerAd.getBroadcastAction());
					LocalBroadcastManager.getInstance(context).registerReceiver(fullscreenBannerReceiver, filter);
					// Registration happens first for the same reason as in the other prepare
					// methods.
					fullscreenBannerAd.requestRefresh();
				}
			}
		}

	}

	/**
	 * Prepares a general video ad to display
	 *
	 * @param context
	 * @param placementId
	 */
	public static void prepareGeneralVideoAd(final Context context,
	                                         final String placementId) {
		prepareGeneralVideoAd(context, placementId, null);
	}

	/**
	 * Prepares a general video ad to display
	 *
	 * @param context
	 * @param placementId
	 * @param videoAdListener
	 */
	public static void prepareGeneralVideoAd(final Context context,
	                                          final String placementId,
	                                          final AdadVideoAdListener videoAdListener) {
		// Unlike the other prepare methods, a disabled SDK returns here without logging.
		if (!enabled) {
			return;
		} else if (!initialized) {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't prepare general video ad, you must first initialize adad by calling Adad.initialize() method");
			return;
		}
		if (generalVideoAd == null) {
			synchronized (Adad.class) {
				if (generalVideoAd == null) {
					// appKey is passed as the zone id; it is whatever the first initialize call
					// stored.
					generalVideoAd = new VideoAd.VideoAdBuilder()
							.setContext(context.getApplicationContext())
							.setZoneId(appKey).setPlacementId(placementId)
							.setAdFormat(DefaultKeys.defaultSessionId)
							.setTestMode(testMode).setListener(videoAdListener)
							.build();
					generalVideoReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(final Context context,
						                      final Intent intent) {
							generalVideoAd.onIntentReceived(intent);
						}
					};
					final IntentFilter filter = new IntentFilter();
					filter.addAction(generalVideoAd.getBroadcastAction());
					LocalBroadcastManager.getInstance(context).registerReceiver(generalVideoReceiver, filter);
					generalVideoAd.load();
				}
			}
		}
	}

	/**
	 * Prepares push notification ads: fetches one and posts it as a notification
	 *
	 * @param context
	 */
	public static void preparePushNotificationAd(final Context context) {
		if (!enabled) {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't prepare push notification ad, adad sdk is disabled");
			return;
		} else if (!initialized) {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't prepare push notification ad, you must first initialize adad by calling Adad.initialize() method");
			return;
		}
		if (pushNotificationManager == null) {
			synchronized (Adad.class) {
				if (pushNotificationManager == null) {
					// The notification's click and delete broadcasts go out on defaultNonce.
					pushNotificationManager = new ir.talriza.androidsdk.push_notification.PushNotificationAdService(
							context.getApplicationContext(), appKey, new WorkManagerScheduler(),
							DefaultKeys.defaultNonce, testMode);
					pushReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(final Context context,
						                      final Intent intent) {
							pushNotificationManager.onIntentReceived(intent);
						}
					};
					final IntentFilter filter = new IntentFilter();
					filter.addAction(pushNotificationManager.getBroadcastAction());
					LocalBroadcastManager.getInstance(context).registerReceiver(pushReceiver, filter);
					pushNotificationManager.scheduleFetch(0, TimeUnit.SECONDS);
				}
			}
		}
	}

	/**
	 * Prepares a reward video ad to display
	 *
	 * @param context
	 * @param placementId
	 */
	public static void prepareRewardVideoAd(final Context context,
	                                        final String placementId) {
		prepareRewardVideoAd(context, placementId, null);
	}

	/**
	 * Prepares a reward video ad to display
	 *
	 * @param context
	 * @param placementId
	 * @param videoAdListener
	 */
	public static void prepareRewardVideoAd(final Context context,
	                                        final String placementId,
	                                        final AdadVideoAdListener videoAdListener) {
		if (!enabled) {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't prepare reward video ad, adad sdk is disabled");
			return;
		} else if (!initialized) {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't prepare reward video ad, you must first initialize adad by calling Adad.initialize() method");
			return;
		}
		if (rewardVideoAd == null) {
			synchronized (Adad.class) {
				if (rewardVideoAd == null) {
					// placementId is passed both as the ad format and as the placement id.
					rewardVideoAd = new RewardVideoAd.RewardVideoAdBuilder()
							.setContext(context.getApplicationContext())
							.setAdFormat(placementId).setPlacementId(placementId)
							.setZoneId(appKey).setTestMode(testMode)
							.setListener(videoAdListener).build();
					rewardVideoReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(final Context context,
						                      final Intent intent) {
							rewardVideoAd.onIntentReceived(intent);
						}
					};
					final IntentFilter filter = new IntentFilter();
					filter.addAction(rewardVideoAd.getBroadcastAction());
					LocalBroadcastManager.getInstance(context).registerReceiver(rewardVideoReceiver, filter);
					rewardVideoAd.load();
				}
			}
		}
	}

	/**
	 * Set sdk master switch. When set to false, adad will be disabled completely
	 *
	 * @param isEnable enable or disable
	 */
	public static void setEnabled(final boolean isEnable) {
        // Takes effect for later prepare calls only; ads already built are not changed.
        enabled = isEnable;
	}

    /**
     * Set sdk test mode
     *
     * @param flag enable or disable test mode
     */
	public static void setTestMode(final boolean flag) {
		testMode = flag;
	}

	/**
	 * Shows the closable video ad
     *
     * @param activity activity used to show the ad
	 */
	public static void showClosableVideoAd(final Activity activity) {
		// Calling show before prepare only logs a warning and shows nothing.
		if (closableVideoAd != null) {
			closableVideoAd.show(activity);
		} else {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't show closable video ad, you must first prepare closable video ad");
		}
	}

	/**
	 * Shows the fullscreen banner ad
     *
     * @param activity activity used to show the ad
	 */
	public static void showFullscreenBannerAd(final Activity activity) {
		if (fullscreenBannerAd != null) {
			fullscreenBannerAd.show(activity);
		} else {
			com.sdk.logging.Logger.warn(
					"ADAD_SDK",
					"Can't show fullscreen banner ad, you must first prepare fullscreen banner ad");
		}
	}

	/**
	 * Shows the general video ad
     *
     * @param activity activity used to show the ad
	 */
	public static void showGeneralVideoAd(final Activity activity) {
		if (generalVideoAd != null) {
			generalVideoAd.show(activity);
		} else {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't show general video ad, you must first prepare general video ad");
		}
	}

	/**
	 * Shows the reward video ad
     *
     * @param activity activity used to show the ad
	 */
	public static void showRewardVideoAd(final Activity activity) {
		if (rewardVideoAd != null) {
			rewardVideoAd.show(activity);
		} else {
			com.sdk.logging.Logger.warn("ADAD_SDK",
					"Can't show reward video ad, you must first prepare reward video ad");
		}
	}
}
