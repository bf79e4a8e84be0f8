package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model2.StyledAdModel;

/**
 * Builds a StyledAdModel from a BannerAd. The nested banner and target go through BannerMapper
 * and TargetMapper, which pass null through, so a missing part yields a null field rather than
 * an exception.
 */
public class AdMapper implements Mapper<StyledAdModel, BannerAd> {

    private final BannerMapper bannerMapper;
    private final TargetMapper targetMapper;

    public AdMapper(BannerMapper bannerMapper, TargetMapper targetMapper) {
        this.bannerMapper = bannerMapper;
        this.targetMapper = targetMapper;
    }

    @Override
    public StyledAdModel convert(BannerAd bannerAd) {
        // Null input gives null; the other fields are copied as paired below.
        return bannerAd != null ? new StyledAdModel.StyledAdModelBuilder()
                .setFormat(bannerMapper.convert(bannerAd.getBanner()))
                .setPriceModel(bannerAd.getPriceModel())
                .setTarget(targetMapper.convert(bannerAd.getTarget()))
                .setAdId(bannerAd.getAdId())
                .setAdType(ViewType.fromValue(bannerAd.getAdType()))
                .setImpressionId(bannerAd.getImpressionId())
                .setRefreshInterval(bannerAd.getRefreshInterval())
                .setErrorRefreshInterval(bannerAd.getErrorRefreshInterval())
                .setNoContentRefreshInterval(bannerAd.getNoContentRefreshInterval())
                .setJsClientVersion(bannerAd.getJsClientVersion())
                .setDisableSdk(bannerAd.isDisableSdk())
                .setImpressionUrl(bannerAd.getImpressionUrl())
                .build() : null;
    }
}
