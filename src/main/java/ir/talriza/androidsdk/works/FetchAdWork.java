/*
 * Worker that picks a fetch job from the ad format code in its input and runs it. Banner and
 * fullscreen banner use FetchBannerAdJob, the three video formats use FetchVideoAdJob, and push
 * notification uses FetchPushNotificationAdJob. Each job gets a new HttpRequestExecutor over the
 * shared client from HttpClientHolder, plus its own BroadcastSender. An unknown or unmatched
 * format returns failure without running a job.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdFormat;
import ir.talriza.androidsdk.BroadcastSender;
import ir.talriza.androidsdk.HttpClientHolder;
import ir.talriza.androidsdk.HttpRequestExecutor;

import java.util.HashMap;
import java.util.Map;

public class FetchAdWork extends AdadWork {

    public FetchAdWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        Logger.log("SAMPLE_SDK", "Fetch ad work started");

        Data inputData = getInputData();
        String requestUrl = inputData.getString("ru");
        String requestBody = inputData.getString("p_r_b");
        String jobLogId = inputData.getString("j_l_i");
        // A missing "ad_container_type_code" reads as -1. If AdFormat.fromValue returns null, the
        // result stays failure and nothing is logged.
        AdFormat adFormat = AdFormat.fromValue(inputData.getInt("ad_container_type_code", -1));

        // Default result, returned unchanged unless a job runs.
        ListenableWorker.Result result = ListenableWorker.Result.failure();

        // This map goes to setParameters, so it reaches sendRequest as the parameters argument.
        // The builders' headers stay null.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Connection", "close");

        if (adFormat != null) {
            Job job = null;

            // adFormat is non-null here, so calling equals on it cannot throw.
            if (adFormat.equals(AdFormat.BANNER) || adFormat.equals(AdFormat.FULLSCREEN_BANNER))
                job = new FetchBannerAdJob.Builder(new HttpRequestExecutor(HttpClientHolder.getInstance().getClient()),
                        requestUrl,
                        jobLogId)
                        .setRequestBody(requestBody)
                        .setParameters(headers)
                        .setReporter(new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext())))
                        .build();

            else if (adFormat.equals(AdFormat.VIDEO_CLOSABLE) || adFormat.equals(AdFormat.VIDEO_FULL) || adFormat.equals(AdFormat.VIDEO))
                job = new FetchVideoAdJob.Builder(new HttpRequestExecutor(HttpClientHolder.getInstance().getClient()),
                        requestUrl,
                        jobLogId)
                        .setRequestBody(requestBody)
                        .setParameters(headers)
                        .setReporter(new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext())))
                        .build();

            else if (adFormat.equals(AdFormat.PUSH_NOTIFICATION))
                job = new FetchPushNotificationAdJob.Builder(new HttpRequestExecutor(HttpClientHolder.getInstance().getClient()),
                        requestUrl,
                        jobLogId)
                        .setRequestBody(requestBody)
                        .setParameters(headers)
                        .setReporter(new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext())))
                        .build();

            // job is null only for a non-null format outside the listed ones; that case is logged.
            if (job != null)
                result = toWorkerResult(job.execute());

            else Logger.log("SAMPLE_SDK", "No appropriate job exist for fetch ad, it's a bug, fix it");
        }

        // The result is failure unless a job ran, in which case it is that job's mapped status.
        return result;
    }
}
