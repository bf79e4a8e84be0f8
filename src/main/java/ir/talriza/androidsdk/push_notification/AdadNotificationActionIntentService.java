/*
 * Turns a notification's click or dismiss intent into a local broadcast that
 * PushNotificationAdService picks up, because the broadcast action is DefaultKeys.defaultNonce and
 * its "m" extra is "m_a_e". A click sends AdEvent.ON_ACTION with a PushActionData extra, and a
 * delete sends AdEvent.ON_CLOSE with a UrlWithTimeout extra.
 */
package ir.talriza.androidsdk.push_notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import ir.talriza.androidsdk.AdEvent;
import ir.talriza.androidsdk.BroadcastSender;
import ir.talriza.androidsdk.Broadcaster;
import ir.talriza.androidsdk.DefaultKeys;
import ir.talriza.androidsdk.model2.PushActionData;
import ir.talriza.androidsdk.model2.UrlWithTimeout;

public class AdadNotificationActionIntentService extends IntentService {
    public AdadNotificationActionIntentService() {
        // IntentService uses this name for its worker thread.
        super("AdadNotificationActionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or any action other than the two below, produces no broadcast.
        if (intent != null) {
            Broadcaster broadcaster = new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext()));
            broadcaster.setAction(DefaultKeys.defaultNonce);

            String action = intent.getAction();

            if ("ir.talriza.push_notification.actions.adad_notification_action.click".equals(action)) {
                handleClick(intent, broadcaster);
            } else if ("ir.talriza.push_notification.actions.adad_notification_action.delete".equals(action)) {
                handleDelete(intent, broadcaster);
            }
        }
    }

    private void handleClick(Intent intent, Broadcaster broadcaster) {
        // If the "data" extra is missing, null is sent, and the receiver logs it and reports
        // nothing.
        final PushActionData data = (PushActionData) intent.getParcelableExtra("data");
        Bundle b = new Bundle();
        b.putString("m", "m_a_e");
        b.putSerializable("a_e", AdEvent.ON_ACTION);
        b.putParcelable("data", data);
        broadcaster.addExtras(b);
        broadcaster.send();
    }

    private void handleDelete(Intent intent, Broadcaster broadcaster) {
        final UrlWithTimeout data = (UrlWithTimeout) intent.getParcelableExtra("data");
        Bundle b = new Bundle();
        b.putString("m", "m_a_e");
        // This bundle has the same shape as a click, so the receiver tells the two apart only by
        // the "a_e" event.
        b.putSerializable("a_e", AdEvent.ON_CLOSE);
        b.putParcelable("data", data);
        broadcaster.addExtras(b);
        broadcaster.send();
    }

}
