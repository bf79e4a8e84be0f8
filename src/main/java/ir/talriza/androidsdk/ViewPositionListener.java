/*
 * Marker interface with no methods; VideoPlayerView implements it and VideoEventReporter stores
 * one.
 */
package ir.talriza.androidsdk;

public interface ViewPositionListener {
}
