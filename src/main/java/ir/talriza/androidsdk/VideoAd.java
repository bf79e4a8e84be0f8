/*
 * General video ad on top of BaseVideoAd. It accepts closable, skippable and reward video views,
 * uses the VIDEO container type, and stores its ad URL and file path under keys distinct from
 * RewardVideoAd's. It can be created through the public constructor with every dependency
 * supplied. It can also come from VideoAdBuilder, which fills in the preference store, scheduler,
 * impression URL, converter and, when unset, the format.
 */
package ir.talriza.androidsdk;

import android.content.Context;

import ir.talriza.androidsdk.model2.AdContent;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.VideoMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.Mapper;
import ir.talriza.androidsdk.c.mapper.BannerMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;
import ir.talriza.androidsdk.c.mapper.VideoAdMapper;

public class VideoAd extends BaseVideoAd {

    public VideoAd(Context context,
                   AdadAdListener listener,
                   String zoneId,
                   String placementId,
                   String impressionUrl,
                   WorkScheduler workScheduler,
                   String adFormat,
                   PreferenceStore store,
                   boolean isTestMode,
                   Mapper<AdContent, ir.talriza.androidsdk.model.VideoAd> converter) {
        super(context, listener, zoneId, placementId, impressionUrl, workScheduler, adFormat, store, isTestMode, converter);
    }


    @Override
    protected boolean isAdValid(ViewType viewType) {
        // viewType must not be null, since equals is called on it; VIDEO_REWARD is accepted here
        // too, whereas the reward class accepts only that type.
        return viewType.equals(ViewType.VIDEO_CLOSABLE) || viewType.equals(ViewType.VIDEO_SKIPPABLE) || viewType.equals(ViewType.VIDEO_REWARD);
    }

    @Override
    protected String getWorkTag() {
        // This tag differs from the reward tag, so the two formats never share one.
        return "j_t_g_v_a";
    }

    @Override
    protected void setAdUrl(String url) {
        // Written here and read back by getCachedAdUrl under the same key; the file path uses
        // d_a_l_g_v_p in the same way.
        store.putString(context, "d_a_l_g_v_u", url);
    }

    @Override
    protected AdFormat getContainerType() {
        return AdFormat.VIDEO;
    }

    @Override
    protected void setVideoFilePath(String filePath) {
        store.putString(context, "d_a_l_g_v_p", filePath);
    }

    @Override
    protected String getCachedAdUrl() {
        return store.getString(context, "d_a_l_g_v_u", null);
    }

    @Override
    protected String getCachedFilePath() {
        return store.getString(context, "d_a_l_g_v_p", null);
    }

    @Override
    protected String getFileName() {
        // Base name for this format's video, different from the reward video's video-temp-reward.
        return "video-temp-general";
    }

    /**
     * The settable fields match RewardVideoAdBuilder's. Preferences, scheduler, impressionUrl and
     * converter have no setters, so build always supplies their defaults.
     */
    public static class VideoAdBuilder {
        private Context context;
        private AdadVideoAdListener listener;
        private String zoneId;
        private String placementId;
        private String adFormat;
        private PreferenceStore preferences;
        private boolean testMode;
        private String impressionUrl;
        private WorkScheduler scheduler;
        private Mapper<AdContent, ir.talriza.androidsdk.model.VideoAd> converter;

        public VideoAdBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public VideoAdBuilder setListener(AdadVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public VideoAdBuilder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public VideoAdBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public VideoAdBuilder setAdFormat(String adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public VideoAdBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public VideoAd build() {
            // Only null counts as unset for the format; an empty string is passed through.
            if (adFormat == null)
                adFormat = DefaultKeys.defaultRequestId;
            if (preferences == null)
                preferences = SharedPrefsStore.getInstance();
            if (scheduler == null)
                scheduler = new WorkManagerScheduler();
            // impressionUrl is always null at this point, so the default address passed through
            // DefaultKeys.serverUrl is always used.
            if (impressionUrl == null || impressionUrl.isEmpty())
                impressionUrl = DefaultKeys.serverUrl("http://adserver.example/AdServer/v1.0/Impression/");

            if(converter == null){
                // Default mapper graph: VideoAdMapper combines video, banner and target mapping,
                // and TargetMapper handles app and market entries.
                converter = new VideoAdMapper(
                        new VideoMapper(),
                        new BannerMapper(),
                        new TargetMapper(
                                new AppMapper(),
                                new MarketMapper()
                        )
                );
            }
            // The builder's AdadVideoAdListener is passed where the constructor takes an
            // AdadAdListener.
            return new VideoAd(
                    context,
                    listener,
                    zoneId,
                    placementId,
                    impressionUrl,
                    scheduler,
                    adFormat,
                    preferences,
                    testMode,
                    converter
            );
        }
    }
}
