/*
 * Runs a two-part job off the main thread and finishes it on the activity's main thread.
 */
package king.james.bible.android.utils;

import android.app.Activity;

import king.james.bible.android.utils.listener.ThreadListener;

public abstract class ThreadLauncher {

    /**
     * Runs listener.runInBackground on a new thread, then posts listener.runInUI to the activity's
     * main thread.
     */
    public static void runThread(final Activity activity, final ThreadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.runInBackground();
                // runInUI is posted only after runInBackground returns, so it can use that work's
                // results; if runInBackground throws, runInUI never runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.runInUI();
                    }
                });
            }
        }).start();
    }
}
