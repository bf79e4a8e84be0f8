package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model2.StyledAdModel;

/**
 * Builds a StyledAdModel from a BannerAd. The nested banner and target go through ProductMapper
 * and ContainerMapper, which pass null through, so a missing part yields a null field rather than
 * an exception.
 */
public class AdMapper implements Mapper<StyledAdModel, BannerAd> {

    private final ProductMapper productMapper;
    private final ContainerMapper containerMapper;

    public AdMapper(ProductMapper productMapper, ContainerMapper containerMapper) {
        this.productMapper = productMapper;
        this.containerMapper = containerMapper;
    }

    @Override
    public StyledAdModel convert(BannerAd styledAd) {
        // Null input gives null; the other fields are copied as paired below.
        return styledAd != null ? new StyledAdModel.StyledAdModelBuilder()
                .setFormat(productMapper.convert(styledAd.getBanner()))
                .setPriceModel(styledAd.getPriceModel())
                .setTarget(containerMapper.convert(styledAd.getTarget()))
                .setAdId(styledAd.getAdId())
                .setAdType(ViewType.fromValue(styledAd.getAdType()))
                .setImpressionId(styledAd.getImpressionId())
                .setRefreshInterval(styledAd.getRefreshInterval())
                .setErrorRefreshInterval(styledAd.getErrorRefreshInterval())
                .setNoContentRefreshInterval(styledAd.getNoContentRefreshInterval())
                .setJsClientVersion(styledAd.getJsClientVersion())
                .setDisableSdk(styledAd.isDisableSdk())
                .setImpressionUrl(styledAd.getImpressionUrl())
                .build() : null;
    }
}
