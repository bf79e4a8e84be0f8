/*
 * Methods that page JavaScript can call on the object AdWebView2 registers as adad_sdk; on API 17
 * and later, only methods marked @JavascriptInterface are exposed to scripts. Implementations
 * receive ad events and log messages from the page.
 */
package ir.talriza.androidsdk;

import android.webkit.JavascriptInterface;

@SuppressWarnings("JavascriptInterface")
public interface JsBridge {

    @JavascriptInterface
    boolean isUnitySdk();

    @JavascriptInterface
    void log(String level1, String level2, String message);

    @JavascriptInterface
    void onJsClientAdClicked(String actionTypeRaw);

    @JavascriptInterface
    void onJsClientReportAdClicked();

    @JavascriptInterface
    void onJsClientAboutUsClicked(String url);

    @JavascriptInterface
    void onJsClientRemoveAdsClicked();

    @JavascriptInterface
    void onJsClientError();

    @JavascriptInterface
    void onJsClientAdLoaded();

    @JavascriptInterface
    void onJsClientAdClosed();

}
