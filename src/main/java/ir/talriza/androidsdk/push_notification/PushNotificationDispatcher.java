package ir.talriza.androidsdk.push_notification;

import android.content.Context;

import ir.talriza.androidsdk.model2.PushNotificationAdModel;
import ir.talriza.androidsdk.push_notification.display.NotificationDisplay;

public class PushNotificationDispatcher {
    /**
     * shows the push notification ad through a {@link NotificationDisplay} when its type is 13.
     *
     * @param context                 android context
     * @param pushNotificationSetting the content of push notification ad
     */
    public static void dispatch(Context context, PushNotificationAdModel pushNotificationSetting) {
        // Any other type is ignored without notice. pushNotificationSetting and its model must be
        // non-null.
        if (pushNotificationSetting.getPushNotificationModel().getOpcode() == 13)
            new NotificationDisplay().show(context, pushNotificationSetting);
    }
}
