package ir.talriza.androidsdk.tracking;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@Deprecated
public class AsyncTaskExecutor {

    /**
     * Chosen once at class load and shared by every task.
     */
    private static Executor executor;

    static {
        initExecutor();
    }

    /**
     * Initializes executor by setting it to default thread pool
     */
    @TargetApi(11)
    private static void initExecutor() {
        executor = Build.VERSION.SDK_INT >= 11 ?
                AsyncTask.THREAD_POOL_EXECUTOR : Executors.newSingleThreadExecutor();
    }


    /**
     * Executes AsyncTask on the shared executor; must be called on the main thread
     *
     * @param task of type AsyncTask
     * @param <P> type of the task parameters
     */
    @TargetApi(11)
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        Preconditions.checkNotNullWithMessage(task, "Unable to execute null AsyncTask.");
        Preconditions.ensureMainThread("AsyncTask must be executed on the main thread");

        // On API 11+ tasks go to the shared thread pool, so they can run concurrently instead of
        // queuing behind each other as with plain execute.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(executor, params);
        } else {
            task.execute(params);
        }
    }

}
