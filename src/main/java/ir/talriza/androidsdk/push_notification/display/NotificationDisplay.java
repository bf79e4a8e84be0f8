/*
 * Turns a push notification ad model into a shown system notification. The inner notification
 * fields are copied into a PushNotification.Builder, and a click provider and a delete provider
 * are attached before the notification is built and shown. The click provider carries the price
 * model, target, impression id and click URL as PushActionData. The delete provider carries only
 * the delete URL, wrapped in a UrlWithTimeout.
 */
package ir.talriza.androidsdk.push_notification.display;

import android.content.Context;

import ir.talriza.androidsdk.CacheUtils;
import ir.talriza.androidsdk.model2.PushNotificationAdModel;
import ir.talriza.androidsdk.model2.PushActionData;
import ir.talriza.androidsdk.model2.UrlWithTimeout;
import ir.talriza.androidsdk.push_notification.NotificationIcon;
import ir.talriza.androidsdk.push_notification.PushNotification;
import ir.talriza.androidsdk.push_notification.pending_intent.ClickPendingIntent;
import ir.talriza.androidsdk.push_notification.pending_intent.DeletePendingIntent;

public class NotificationDisplay {

    /**
     * A null model shows nothing. A non-null model must return a non-null
     * getPushNotificationModel(), because every field read below dereferences it.
     */
    public void show(Context context, PushNotificationAdModel model) {
        if (model != null) {

            // CacheUtils.nextRequestId() is called three times, giving the notification id and the
            // click and delete request codes from separate calls. The small icon name is mapped to
            // a drawable resource through NotificationIcon.fromName(...).getIconRes().
            PushNotification.Builder builder = new PushNotification.Builder(CacheUtils.nextRequestId())
                    .setTitle(model.getPushNotificationModel().getTitle())
                    .setText(model.getPushNotificationModel().getText())
                    .setSoundUri(model.getPushNotificationModel().getSubtext())
                    .setLargeIconPath(model.getPushNotificationModel().getIcon())
                    .setSmallIcon(NotificationIcon.fromName(model.getPushNotificationModel().getSmallIcon()).getIconRes())
                    .setBigImagePath(model.getPushNotificationModel().getBigPicture())
                    .setSubText(model.getPushNotificationModel().getBigContentTitle())
                    .setSummaryText(model.getPushNotificationModel().getSummaryText())
                    .setBigText(model.getPushNotificationModel().getBigText())
                    .setContentInfo(model.getPushNotificationModel().getSound())
                    .setContentIntent(new ClickPendingIntent(context, CacheUtils.nextRequestId(), new PushActionData.Builder()
                            .setPriceModel(model.getPriceModel())
                            .setTarget(model.getTarget())
                            .setImpressionId(model.getImpressionId())
                            .setClickUrl(model.getPushNotificationModel().getClickUrl())
                            .build()))
                    .setDeleteIntent(new DeletePendingIntent(context, CacheUtils.nextRequestId(), new UrlWithTimeout.UrlWithTimeoutBuilder()
                            .setUrl(model.getPushNotificationModel().getDeleteUrl())
                            .build()));

            // Nothing is displayed until build() runs and show is called with the context.
            builder.build().show(context);
        }
    }
}
