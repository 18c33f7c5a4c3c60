/*
 * Prepares the service in init, which stores the activity's window and a handler on the main
 * looper. start then sets FLAG_KEEP_SCREEN_ON and schedules releaseRunnable to clear it later.
 * Calling init again points the service at the new activity's window.
 */
package king.james.bible.android.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the screen on while the user reads: each start() keeps the activity's screen on for ten
 * more minutes. init(Activity) must run in the activity's onCreate; before it start() does nothing.
 */
public class PowerManagerService {

    /**
     * 10 * 60 * 1000 = 600,000 ms, held as a long.
     */
    private static final long KEEP_SCREEN_ON_MS = 10 * 60 * 1000L;

    private static PowerManagerService instance;

    private Window window;
    private Handler handler;

    private final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };

    private PowerManagerService() {
    }

    public static synchronized PowerManagerService getInstance() {
        if (instance == null) {
            instance = new PowerManagerService();
        }
        return instance;
    }

    public void init(Activity activity) {
        window = activity.getWindow();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Call on the main thread.
     */
    public void start() {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Dropping the pending release before posting a new one restarts the countdown: calls at 0
        // and at 4 minutes keep the screen on until 14 minutes, not 10.
        handler.removeCallbacks(releaseRunnable);
        handler.postDelayed(releaseRunnable, KEEP_SCREEN_ON_MS);
    }
}
