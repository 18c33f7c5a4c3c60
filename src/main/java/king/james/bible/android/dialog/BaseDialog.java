/*
 * Plain Dialog subclass that only passes the context and theme resource through to Dialog.
 */
package king.james.bible.android.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs, shown with the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
