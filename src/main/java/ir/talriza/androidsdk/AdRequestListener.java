/*
 * Callback contract, on top of IntentListener, reporting each stage of an ad request together with
 * the RequestEntity involved.
 */
package ir.talriza.androidsdk;

import ir.talriza.androidsdk.entity.RequestEntity;

import java.util.concurrent.TimeUnit;

public interface AdRequestListener extends IntentListener {
    void onRequest(RequestEntity request);

    void onRequestDelayed(RequestEntity request, int delay, TimeUnit timeUnit);

    /**
     * The failure callbacks pass a tracking code, and the WithReason variant adds a reason string.
     */
    void onRequestFailed(RequestEntity request, String trackingCode);

    void onRequestFailedWithReason(RequestEntity request, String trackingCode, String reason);

    void onRequestCancelled(RequestEntity request, String trackingCode);
}
