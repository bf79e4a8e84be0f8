/*
 * Worker that reads a download URL, file name, extension and log id from its input Data. It runs a
 * DownloadFileJob built from them, reporting through a BroadcastSender backed by
 * LocalBroadcastManager.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.BroadcastSender;

public class DownloadFileWork extends AdadWork {

    public DownloadFileWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.log("SAMPLE_SDK", "Download file work started");

        Data inputData = getInputData();
        // The input keys are "ru" for the URL, "f_n" for the file name, "f_e" for the extension
        // and "j_l_i" for the tag used as the broadcast action. Missing keys come back as null.
        String url = inputData.getString("ru");
        String fileName = inputData.getString("f_n");
        String fileExtension = inputData.getString("f_e");
        String jobLogId = inputData.getString("j_l_i");

        BroadcastSender broadcaster = new BroadcastSender(LocalBroadcastManager.getInstance(getApplicationContext()));

        Job job = new DownloadFileJob.Builder(getApplicationContext())
                .setUrl(url)
                .setReporter(broadcaster)
                .setTag(jobLogId)
                .setFileName(fileName)
                .setFileExtension(fileExtension)
                .build();

        // The job always returns SUCCESS, so this work ends in success even when the download
        // failed.
        return toWorkerResult(job.execute());
    }
}
