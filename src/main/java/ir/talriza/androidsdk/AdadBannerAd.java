/*
 * Hosts a server-driven banner inside a web view and switches its visibility as events arrive.
 * Attaching to a window calls load, which builds the presenter, the web view with this object as
 * its JavaScript bridge, and a local broadcast receiver that forwards intents to the presenter;
 * detaching calls destroy, which undoes this. Through its BannerAdListener methods the view loads
 * the cached JS client, requests or reuses a StyledAdModel, sizes itself from the model's format
 * and schedules the next fetch. The JS client then calls the @JavascriptInterface methods, which
 * show or hide the view and pass tracking data to the presenter.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.model2.StyledAdModel;
import ir.talriza.androidsdk.model2.TargetModel;
import ir.talriza.androidsdk.c.mapper.AdMapper;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.BannerMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows a remote banner ad in your application.
 */
public class AdadBannerAd extends AdadView implements BannerAdListener, JsBridge {

    /**
     * Created in load, so it is null before the first load; most callbacks dereference it without
     * a check.
     */
    private AdCallbacks presenter;
    /**
     * Last fetched model, or one given through setBannerAdModel; it supplies the refresh
     * intervals, format, tracking values and click target.
     */
    private StyledAdModel bannerAdModel;
    private AdWebView2 htmlWebView;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Stops load from building a second presenter and web view; destroy resets it so a later
     * attach builds them again.
     */
    private boolean loaded = false;
    /**
     * Set once the JS client page has finished loading; onFetchBannerAd only injects content
     * itself when this is true, otherwise onPageFinished does it.
     */
    boolean jsClientLoaded = false;
    /**
     * Pairs with loaded so hide and show each act once per transition; destroy does not reset it.
     */
    private boolean hided = false;
    /**
     * Created lazily in onFetchJsClient from the token, type and test mode at that moment, then
     * reused for every presenter call; it stays null until then.
     */
    private RequestEntity requestEntity;

    public AdadBannerAd(Context context) {
        this(context, null);
    }

