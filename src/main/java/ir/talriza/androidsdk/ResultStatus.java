/*
 * Three outcomes: succeeded, failed, or to be tried again.
 */
package ir.talriza.androidsdk;

public enum ResultStatus {

    SUCCESS,

    FAILURE,

    RETRY
}
