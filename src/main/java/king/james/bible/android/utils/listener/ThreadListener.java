/*
 * A callback pair that moves work off the main thread and back.
 */
package king.james.bible.android.utils.listener;

/**
 * Work for ThreadLauncher: runInBackground runs on a worker thread, then runInUI on the main
 * thread.
 */
public interface ThreadListener {

    void runInBackground();

    void runInUI();
}
