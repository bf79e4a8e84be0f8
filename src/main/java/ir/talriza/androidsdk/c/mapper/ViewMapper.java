package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.model.VideoAd;
import ir.talriza.androidsdk.model2.AdContent;

/**
 * Builds AdContent from a VideoAd. Video, companion banner and target go through their own
 * mappers, so each is null when missing in the source.
 */
public class ViewMapper implements Mapper<AdContent, VideoAd> {

    private final HeaderMapper headerMapper;
    private final ProductMapper productMapper;
    private final ContainerMapper containerMapper;

    public ViewMapper(HeaderMapper headerMapper, ProductMapper productMapper, ContainerMapper containerMapper) {
        this.headerMapper = headerMapper;
        this.productMapper = productMapper;
        this.containerMapper = containerMapper;

    }

    @Override
    public AdContent convert(VideoAd videoAd) {
        // Null input gives null; the remaining fields are copied as paired below.
        return videoAd != null ? new AdContent.Builder()
                .setVideoAsset(headerMapper.convert(videoAd.getVideo()))
                .setCompanionAsset(productMapper.convert(videoAd.getBanner()))
                .setPriceModel(videoAd.getPriceModel())
                .setTarget(containerMapper.convert(videoAd.getTarget()))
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
