/*
 * WebView subclass that shows ad HTML in a fixed, non-scrolling, non-zoomable, transparent view
 * that starts hidden. The constructor applies all settings. After that, loadContent renders an
 * HTML string against the stored base URL, and addJsBridge exposes a JsBridge to page scripts
 * under the name adad_sdk. destroy removes that same name before tearing the view down.
 * AdWebViewBuilder supplies the default base URL and an EmptyWebContent.
 */
package ir.talriza.androidsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
@SuppressWarnings("CanBeFinal")
public class AdWebView2 extends AdWebView {

    private final WebContent content;
    private final String baseUrl;

    public AdWebView2(Context context, AttributeSet attrs, WebContent content, String baseUrl) {
        super(context, attrs);

        this.content = content;
        this.baseUrl = baseUrl;
        this.applyDefaultSettings();

        // Internal code shall still be able to run JavaScript
        this.getSettings().setJavaScriptEnabled(true);

        // Allow access to HTML5 local storage
        this.getSettings().setDomStorageEnabled(true);

        // Disable resource web caching
        this.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load skip the HTTP cache, and clearCache(true) below also
        // drops anything already stored on disk.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setBackgroundColor(Color.TRANSPARENT);

        this.clearCache(true);
        this.clearHistory();

        // Nothing in this class makes the view visible again, so showing it is left to whoever
        // loads content into it.
        this.setVisibility(View.INVISIBLE);


        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        this.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });

        this.setLongClickable(false);
        this.setHapticFeedbackEnabled(false);
        this.setOnTouchListener(null);

        // setWebContentsDebuggingEnabled exists only from API 19, hence the version check; it is a
        // static switch that affects all WebViews in the process.
        if (Build.VERSION.SDK_INT >= 19) {
            this.setWebContentsDebuggingEnabled(false);
        }

    }

    @SuppressLint("AddJavascriptInterface")
    public void addJsBridge(JsBridge jsBridge) {
        // Page JavaScript reaches the bridge as the global object adad_sdk, and only its
        // @JavascriptInterface methods can be called.
        this.addJavascriptInterface(jsBridge, "adad_sdk");
    }

    @SuppressWarnings("deprecation")
    private void applyDefaultSettings() {
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalScrollbarOverlay(false);
        this.setVerticalScrollBarEnabled(false);
        this.setVerticalScrollbarOverlay(false);
        this.getSettings().setSupportZoom(false);
    }


    // computeScroll, overScrollBy and scrollTo all do nothing, so the content stays at its initial
    // position whatever scroll is requested.
    @Override
    public void computeScroll() {
        // do not implement scrolling
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {

    }

    public void loadContent(String content) {
        // Relative script and resource paths in the HTML resolve against baseUrl, and the string
        // is treated as UTF-8 text/html.
        this.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
    }

    @Override
    public void destroy() {
        // The name must match the one registered in addJsBridge, and it is removed before
        // super.destroy because the view can no longer be used after that.
        this.removeJavascriptInterface("adad_sdk");
        super.destroy();
    }

    // Builds views with a null AttributeSet, an EmptyWebContent and the default base URL; the
    // builder offers no way to change either value.
    public static class AdWebViewBuilder {
        private final Context context;
        private WebContent contentSource;
        private String baseUrl = "https://cdn.example/web-client/js/";

        public AdWebViewBuilder(Context context) {
            this.context = context;
            this.contentSource = new EmptyWebContent();
        }

        public AdWebView2 build() {
            return new AdWebView2(context, null, this.contentSource, baseUrl);
        }
    }
}
