/*
 * Worker that turns a JSON push notification ad into a displayed notification. It rebuilds the
 * inner notification model field by field, swapping the remote icon and big picture URLs for local
 * cache paths when their downloads succeed. It then wraps the result in a new ad model with the
 * same ad fields and passes it to PushNotificationDispatcher. Unlike the other workers, it extends
 * Worker directly and returns success or failure itself.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.CacheUtils;
import ir.talriza.androidsdk.model2.PushNotificationAdModel;
import ir.talriza.androidsdk.model2.PushNotificationModel;
import ir.talriza.androidsdk.push_notification.PushNotificationDispatcher;

import java.util.UUID;

public class ShowNotificationWork extends Worker {

    public ShowNotificationWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.log("SAMPLE_SDK", "ShowNotificationWork started");

        // The whole ad arrives as one JSON string under "data".
        String modelJson = getInputData().getString("data");

        PushNotificationAdModel model = PushNotificationAdModel.fromJson(modelJson);
        // Only a null result from fromJson fails the work. A model with no inner notification
        // model still returns success, and nothing is dispatched.
        if (model != null) {
            PushNotificationModel raw = model.getPushNotificationModel();

            if (raw != null) {

                // Every other field is copied unchanged. The icon and big picture are left out
                // here and set below only from downloaded files.
                PushNotificationModel.Builder modelBuilder = new PushNotificationModel.Builder()
                        .setBigContentTitle(raw.getBigContentTitle())
                        .setBigText(raw.getBigText())
                        .setClickUrl(raw.getClickUrl())
                        .setDeleteUrl(raw.getDeleteUrl())
                        .setOpcode(raw.getOpcode())
                        .setSmallIcon(raw.getSmallIcon())
                        .setSound(raw.getSound())
                        .setSubtext(raw.getSubtext())
                        .setSummaryText(raw.getSummaryText())
                        .setText(raw.getText())
                        .setTitle(raw.getTitle());

                // A null or empty icon URL is skipped, and the icon stays unset.
                if (raw.getIcon() != null && !raw.getIcon().isEmpty()) {

                    try {
                        // A random UUID file name with a ".jpg" extension gives each download its
                        // own cache file.
                        String iconPath = CacheUtils.downloadToCache(getApplicationContext(),
                                raw.getIcon(),
                                UUID.randomUUID().toString(),
                                ".jpg");
                        // Whatever path downloadToCache returns is set as is, including null.
                        modelBuilder.setIcon(iconPath);
                    } catch (Exception exception) {
                        // A failed download is only logged, and the notification still goes out
                        // without the icon.
                        Logger.log("SAMPLE_SDK", "Downloading push notification icon failed, " + (exception.getMessage() != null ? exception.getMessage() : ""));
                    }
                }

                // Handled the same way as the icon: skipped when null or empty, and left unset if
                // the download throws.
                if (raw.getBigPicture() != null && !raw.getBigPicture().isEmpty()) {
                    try {
                        String bigPicturePath = CacheUtils.downloadToCache(getApplicationContext(),
                                raw.getBigPicture(),
                                UUID.randomUUID().toString(),
                                ".jpg");
                        // The big picture then refers to the local cache file, not the remote URL.
                        modelBuilder.setBigPicture(bigPicturePath);
                    } catch (Exception exception) {
                        Logger.log("SAMPLE_SDK", "Downloading push notification big picture failed, " + (exception.getMessage() != null ? exception.getMessage() : ""));
                    }
                }

                // Ad-level fields are copied unchanged; only the inner notification model is
                // replaced by the rebuilt one.
                PushNotificationAdModel.PushNotificationAdModelBuilder builder = new PushNotificationAdModel.PushNotificationAdModelBuilder()
                        .setImpressionId(model.getImpressionId())
                        .setAdId(model.getAdId())
                        .setAdType(model.getAdType())
                        .setPriceModel(model.getPriceModel())
                        .setRefreshInterval(model.getRefreshInterval())
                        .setTarget(model.getTarget())
                        .setPushNotificationModel(modelBuilder.build());

                // Dispatch happens only after both downloads have finished or failed, so the model
                // carries final paths.
                PushNotificationDispatcher.dispatch(getApplicationContext(), builder.build());
            }

            // Reached both when the notification was dispatched and when the inner model was null.
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.failure();
        }
    }
}
