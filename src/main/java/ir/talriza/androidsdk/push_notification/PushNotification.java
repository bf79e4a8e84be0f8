/*
 * Holds the texts, icons, sound, channel and tap and dismiss actions of one system notification,
 * and posts it. Values are gathered through the nested Builder, whose build copies them into an
 * immutable PushNotification. show turns each value that is set into a NotificationCompat.Builder
 * call, builds the notification and hands it to NotificationManager under notificationId. Pending
 * intents and bitmaps are produced only inside show, so each call asks the providers again and
 * reads the image files again.
 */
package ir.talriza.androidsdk.push_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import ir.talriza.androidsdk.R;

/**
 * to display notification.
 */
public class PushNotification {
    /**
     * Each text field is optional: show skips a null one, and it also skips an empty path or big
     * text.
     */
    private final String title;
    private final String contentText;
    private final String contentInfo;
    /**
     * Parsed with Uri.parse when show runs; null selects the default notification ringtone.
     */
    private final String soundUri;
    // action required fields
    private final int smallIcon;
    /**
     * Supplies the channel id given to NotificationCompat.Builder and the channel that show
     * creates.
     */
    private final ChannelType channel;
    /**
     * Posting again with the same id replaces the notification already shown under it instead of
     * adding a second one.
     */
    private final int notificationId;
    /**
     * Called only inside show; a provider that returns null leaves the notification with no tap
     * action.
     */
    private final PendingIntentProvider contentIntent;
    // optional action fields
    private final PendingIntentProvider deleteIntent;

    // optional appearance fields
    private final String largeIconPath;
    /**
     * File system path, decoded with BitmapFactory.decodeFile on the thread that calls show.
     */
    private final String bigImagePath;
    private final String bigText;
    private final String summaryText;
    /**
     * Used as the expanded title of both the big-text and the big-picture style, not as
     * NotificationCompat sub text.
     */
    private final String subText;

    /**
     * simplest notification.
     *
     * @param title        title of the notification/event.
     * @param contentText  text describing the event.
     * @param contentInfo  optional text.
     * @param soundUri     to play sound.
     * @param smallIcon    small icon to display in notification bar.
     * @param channel      to group notification together.
     * @param notification key to identify the notification.
     * @param action       specify the action triggered by click.
     */
    PushNotification(String title, String contentText, String contentInfo, String soundUri,
                     int smallIcon, ChannelType channel, int notification, PendingIntentProvider action,
                     PendingIntentProvider deleteIntent, String largeIconPath, String bigImagePath,
                     String bigText, String summaryText, String subText) {
        // The constructor is package-private, so outside code creates instances through Builder.
        this.title = title;
        this.contentText = contentText;
        this.contentInfo = contentInfo;
        this.soundUri = soundUri;
        this.smallIcon = smallIcon;
        this.channel = channel;
        this.notificationId = notification;
        this.contentIntent = action;
        this.deleteIntent = deleteIntent;
        this.largeIconPath = largeIconPath;
        this.bigImagePath = bigImagePath;
        this.bigText = bigText;
        this.summaryText = summaryText;
        this.subText = subText;
    }

    /**
     * display the notification on the mobile.
     *
     * @param context android application context
     */
    public void show(Context context) {
        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channel.getChannelId())
                        .setAutoCancel(true)
                        .setSmallIcon(smallIcon);

        if (title != null)
            notificationBuilder.setContentTitle(title);

        if (contentText != null)
            notificationBuilder.setContentText(contentText);

        if (contentInfo != null)
            notificationBuilder.setContentInfo(contentInfo);

        Uri sound = (soundUri != null) ?
                Uri.parse(soundUri)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSound(sound);

        // The provider is checked for null first and its result second, since either may be
        // absent.
        if (contentIntent != null) {
            PendingIntent contentIntent = this.contentIntent.createPendingIntent();
            if (contentIntent != null)
                notificationBuilder.setContentIntent(contentIntent);
        }

        if (deleteIntent != null) {
            PendingIntent deleteIntent = this.deleteIntent.createPendingIntent();
            if (deleteIntent != null)
                notificationBuilder.setDeleteIntent(deleteIntent);
        }

