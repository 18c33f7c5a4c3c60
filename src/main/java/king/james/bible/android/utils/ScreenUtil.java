/*
 * Shows and hides the soft keyboard through the system input method service; both methods are
 * static, so the singleton instance holds no state.
 */
package king.james.bible.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtil {

    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    /**
     * Hides the soft keyboard from the activity's focused view; does nothing without an activity
     * or a focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown; the window token ties the request to
        // this activity's focused window.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user; view must not be null.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
