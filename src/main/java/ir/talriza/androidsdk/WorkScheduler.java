/*
 * Schedules ListenableWorker classes under a tag, with map input data: once, repeatedly at a fixed
 * interval, or once after a delay. cancelWork stops work by the same tag.
 */
package ir.talriza.androidsdk;

import androidx.work.ListenableWorker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface WorkScheduler {

    void enqueueWork(String workTag, Class<? extends ListenableWorker> workerClass, Map<String, Object> inputData);

    void enqueuePeriodicWork(String workTag, Class<? extends ListenableWorker> workerClass, Map<String, Object> inputData, int interval, TimeUnit intervalUnit);

    void enqueueDelayedWork(String workTag, Class<? extends ListenableWorker> workerClass, Map<String, Object> inputData, int delay, TimeUnit delayUnit);

    void cancelWork(String workTag);
}
