/*
 * Wraps a UrlWithTimeout in a one-shot service PendingIntent with the delete action. It is created
 * lazily and mirrors the click provider.
 */
package ir.talriza.androidsdk.push_notification.pending_intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ir.talriza.androidsdk.model2.UrlWithTimeout;
import ir.talriza.androidsdk.push_notification.PendingIntentProvider;

public class DeletePendingIntent implements PendingIntentProvider {

    private final int requestCode;
    private final Context context;
    private final UrlWithTimeout data;

    public DeletePendingIntent(Context context, int requestCode, UrlWithTimeout data) {

        this.context = context;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public PendingIntent createPendingIntent() {

        // Uses the same "data" extra key as the click intent; only the action differs.
        Intent intent = new Intent("ir.talriza.push_notification.actions.adad_notification_action.delete");
        intent.putExtra("data", data);
        // Extras do not count toward Intent equality, so the requestCode is what sets this
        // PendingIntent apart from others with the same action. FLAG_ONE_SHOT allows a single
        // send.
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
    }
}
