/*
 * Shows a long toast from a string resource, and does nothing when it is given no context.
 */
package king.james.bible.android.utils;

import android.content.Context;
import android.widget.Toast;

public abstract class BibleToast {

    public static void showLongDurationToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
