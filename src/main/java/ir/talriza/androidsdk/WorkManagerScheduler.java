/*
 * Implements WorkScheduler on AndroidX WorkManager: each enqueue method builds one
 * OneTimeWorkRequest, tags it with the caller's tag and submits it to the default WorkManager
 * instance. The tag is what links the enqueue calls to cancelWork, which removes every request
 * carrying it. Input maps are turned into WorkManager Data, so their values must be types Data can
 * hold.
 */
package ir.talriza.androidsdk;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WorkManagerScheduler implements WorkScheduler {
    @Override
    public void cancelWork(final String tag) {
        // Cancels every request with this tag, whichever enqueue method queued it.
        WorkManager.getInstance().cancelAllWorkByTag(tag);
    }

    @Override
    public void enqueueWork(final String tag, final Class<? extends ListenableWorker> workerClass, final Map<String, Object> inputParams) {
        // Passing -1 and null fails the rate check below, so the work starts with no initial
        // delay.
        enqueuePeriodicWork(tag, workerClass, inputParams, -1, null);
    }

    @Override
    public void enqueuePeriodicWork(final String tag, final Class<? extends ListenableWorker> workerClass, final Map<String, Object> inputParams, final int rate, final TimeUnit rateUnit) {
        Data data = null;
        if (inputParams != null) {
            data = new Data.Builder().putAll(inputParams).build();
        }
        // The request is one-time: rate only becomes an initial delay when it is positive and
        // rateUnit is non-null, e.g. 15 with MINUTES starts the work once after 15 minutes.
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass).addTag(tag);
        // With null inputParams no input data is attached, so the worker gets empty input.
        if (data != null) {
            builder.setInputData(data);
        }
        if (rate > 0 && rateUnit != null) {
            builder.setInitialDelay(rate, rateUnit);
        }
        WorkManager.getInstance().enqueue(builder.build());
    }

    @Override
    public void enqueueDelayedWork(final String tag, final Class<? extends ListenableWorker> workerClass, final Map<String, Object> inputParams, int delay, final TimeUnit delayUnit) {
        // Unlike enqueuePeriodicWork, delay and delayUnit go to setInitialDelay without any check,
        // so a zero delay adds no wait and delayUnit must not be null.
        Data data = null;
        if (inputParams != null) {
            data = new Data.Builder().putAll(inputParams).build();
        }
        // The work runs once, after delay and delayUnit.
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass).setInitialDelay(delay, delayUnit).addTag(tag);
        if (data != null) {
            builder.setInputData(data);
        }
        WorkManager.getInstance().enqueue(builder.build());
    }
}
