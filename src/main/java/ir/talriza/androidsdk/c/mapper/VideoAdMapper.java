/*
 * Converts a parsed video ad response into AdContent. The video, companion banner and target go to
 * the three mappers given at construction. The price model, ids, the three refresh intervals, the
 * client version, the disable flag and the impression URL are copied as they are. The ad type is
 * looked up with ViewType.fromValue.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.model.VideoAd;
import ir.talriza.androidsdk.model2.AdContent;

/**
 * Builds AdContent from a VideoAd. Video, companion banner and target go through their own
 * mappers, so each is null when missing in the source.
 */
public class VideoAdMapper implements Mapper<AdContent, VideoAd> {

    /**
     * Called without null checks, so all three must be non-null whenever a non-null video ad is
     * converted.
     */
    private final VideoMapper videoMapper;
    private final BannerMapper bannerMapper;
    private final TargetMapper targetMapper;

    public VideoAdMapper(VideoMapper videoMapper, BannerMapper bannerMapper, TargetMapper targetMapper) {
        this.videoMapper = videoMapper;
        this.bannerMapper = bannerMapper;
        this.targetMapper = targetMapper;

    }

    /**
     * A missing nested object does not stop the build. For example, a video ad with no banner
     * yields AdContent whose companion asset is null, while every other field is still set.
     */
    @Override
    public AdContent convert(VideoAd videoAd) {
        // Null input gives null; the remaining fields are copied as paired below.
        return videoAd != null ? new AdContent.Builder()
                .setVideoAsset(videoMapper.convert(videoAd.getVideo()))
                .setCompanionAsset(bannerMapper.convert(videoAd.getBanner()))
                .setPriceModel(videoAd.getPriceModel())
                .setTarget(targetMapper.convert(videoAd.getTarget()))
                .setAdId(videoAd.getAdId())
                .setAdType(ViewType.fromValue(videoAd.getAdType()))
                .setImpressionId(videoAd.getImpressionId())
                .setRefreshInterval(videoAd.getRefreshInterval())
                .setErrorRefreshInterval(videoAd.getErrorRefreshInterval())
                .setNoContentRefreshInterval(videoAd.getNoContentRefreshInterval())
                .setJsClientVersion(videoAd.getJsClientVersion())
                .setDisableSdk(videoAd.isDisableSdk())
                .setImpressionUrl(videoAd.getImpressionUrl())
                .build() : null;
    }
}
