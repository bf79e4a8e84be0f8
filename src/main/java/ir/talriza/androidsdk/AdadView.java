package ir.talriza.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.UUID;

/**
 * Base view of the SDK's ad views, holding their shared fields.
 */
public abstract class AdadView extends FrameLayout {

    /**
     * Random per instance. AdadBannerAd uses it as the broadcast action and inside the job tag.
     */
    protected final String adContainerId = UUID.randomUUID().toString();
    protected String appToken;
    protected String adContainerToken;
    protected AdadAdListener adListener;
    /**
     * AdadBannerAd appends adContainerId to this to form a per-view tag.
     */
    protected String jobTag = "j_t_b_a";
    protected AdFormat adContainerType = AdFormat.BANNER;
    protected boolean testMode;
    protected boolean ready = false;
    protected boolean visible = false;

    public AdadView(Context context) {
        this(context, null);
    }

    /**
     * Constructor used to inflate the class from Xml
     *
     * @param context used to load resources
     * @param attrs   Xml attributes
     */
    public AdadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used to inflate the class from Xml
     *
     * @param context      used to load resources
     * @param attrs        Xml attributes
     * @param defStyleAttr Xml style attribute
     */
    public AdadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Color 0 is fully transparent.
        this.setBackgroundColor(0);
        // Posted, so it runs after construction and overrides any earlier visibility. The view
        // stays GONE until an ad shows it.
        post(() -> {
            setVisibility(View.GONE);
        });
    }

    /**
     * Removes all child views of this view.
     */
    public void destroy() {
        removeAllViews();
    }

    /**
     * Returns the random id of this view's ad container.
     */
    public String getAdContainerId() {
        return adContainerId;
    }

    /**
     * Returns the token of this view's ad container.
     */
    public String getAdContainerToken() {
        return adContainerToken;
    }

    /**
     * Sets the listener for ad events.
     *
     * @param listener instance implementing the AdadAdListener interface
     */
    public void setAdListener(AdadAdListener listener) {
        this.adListener = listener;
    }

}
