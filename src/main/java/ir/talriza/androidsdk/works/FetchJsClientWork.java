/*
 * Worker that builds a FetchJsClientJob from its input Data and runs it. It uses the shared HTTP
 * client and a local-broadcast reporter, and maps the job's status to a worker result.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.BroadcastSender;
import ir.talriza.androidsdk.HttpClientHolder;
import ir.talriza.androidsdk.HttpRequestExecutor;

public class FetchJsClientWork extends AdadWork {

    public FetchJsClientWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.log("SAMPLE_SDK", "Fetch js client work started");

        String url = getInputData().getString("ru");
        String logId = getInputData().getString("j_l_i");
        // "j_s_c_f_u" defaults to false, so the job fetches only when the cached client has
        // expired.
        boolean forceUpdate = getInputData().getBoolean("j_s_c_f_u", false);

        BroadcastSender broadcastSender = new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext()));

        FetchJsClientJob job = new FetchJsClientJob.Builder(getApplicationContext(),
                new HttpRequestExecutor(HttpClientHolder.getInstance().getClient()),
                url,
                logId)
                .setReporter(broadcastSender)
                .setForce(forceUpdate)
                .build();

        // A failed fetch gives FAILURE and so a failed work; no path here asks for a retry.
        return toWorkerResult(job.execute());
    }
}