    /**
     * Constructor used to inflate the class from Xml
     *
     * @param context used to load resources
     * @param attrs   Xml attributes, such as the token
     */
    public AdadBannerAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used to inflate the class from Xml
     *
     * @param context      used to load resources
     * @param attrs        Xml attributes, such as the token
     * @param defStyleAttr Xml style attribute
     */
    public AdadBannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null attrs, as from the one-argument constructor, the token attribute is absent
        // and getString yields null.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AdadBannerAd,
                0, 0);

        try {
            adContainerToken = a.getString(R.styleable.AdadBannerAd_token);
        } finally {
            // The TypedArray must be recycled even if reading fails, hence the finally block.
            a.recycle();
        }
    }

    private void __hideAd() {
        // Only views that are not already GONE are changed, which avoids posting redundant
        // updates.
        if (htmlWebView != null && (htmlWebView.getVisibility() == View.VISIBLE || htmlWebView.getVisibility() == View.INVISIBLE)) {
            // Visibility changes are posted because callers include JavaScript bridge methods that
            // do not run on the UI thread.
            post(() -> {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "make htmlWebView invisible");
                htmlWebView.setVisibility(View.GONE);
            });
        }
        if (getVisibility() == View.VISIBLE || getVisibility() == View.INVISIBLE) {
            post(() -> {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "make banner invisible");
                setVisibility(View.GONE);
            });
        }
    }

    private void __showAd() {
        // Mirrors __hideAd: each view that is not already VISIBLE gets a posted change.
        if (htmlWebView != null && htmlWebView.getVisibility() != View.VISIBLE) {
            post(() -> {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "make htmlWebView visible");
                htmlWebView.setVisibility(View.VISIBLE);
            });
        }
        if (getVisibility() != View.VISIBLE) {
            post(() -> {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "make banner visible");
                setVisibility(View.VISIBLE);
            });
        }

    }

    private void loadBannerContent() {
        // Every link of the chain is checked, so a missing model, format or container type only
        // logs.
        if (bannerAdModel != null && bannerAdModel.getFormat() != null && bannerAdModel.getFormat().getContainerType() != null) {
            // The container type is formatted with %s into a javascript: URL that calls
            // showContainerByType in the loaded page; a type whose text is T gives
            // javascript:showContainerByType('T').
            String script = String.format("javascript:showContainerByType('%s')", bannerAdModel.getFormat().getContainerType());
            post(() -> {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Loading bannerContent into banner and make banner visible");
                // Needs htmlWebView, so this only works after load.
                htmlWebView.loadUrl(script);
            });
        } else {
            com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "not bannerContent available");
        }
    }

    @Override
    public void destroy() {
        // The receiver is unregistered first so no more intents reach the presenter while the web
        // view is being destroyed.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        if (htmlWebView != null)
            htmlWebView.destroy();
        super.destroy();
        // Resetting the flags lets the next onAttachedToWindow run a full load again.
        loaded = false;
        jsClientLoaded = false;
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner ad destroyed");
    }

    /**
     * Delay in seconds before retrying after a fetch error. It is 60 when there is no model or the
     * value is not positive; otherwise it is the model's error refresh interval.
     */
    protected int getErrorRefreshInterval() {
        if (bannerAdModel == null || bannerAdModel.getErrorRefreshInterval() <= 0)
            return 60; // 1 Minute
        else
            return bannerAdModel.getErrorRefreshInterval();
    }

    /**
     * Delay in seconds after a no-content reply. It is 60 when there is no model or the value is
     * not positive; otherwise it is the model's no-content refresh interval.
     */
    protected int getNoContentRefreshInterval() {
        if (bannerAdModel == null || bannerAdModel.getNoContentRefreshInterval() <= 0)
            return 60; // 1 Minute
        else
            return bannerAdModel.getNoContentRefreshInterval();
    }

    protected int getRefreshInterval() {
        // Same fallback rule as the two intervals above: a model value of 0 gives 60 seconds, a
        // value of 30 gives 30.
        if (bannerAdModel == null || bannerAdModel.getRefreshInterval() <= 0)
            return 60;
        else
            return bannerAdModel.getRefreshInterval();
    }

    public void hide() {
        // Only a loaded banner that is not already hidden reacts; a second call does nothing.
        if (loaded && !hided) {
            com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner ad hide method called");
            // presenter.dismiss is called only when a refresh was scheduled, which happens only
            // for a positive refresh interval.
            if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Cancel fetchAd in Banner hide method");
                presenter.dismiss();
            }
            // The view's visibility is not changed here, only the flag read by isVisible.
            visible = false;
            hided = true;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * @return return true if you banner is in test mode
     */
    public boolean isTestMode() {
        return testMode;
    }

    @Override
    @JavascriptInterface
    public boolean isUnitySdk() {
        // Called from the JS client; this view always answers false.
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner isUnitySdk called");
        return false;
    }

    /**
     * @return true if your banner is visible and false if it's hided
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Creates the presenter and the web view of this banner and starts loading it.
     * Does nothing if the banner is already loaded or the SDK is not initialized.
     */
    public void load() {
        if (Adad.isInitialized()) {
            if (!loaded) {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner ad load method called");
                // The presenter gets this view as its listener, a per-instance job tag built from
                // jobTag plus the random container id, and the container type current at this
                // moment, so a later setAdContainerType does not reach it.
                this.presenter = new BannerAdPresenter(this,
                        new WorkManagerScheduler(),
                        new AdMapper(new BannerMapper(), new TargetMapper(new AppMapper(), new MarketMapper())),
                        adContainerId,
                        jobTag + adContainerId,
                        DefaultKeys.serverUrl("http://adserver.example/AdServer/v1.0/Impression/"),
                        adContainerType);
                // The web view is built from the application context rather than the view's own
                // context.
                this.htmlWebView = new AdWebView2.AdWebViewBuilder(getContext().getApplicationContext()).build();
                htmlWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        String debugMessage = String.format(
                                Locale.ENGLISH,
                                "%sline %d: %s",
                                "console",
                                consoleMessage.lineNumber(),
                                consoleMessage.message());

                        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", debugMessage);
                        // Returning true marks the message as handled by this client.
                        return true;
                    }
                });
                htmlWebView.addJsBridge(this);
                addView(htmlWebView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Created after the presenter because onReceive forwards intents to it.
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (presenter != null)
                            presenter.onIntentReceived(intent);
                    }
                };
                // Broadcasts for this banner use its container id as action
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(adContainerId);
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
                // This ready value can change to true only in onFetchBannerAd when a new JS client
                // version is recorded.
                presenter.setReady(false);
                loaded = true;
            }
        } else {
            com.sdk.logging.Logger.error("NOVA_SDK_BANNER", "Can't load banner ad, because nova sdk is not initialized");
        }
    }

    @Override
    @JavascriptInterface
    public void log(String tag, String level, String message) {
        // Maps the JS log level to the logger; verbose, assert and unknown levels go to debug, and
        // a null level throws NullPointerException because a String switch cannot take null.
        switch (level) {
            case "verbose": {
                com.sdk.logging.Logger.debug(tag, message);
                break;
            }
            case "debug": {
                com.sdk.logging.Logger.debug(tag, message);
                break;
            }
            case "info": {
                com.sdk.logging.Logger.info(tag, message);
                break;
            }
            case "warn": {
                com.sdk.logging.Logger.warn(tag, message);
                break;
            }
            case "error": {
                com.sdk.logging.Logger.error(tag, message);
                break;
            }
            case "fatal": {
                com.sdk.logging.Logger.fatal(tag, message);
                break;
            }
            case "assert": {
                com.sdk.logging.Logger.debug(tag, message);
                break;
            }
            default: {
                com.sdk.logging.Logger.debug(tag, message);
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading on attach means an XML-inflated banner starts on its own; load's guard makes
        // repeated attaches harmless.
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tear-down runs before the superclass detach so the receiver and web view are released
        // while the view is still intact.
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFetchBannerAd(StyledAdModel model) {
        bannerAdModel = model;
        // A model that disables the SDK is stored but not laid out, shown or scheduled.
        if (!bannerAdModel.isDisableSdk()) {
            // When updateJsClientVersion returns true for the model's version, the presenter is
            // marked ready, which the log line describes as forcing a JS client download.
            if (CacheUtils.updateJsClientVersion(getContext(), bannerAdModel.getJsClientVersion())) {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Force downloading jsClient for version " + bannerAdModel.getJsClientVersion());
                presenter.setReady(true);
            }

            // The format's width and height are in dp and are converted to pixels before being
            // written into the existing layout params.
            int displayWidth = CacheUtils.dpToPx(getContext(), bannerAdModel.getFormat().getWidth());
            int displayHeight = CacheUtils.dpToPx(getContext(), bannerAdModel.getFormat().getHeight());
            getLayoutParams().width = displayWidth;
            getLayoutParams().height = displayHeight;

            if (jsClientLoaded)
                loadBannerContent();

            // A refresh is scheduled only for a positive model interval, so getRefreshInterval
            // here returns that model value.
            if (bannerAdModel.getRefreshInterval() > 0)
                presenter.onRequestDelayed(requestEntity, getRefreshInterval(), TimeUnit.SECONDS);
            // Called on the calling thread, unlike the posted onLoaded in onJsClientAdLoaded.
            if (adListener != null)
                adListener.onLoaded();
        } else {
            com.sdk.logging.Logger.info("NOVA_SDK_BANNER", "Nova sdk disabled for banner ads");
        }
    }

    @Override
    public void onFetchBannerAdError(int httpErrorCode, String errorReason) {
        // Hiding and retrying happen only for the BANNER container type; other types only notify
        // the listener.
        if (adContainerType.equals(AdFormat.BANNER)) {
            __hideAd();
            // With no model yet, the retry delay is 60 seconds.
            presenter.onRequestDelayed(requestEntity, getErrorRefreshInterval(), TimeUnit.SECONDS);
        }
        if (adListener != null)
            adListener.onError(httpErrorCode, errorReason);
    }

    @Override
    public void onFetchBannerAdNoContent() {
        // Unlike the error path, the listener is not told about an empty reply.
        if (adContainerType.equals(AdFormat.BANNER)) {
            __hideAd();
            presenter.onRequestDelayed(requestEntity, getNoContentRefreshInterval(), TimeUnit.SECONDS);
        }
    }

    @Override
    public void onFetchJsClient() {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "onFetchJsClient event received in banner");
        String jsClientContent = CacheUtils.loadCachedJsClient(getContext());
        // A null or empty cache leaves the banner unloaded and nothing is requested or scheduled.
        if (jsClientContent != null && !jsClientContent.isEmpty()) {
            htmlWebView.loadContent(jsClientContent);
            // The client is set right after loadContent; its onPageFinished injects the content
            // and only then sets jsClientLoaded.
            htmlWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "JsClient successfully loaded into banner");
                    loadBannerContent();
                    jsClientLoaded = true;
                }
            });
            // An existing model, for example one given through setBannerAdModel, is reapplied
            // instead of sending a new request.
            if (bannerAdModel != null) {
                onFetchBannerAd(bannerAdModel);
            } else {
                // The entity is built once; later token, type or test mode changes do not reach
                // it.
                if (requestEntity == null)
                    requestEntity = RequestEntity.create(getContext(), Adad.getAppKey(), adContainerToken, adContainerType, isTestMode(), null);

                presenter.onRequest(requestEntity);
            }
        } else {
            com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "No jsClient available to load into banner, banner will be not show nor rescheduled, it's a bug, fix it");
        }
    }

    @Override
    @JavascriptInterface
    public void onJsClientAboutUsClicked(String adadTargetLink) {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientAboutUsClicked called");
        // The link becomes the fallback URL of an otherwise empty target for IntentUtils to open.
        TargetModel target = new TargetModel.Builder()
                .setFallbackUrl(adadTargetLink)
                .build();

        IntentUtils.openAction(getContext(), target);
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdClicked(String crd) {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientAdClicked called");
        // Requires a fetched model; the format's click tracking and the crd string from the JS
        // client go to presenter.onRequestFailedWithReason before the model's target is opened.
        presenter.onRequestFailedWithReason(requestEntity, bannerAdModel.getFormat().getClickTracking(), crd);

        IntentUtils.openAction(getContext(), bannerAdModel.getTarget());
        if (adListener != null)
            post(() -> adListener.onActionOccurred(ActionType.CLICK.getValue()));
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdClosed() {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientAdClosed called");
        // Passes the format's close tracking to presenter.onRequestCancelled; the view itself is
        // not hidden here.
        presenter.onRequestCancelled(requestEntity, bannerAdModel.getFormat().getCloseTracking());
        if (adListener != null)
            post(adListener::onClosed);
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdLoaded() {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientAdLoaded called, ad is loaded successfully in jsClient");
        // Runs on a WebView thread, which is why __showAd and the listener calls are posted.
        __showAd();
        // The flag is set at once while the visibility change runs later on the UI thread.
        visible = true;
        // Passes the format's impression tracking to presenter.onRequestFailed; a null model
        // throws here.
        presenter.onRequestFailed(requestEntity, bannerAdModel.getFormat().getImpressionTracking());
        if (adListener != null)
            post(adListener::onLoaded);
    }

    @Override
    @JavascriptInterface
    public void onJsClientError() {
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "onJsClientError called, banner content failed to load in jsClient, banner will be hided");
        // Nothing is rescheduled here; a later refresh depends on an earlier schedule.
        visible = false;
        __hideAd();
    }

    @Override
    @JavascriptInterface
    public void onJsClientRemoveAdsClicked() {
        // Only logs; the view takes no action.
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientRemoveAdsClicked called");
    }

    @Override
    @JavascriptInterface
    public void onJsClientReportAdClicked() {
        // Only logs; the view takes no action.
        com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner onJsClientReportAdClicked called");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Gaining focus calls show and losing it calls hide, so their guards keep this from acting
        // twice; show is given the context cast to Activity.
        if (hasWindowFocus) {
            show((Activity) getContext());
        } else {
            hide();
        }
    }

    /**
     * Sets the token of this view's ad container.
     *
     * @param adContainerToken token of the ad container
     */
    public void setAdContainerToken(String adContainerToken) {
        // Used only when onFetchJsClient first builds the request entity.
        this.adContainerToken = adContainerToken;
    }

    /**
     * Sets the type of ad container that will be shown in this view.
     *
     * @param adContainerType type of banner ad that will be shown in this view.
     */
    public void setAdContainerType(AdFormat adContainerType) {
        // Read at once by the error and no-content callbacks, but reaches the presenter only if
        // set before load.
        this.adContainerType = adContainerType;
    }

    public void setBannerAdModel(StyledAdModel model) {
        // A model set before onFetchJsClient makes that call reuse it instead of sending a
        // request.
        this.bannerAdModel = model;
    }

    /**
     * Sets test mode for your banner ad.
     *
     * @param testMode indicate test mode for show
     */
    public void setTestMode(boolean testMode) {
        // Like the token, it matters only until the request entity is built.
        this.testMode = testMode;
    }

    /**
     * Shows a loaded banner again after {@link #hide()} and reschedules its refresh.
     * Has no effect unless the banner is loaded and hidden.
     *
     * @param activity not used
     */
    public void show(Activity activity) {
        if (loaded && hided) {
            com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Banner show method called");
            visible = true;
            hided = false;
            // Scheduling is again tied to a positive refresh interval, matching the cancel in
            // hide.
            if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
                com.sdk.logging.Logger.debug("NOVA_SDK_BANNER", "Reschedule fetchAd in Banner show method");
                presenter.onRequestDelayed(requestEntity, getRefreshInterval(), TimeUnit.SECONDS);
            }
        }
    }
}
