/*
 * Shows at most one themed, indeterminate-message progress dialog at a time, held in a static
 * field shared by every caller. showProgressDialog hides and drops any earlier dialog before
 * building a new one, and hideProgressDialog hides the current one and clears the field. When the
 * shown dialog is dismissed, for example when the user cancels it, a CancelProgressEvent is posted
 * on the default EventBus.
 */
package king.james.bible.android.dialog;

import android.content.Context;
import android.content.DialogInterface;

import king.james.bible.android.event.CancelProgressEvent;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ProgressDialog {
    /**
     * The one dialog shared by all callers; null when none is shown or when the last show threw.
     */
    private static android.app.ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {

        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }

        progressDialog = getNewDialog(context);
        try {
            progressDialog.setMessage(context.getResources().getString(R.string.wait));
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new CancelProgressEvent());
                }
            });
            progressDialog.show();
        } catch (Exception e) {
            // If setting up or showing throws, the field is left null, so a later hide does
            // nothing.
            progressDialog = null;
        }
    }
    
    private static android.app.ProgressDialog getNewDialog(Context context){
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.restore();
        // Night mode is read from freshly restored preferences and picks the dark dialog style.
        final int theme = preferences.isNightMode() ? R.style.DialogTheme_n : R.style.DialogTheme;
        return new android.app.ProgressDialog(context, theme);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.hide();
            } catch (Exception e) {
                progressDialog = null;
            }
            progressDialog = null;
        }
    }
}
