package ir.talriza.androidsdk.push_notification;

import android.app.PendingIntent;

/**
 * Supplies the {@link PendingIntent} attached to a notification.
 */
public interface PendingIntentProvider {

    /**
     * @return instance of pending intent.
     */
    PendingIntent createPendingIntent();
}
