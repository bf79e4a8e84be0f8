/*
 * Names the start and completion playback events sent by the reporter.
 */
package ir.talriza.androidsdk;

public enum PlaybackEvent {
    START,
    COMPLETE
}
