package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.Banner;
import ir.talriza.androidsdk.model2.AdFormat;

/**
 * Copies the banner's name, size, border, clickability and background colour; null banner gives
 * null.
 */
public class BannerMapper implements Mapper<AdFormat, Banner> {
    @Override
    public AdFormat convert(Banner banner) {
        return banner != null ? new AdFormat.Builder()
                .setName(banner.getName())
                .setWidth(banner.getWidth())
                .setHeight(banner.getHeight())
                .setBorderWidth(banner.getBorderWidth())
                .setClickable(banner.isClickable())
                .setBackgroundColor(banner.getBackgroundColor())
                .build() : null;
    }
}
