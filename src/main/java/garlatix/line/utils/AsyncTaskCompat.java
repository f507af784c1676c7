package garlatix.line.utils;

import android.os.AsyncTask;

public final class AsyncTaskCompat {

    private AsyncTaskCompat() {}

    /**
     * Runs the task on the thread pool, so tasks of one screen do not wait for each other.
     */
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
