/*
 * A WebView for ads, built on the application context rather than the Context passed in.
 * resetContent() blanks and hides it, and destroy() also detaches it from its parent and removes
 * its children before the WebView is destroyed.
 */
package ir.talriza.androidsdk;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attributeSet) {
        super(context.getApplicationContext(), attributeSet);
    }

    public void resetContent() {
        stopLoading();
        clearCache(true);
        clearHistory();
        // Below API 18 the view is cleared with clearView(); from API 18 on, about:blank is loaded
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            clearView();
        } else {
            loadUrl("about:blank");
        }
        setVisibility(GONE);
    }

    @Override
    public void destroy() {
        resetContent();
        WindowUtils.removeFromParent(this);
        removeAllViews();
        super.destroy();
    }
}
