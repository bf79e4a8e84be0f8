/*
 * Callbacks an ad receives: request events, dismissal and readiness changes.
 */
package ir.talriza.androidsdk;

public interface AdCallbacks extends AdRequestListener {
    void dismiss();
    void setReady(boolean isReady);
}
