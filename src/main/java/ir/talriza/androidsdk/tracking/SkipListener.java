/*
 * Called once by VideoProgressTracker when playback reaches the skip offset.
 */
package ir.talriza.androidsdk.tracking;

public interface SkipListener {

    void onSkipOffsetReached();

}
