/*
 * Hosts a full-screen banner ad inside an activity and reports the ad's lifecycle through local
 * broadcasts. handleFullscreenBannerAd reads the test flag, container token and StyledAdModel from
 * the launching intent. It then sets an AdadBannerAd, centered in a full-size RelativeLayout, as
 * the activity's content and relays each listener callback as a broadcast. Each broadcast carries
 * a message key and an AdEvent. Close and action events also finish the activity, while
 * handleBackPressed only broadcasts ON_CLOSE. All broadcasts go through one Broadcaster, whose
 * action is set in handleFullscreenBannerAd.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

import com.sdk.logging.Logger;

import java.lang.reflect.Field;

import ir.talriza.androidsdk.model2.StyledAdModel;

public class FullscreenBannerHandler {

    private final Activity activity;
    private Broadcaster broadcaster;

    public FullscreenBannerHandler(Activity activity) {
        this.activity = activity;
        broadcaster = new BroadcastSender(LocalBroadcastManager.getInstance(activity.getApplicationContext()));
    }

    public void handleFullscreenBannerAd(Intent intent) {
        intent.getStringExtra("i_a_t");
        boolean isTestMode = intent.getBooleanExtra("i_a_t_m", false);
        String containerToken = intent.getStringExtra("i_a_a_c_t");
        StyledAdModel bannerAdModel = intent.getParcelableExtra("i_a_b_a_m");
        try {
            // Sets refreshInterval, declared on the model's direct superclass, to -1 through
            // reflection; any exception is caught and the model is then used as received.
            Class<?> clazz = bannerAdModel.getClass().getSuperclass();
            Field field = clazz.getDeclaredField("refreshInterval");
            field.setAccessible(true);
            field.setInt(bannerAdModel, -1);
        } catch (Exception e) {
            System.out.println();
        }
        // The action has to be set before any callback fires, since every event below sends
        // through this broadcaster.
        broadcaster.setAction(DefaultKeys.defaultWorkTag);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams relativLayoutLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativLayoutLP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The banner fills the layout and is centered within it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        AdadBannerAd adadBannerAd = new AdadBannerAd(activity, null, 0);
        adadBannerAd.setAdContainerType(AdFormat.FULLSCREEN_BANNER);
        adadBannerAd.setAdContainerToken(containerToken);
        adadBannerAd.setBannerAdModel(bannerAdModel);
        adadBannerAd.setTestMode(isTestMode);
        adadBannerAd.setLayoutParams(params);
        // Every event sends m_a_e under key m and its AdEvent under a_e; the error event adds its
        // code and message, and the action event adds its action type, under their own keys.
        adadBannerAd.setAdListener(new AdadAdListener() {
            @Override
            public void onLoaded() {
                Logger.debug("MOBILE_SDK", "Fullscreen banner onLoaded has called in AdadActivity");
                Bundle extras = new Bundle();
                extras.putString("m", "m_a_e");
                extras.putSerializable("a_e", AdEvent.ON_LOAD);
                broadcaster.addExtras(extras);
                broadcaster.send();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.debug("MOBILE_SDK", "Fullscreen banner onError has called in AdadActivity");
                Bundle extras = new Bundle();
                extras.putString("m", "m_a_e");
                extras.putSerializable("a_e", AdEvent.ON_ERROR);
                extras.putInt("a_e_e_c", errorCode);
                extras.putString("a_e_e_m", errorMessage);
                broadcaster.addExtras(extras);
                broadcaster.send();
            }

            @Override
            public void onClosed() {
                Logger.debug("MOBILE_SDK", "Fullscreen banner onClosed has called in AdadActivity");
                Bundle extras = new Bundle();
                extras.putString("m", "m_a_e");
                extras.putSerializable("a_e", AdEvent.ON_CLOSE);
                broadcaster.addExtras(extras);
                broadcaster.send();
                // Finishing after broadcasting ON_CLOSE removes the full-screen host once the ad
                // reports it has closed.
                activity.finish();
            }

            @Override
            public void onShowed() {
                Logger.debug("MOBILE_SDK", "Fullscreen banner onShowed has called in AdadActivity");
                Bundle extras = new Bundle();
                extras.putString("m", "m_a_e");
                extras.putSerializable("a_e", AdEvent.ON_SHOW);
                broadcaster.addExtras(extras);
                broadcaster.send();
            }

            @Override
            public void onActionOccurred(int actionType) {
                Logger.debug("MOBILE_SDK", "Fullscreen banner onActionOccurred has called in AdadActivity");
                Bundle extras = new Bundle();
                extras.putString("m", "m_a_e");
                extras.putSerializable("a_e", AdEvent.ON_ACTION);
                extras.putInt("a_e_a_t_c", actionType);
                broadcaster.addExtras(extras);
                broadcaster.send();
                // After an action is reported, the full-screen activity is ended as well.
                activity.finish();
            }
        });

        relativeLayout.addView(adadBannerAd);
        // Replaces the activity's current content with the ad layout.
        activity.setContentView(relativeLayout);
        Logger.debug("MOBILE_SDK", "handleFullscreenBannerAd method called and finished successfully in AdadActivyt");
    }

    /**
     * Reports ON_CLOSE without finishing, leaving the rest of the back press to the caller.
     */
    public void handleBackPressed() {
        Logger.debug("MOBILE_SDK", "Fullscreen banner onBackPressed has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_CLOSE);
        broadcaster.addExtras(extras);
        broadcaster.send();
    }
}