        // decodeFile returns null for a missing or unreadable file, and then the builder receives
        // a null large icon.
        if (largeIconPath != null && !largeIconPath.isEmpty()) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeFile(largeIconPath));
        }

        // In the expanded text style, subText becomes the title and summaryText the summary line.
        if (bigText != null && !bigText.isEmpty()) {
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle()
                    .bigText(this.bigText)
                    .setBigContentTitle(this.subText)
                    .setSummaryText(this.summaryText);
            notificationBuilder.setStyle(textStyle);
        }

        // This runs after the text style, so when both bigText and bigImagePath are set the
        // picture style is applied last and replaces it.
        if (bigImagePath != null && !bigImagePath.isEmpty()) {
            Bitmap bigImageBitmap = BitmapFactory.decodeFile(this.bigImagePath);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigImageBitmap)
                    .setSummaryText(this.summaryText)
                    .setBigContentTitle(this.subText);
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The right_icon change below edits this built Notification's contentView, so it has to
        // come after build.
        Notification notification = notificationBuilder.build();

        // hide the platform's right_icon view when a large icon is set
        if (largeIconPath != null && !largeIconPath.isEmpty()) {
            // getIdentifier looks the id up in the android package at run time and returns 0 if
            // the platform has no such id; that case, and a null contentView, leave the view
            // untouched.
            int rightIconId = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
            if (rightIconId != 0)
                if (notification.contentView != null) {
                    notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE);
                }
        }

        // getSystemService may return null, in which case nothing is posted. From API 26 on the
        // channel must exist before the notification shows.
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel(channel.getChannelId(),
                        channel.channelName, NotificationManager.IMPORTANCE_DEFAULT));
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Channel descriptions. ADVERTISING is the only one, with id "adv" and the user-visible name
     * "adv channel".
     */
    public enum ChannelType {
        ADVERTISING("adv", "adv channel");
        private final String channelId;
        /**
         * show reads this directly when it creates the NotificationChannel, since there is no
         * getter.
         */
        private final String channelName;

        ChannelType(String channelId, String channelName) {
            this.channelId = channelId;
            this.channelName = channelName;
        }

        public String getChannelId() {
            return channelId;
        }
    }


    /**
     * Collects settings through chained setters. Only the id is required; every other field has a
     * default or may stay null.
     */
    public static class Builder {
        // action required fields
        private int smallIcon = R.drawable.ic_adad_notifications;
        /**
         * No setter changes this, so every notification goes to the ADVERTISING channel.
         */
        private ChannelType channel = ChannelType.ADVERTISING;
        /**
         * Fixed at construction, so all notifications from one builder share an id, and each show
         * replaces the last one.
         */
        private final int notificationId;
        private PendingIntentProvider contentIntent;

        // optional action fields
        private PendingIntentProvider deleteIntent;

        // optional ui fields
        private String title;
        private String text;
        private String soundUri;
        private String contentInfo;

        private String largeIconPath;
        private String bigImagePath;
        private String bigText;
        private String summaryText;
        private String subText;

        /**
         * @param notification to identify the notification.
         */
        public Builder(int notification) {
            this.notificationId = notification;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }


        public Builder setContentIntent(PendingIntentProvider contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @return new {@link PushNotification} instance.
         */
        public PushNotification build() {
            // Each call makes a new PushNotification from the builder's current values, so the
            // builder can be changed and built again.
            return new PushNotification(title, text, soundUri, contentInfo, smallIcon, channel, notificationId,
                    contentIntent, deleteIntent, largeIconPath, bigImagePath, bigText,
                    summaryText, subText);
        }

        public Builder setDeleteIntent(PendingIntentProvider deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSoundUri(String soundUri) {
            this.soundUri = soundUri;
            return this;
        }

        public Builder setContentInfo(String contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        public Builder setLargeIconPath(String largeIconPath) {
            this.largeIconPath = largeIconPath;
            return this;
        }

        public Builder setBigImagePath(String bigImagePath) {
            this.bigImagePath = bigImagePath;
            return this;
        }

        public Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public Builder setBigText(String bigText) {
            this.bigText = bigText;
            return this;
        }

        public Builder setSummaryText(String summaryText) {
            this.summaryText = summaryText;
            return this;
        }
    }
}
