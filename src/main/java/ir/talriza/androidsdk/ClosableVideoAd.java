/*
 * A closable video ad: a BaseVideoAd that supplies its own work tag, container type, temporary
 * file name and PreferenceStore keys for the cached ad URL and video file path. It accepts
 * closable and skippable video types. Instances come only from Builder, since the constructor is
 * private.
 */
package ir.talriza.androidsdk;

import android.content.Context;

import ir.talriza.androidsdk.model.VideoAd;
import ir.talriza.androidsdk.model2.AdContent;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.VideoMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.Mapper;
import ir.talriza.androidsdk.c.mapper.BannerMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;
import ir.talriza.androidsdk.c.mapper.VideoAdMapper;

public class ClosableVideoAd extends BaseVideoAd {

    private ClosableVideoAd(
            Context context,
            AdadAdListener listener,
            String publisherKey,
            String deviceKey,
            String url,
            WorkScheduler scheduler,
            String workTag,
            PreferenceStore store,
            boolean isTestMode,
            Mapper<AdContent, VideoAd> converter) {
        super(context, listener, publisherKey, deviceKey, url, scheduler, workTag, store, isTestMode, converter);
    }

    /**
     * Both VIDEO_CLOSABLE and VIDEO_SKIPPABLE are accepted; a null type returns false.
     */
    @Override
    protected boolean isAdValid(ViewType viewType) {
        return viewType != null && (viewType.equals(ViewType.VIDEO_CLOSABLE) || viewType.equals(ViewType.VIDEO_SKIPPABLE));
    }

    @Override
    protected String getWorkTag() {
        return "j_t_v_a_c";
    }

    /**
     * setAdUrl and getCachedAdUrl share the key "d_a_l_c_v_u", and setVideoFilePath and
     * getCachedFilePath share "d_a_l_c_v_f". Changing one side of either pair makes the cached
     * value unreadable.
     */
    @Override
    protected void setAdUrl(String adUrl) {
        store.putString(context, "d_a_l_c_v_u", adUrl);
    }

    @Override
    protected AdFormat getContainerType() {
        return AdFormat.VIDEO_CLOSABLE;
    }

    @Override
    protected void setVideoFilePath(String filePath) {
        store.putString(context, "d_a_l_c_v_f", filePath);
    }

    /**
     * Returns null when nothing has been stored under the key.
     */
    @Override
    protected String getCachedAdUrl() {
        return store.getString(context, "d_a_l_c_v_u", null);
    }

    @Override
    protected String getCachedFilePath() {
        return store.getString(context, "d_a_l_c_v_f", null);
    }

    @Override
    protected String getFileName() {
        return "video-temp-closable";
    }

    /**
     * Collects settings and fills every field still null in build() with a default. Only context,
     * listener, work tag, enabled, app key and device key have setters.
     */
    public static class Builder {

        private Context context;
        private AdadVideoAdListener listener;
        private WorkScheduler scheduler;
        private PreferenceStore preferenceStore;
        private Mapper<AdContent, VideoAd> converter;
        private String appKey;
        private String deviceKey;
        private String url;
        private String workTag;
        private boolean enabled;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(AdadVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setWorkTag(String workTag) {
            this.workTag = workTag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * A null work tag becomes DefaultKeys.defaultSlotKey, a random UUID created once when
         * DefaultKeys is loaded. The store defaults to the SharedPrefsStore singleton and the
         * scheduler to a new WorkManagerScheduler.
         */
        public ClosableVideoAd build() {
            if (workTag == null) {
                workTag = DefaultKeys.defaultSlotKey;
            }
            if (preferenceStore == null) {
                preferenceStore = SharedPrefsStore.getInstance();
            }
            if (scheduler == null) {
                scheduler = new WorkManagerScheduler();
            }
            // The default converter nests a video mapper, a banner mapper and a target mapper,
            // which itself wraps the app and market mappers.
            if (converter == null) {
                converter = new VideoAdMapper(
                        new VideoMapper(),
                        new BannerMapper(),
                        new TargetMapper(
                                new AppMapper(),
                                new MarketMapper()
                        )
                );
            }
            if (url == null || url.isEmpty()) {
                url = DefaultKeys.serverUrl("https://adserver.sdk.example/AdServer/v1.0/Impression/");
            }
            return new ClosableVideoAd(context, listener, appKey, deviceKey, url, scheduler, workTag, preferenceStore, enabled, converter);
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
            return this;
        }
    }
}
