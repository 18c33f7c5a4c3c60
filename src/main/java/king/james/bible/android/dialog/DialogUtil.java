/*
 * Static helpers that build, fill and show the app's dialogs, plus the fitWindow sizing step the
 * dialogs call from onStart. Each show method creates a fresh instance and passes it its data
 * before showing it.
 */
package king.james.bible.android.dialog;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import king.james.bible.android.event.CreateNoteDialogEvent;
import king.james.bible.android.model.dictionary.BibleUrl;

/**
 * Opens the app's dialogs.
 */
public abstract class DialogUtil {

    /**
     * Shows a note dialog made from the given one (its note, listener and typed text) and
     * announces it with CreateNoteDialogEvent, so the reader can rebuild it after a rotation.
     */
    public static AddANoteBookDialog showAddANoteDialog(FragmentActivity activity, AddANoteBookDialog source) {
        AddANoteBookDialog dialog = new AddANoteBookDialog();
        dialog.initData(source);
        dialog.show(activity.getSupportFragmentManager(), "");
        // Posted right after show, which only queues the fragment transaction, so subscribers get
        // the instance before its view exists.
        EventBus.getDefault().post(new CreateNoteDialogEvent(dialog));
        return dialog;
    }

    /** Shows the verses that a dictionary description's Bible link names. */
    public static void showBibleUrlDialog(FragmentManager fragmentManager, BibleUrl bibleUrl) {
        BibleUrlDialog dialog = new BibleUrlDialog();
        dialog.setBibleUrl(bibleUrl);
        dialog.show(fragmentManager, "BibleUrlDialog");
    }

    /** Shows the book choice of the search for the given search mode; the listener gets the picked ids. */
    public static void showSelectBookChaptersDialog(FragmentActivity activity, int mode,
                                                    SelectBookChaptersDialog.SelectBookChaptersListener listener) {
        SelectBookChaptersDialog dialog = new SelectBookChaptersDialog(activity);
        dialog.setSelectBookChaptersListener(listener);
        dialog.show(mode);
    }

    /**
     * Gives a shown dialog the screen's width and, with heightShare above 0, that share of the
     * screen's height; otherwise the height of its content.
     */
    static void fitWindow(Dialog dialog, float heightShare) {
        // Called before a window exists, it does nothing.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // With heightShare 0.8 on a 2000 px tall screen the height is (int) 1600.0 = 1600 px; 0 or
        // below keeps WRAP_CONTENT.
        int height = heightShare > 0
                ? (int) (dialog.getContext().getResources().getDisplayMetrics().heightPixels * heightShare)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        // setLayout acts on the live window, which is why callers run it from onStart, after the
        // dialog is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
