/*
 * Runs background work that subclasses put in doTask and start with executeAsyncTask. The outcome
 * travels from the pool thread to onPostExecute through the error field and the returned result.
 */
package king.james.bible.android.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A background job: doTask runs on a pool thread, and the handler (which may be null) hears the
 * result or the error on the main thread. A cancelled task reports nothing.
 */
public abstract class BaseTask<Result> extends AsyncTask<Void, Void, Result> {

    private OnCallbackHandler<Result> handler;
    private Exception error;

    public BaseTask(Context context, OnCallbackHandler<Result> handler) {
        this.handler = handler;
    }

    protected abstract Result doTask() throws Exception;

    @Override
    protected Result doInBackground(Void... params) {
        try {
            return doTask();
        } catch (Exception e) {
            // Storing the exception and returning null lets onPostExecute tell a failure apart
            // from a doTask that returned null, which still reaches onSuccess.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (handler == null) {
            return;
        }
        if (error != null) {
            handler.onError(error);
        } else {
            handler.onSuccess(result);
        }
    }

    public void executeAsyncTask(Void... params) {
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one after another on
        // AsyncTask's default serial executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public interface OnCallbackHandler<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }
}
