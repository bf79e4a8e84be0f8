/*
 * Worker that passes the URL and body from its input, together with the shared HTTP client, to a
 * SendActionJob. It converts the job's status into a worker result.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.HttpClientHolder;
import ir.talriza.androidsdk.HttpRequestExecutor;

import java.util.HashMap;
import java.util.Map;

public class SendActionWork extends AdadWork {

    public SendActionWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        Logger.log("SAMPLE_SDK", "Send action work started");

        Data inputData = getInputData();
        String url = inputData.getString("ru");
        // "ru" holds the URL and "p_r_b" the body. No log id is read, and the tag passed below is
        // null.
        String requestBody = inputData.getString("p_r_b");

        // As in FetchAdWork, this map is given to setParameters, not used as headers.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Connection", "close");

        // No reporter is set on this builder.
        Job job = new SendActionJob.Builder(new HttpRequestExecutor(HttpClientHolder.getInstance().getClient()),
                url,
                null)
                .setRequestBody(requestBody)
                .setParameters(headers)
                .build();

        return toWorkerResult(job.execute());
    }
}
