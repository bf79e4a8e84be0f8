/*
 * Base class for the SDK's WorkManager workers. It gives them one shared mapping from a job's
 * ResultStatus to a ListenableWorker.Result.
 */
package ir.talriza.androidsdk.works;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ir.talriza.androidsdk.AdadException;
import ir.talriza.androidsdk.ResultStatus;

public abstract class AdadWork extends Worker {

    public AdadWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * SUCCESS, FAILURE and RETRY map one to one. Any other constant throws AdadException, and a
     * null status throws NullPointerException from the switch.
     */
    protected ListenableWorker.Result toWorkerResult(ResultStatus status) {

        switch (status) {

            case SUCCESS:
                return ListenableWorker.Result.success();
            case FAILURE:
                return ListenableWorker.Result.failure();
            case RETRY:
                return ListenableWorker.Result.retry();
            default:
                throw new AdadException("Can't match job result to worker result");
        }
    }
}
