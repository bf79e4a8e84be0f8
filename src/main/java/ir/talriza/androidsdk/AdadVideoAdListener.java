package ir.talriza.androidsdk;

/**
 * Specialized {@link AdadAdListener} that adds video ad specific methods.
 */
public interface AdadVideoAdListener extends AdadAdListener {

    /**
     * Called when the video ad completes
     */
    void onVideoAdComplete();

    /**
     * Called when the video ad is destroyed
     */
    void onVideoAdDestroy();

    /**
     * Called when the video ad starts
     */
    void onVideoAdStart();

}
