/*
 * Lists the ad lifecycle events as plain constants, with no numeric code attached to any of them.
 */
package ir.talriza.androidsdk;

public enum AdEvent {
    ON_LOAD,
    ON_SHOW,
    ON_ACTION,
    ON_ERROR,
    ON_CLOSE
}
