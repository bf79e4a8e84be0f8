/*
 * Callbacks for a fetched JS client, a banner ad, no content, or an error code and message.
 */
package ir.talriza.androidsdk;

import ir.talriza.androidsdk.model2.StyledAdModel;

public interface BannerAdListener {

    void onFetchJsClient();

    void onFetchBannerAd(StyledAdModel bannerModel);

    void onFetchBannerAdNoContent();

    void onFetchBannerAdError(int code, String message);
}
