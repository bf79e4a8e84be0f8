/*
 * Turns a parsed PushNotification into the PushNotificationModel that PushNotificationAdMapper
 * stores in its ad model. Two getters differ in case from their setters: getOpCode goes to
 * setOpcode and getSubText to setSubtext. Keep this in mind when adding or renaming a field.
 */
package ir.talriza.androidsdk.c.mapper;

import ir.talriza.androidsdk.model.PushNotification;
import ir.talriza.androidsdk.model2.PushNotificationModel;

/**
 * Copies the thirteen notification fields one to one; null gives null.
 */
public class PushNotificationMapper implements Mapper<PushNotificationModel, PushNotification> {

    @Override
    public PushNotificationModel convert(PushNotification pushNotification) {
        // No field is checked or defaulted here, so a null in the source stays null in the model.
        return pushNotification != null ? new PushNotificationModel.Builder()
                .setBigContentTitle(pushNotification.getBigContentTitle())
                .setBigPicture(pushNotification.getBigPicture())
                .setBigText(pushNotification.getBigText())
                .setClickUrl(pushNotification.getClickUrl())
                .setDeleteUrl(pushNotification.getDeleteUrl())
                .setIcon(pushNotification.getIcon())
                .setOpcode(pushNotification.getOpCode())
                .setSound(pushNotification.getSound())
                .setSmallIcon(pushNotification.getSmallIcon())
                .setSubtext(pushNotification.getSubText())
                .setSummaryText(pushNotification.getSummaryText())
                .setText(pushNotification.getText())
                .setTitle(pushNotification.getTitle())
                .build() : null;
    }
}
