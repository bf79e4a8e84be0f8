/*
 * Turns a parsed Banner into the AdFormat that VideoAdMapper sets as a video ad's companion asset.
 * Banner.fromJson has already turned missing tracking URLs into empty strings, so those reach the
 * AdFormat as "" rather than null.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Banner;
import ir.talriza.androidsdk.model2.AdFormat;

/**
 * Copies the banner's container type, size and click, close and impression tracking URLs; null
 * banner gives null.
 */
public class BannerMapper implements Mapper<AdFormat, Banner> {
    @Override
    public AdFormat convert(Banner banner) {
        return banner != null ? new AdFormat.Builder()
                .setContainerType(banner.getContainerType())
                .setWidth(banner.getWidth())
                .setHeight(banner.getHeight())
                .setClickTracking(banner.getClickTracking())
                .setCloseTracking(banner.getCloseTracking())
                .setImpressionTracking(banner.getImpressionTracking())
                .build() : null;
    }
}
