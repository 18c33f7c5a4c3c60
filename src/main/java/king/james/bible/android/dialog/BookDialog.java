/*
 * Shows the verses a page's BookUrl names, in a list backed by a database cursor. initData sets
 * the link, an optional title and the reader's PositionReturn before showing; the copying form
 * also takes the current page from another instance. onCreateView queries the verses and binds
 * them through DialogFragmentItemAdapter. onDestroyView hands the adapter a null cursor, so each
 * built view releases the cursor it opened. The window takes the screen's width and 80% of its
 * height.
 */
package king.james.bible.android.dialog;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import king.james.bible.android.adapter.DialogFragmentItemAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.BookUrl;
import king.james.bible.android.model.navigation.PositionReturn;
import king.james.bible.study.R;

/**
 * Lists the Bible verses that a page's "Verses ..." link names, read from the texts table.
 */
public class BookDialog extends DialogFragment {

    private BookUrl bookUrl;
    private String title;
    private PositionReturn positionReturn;
    private int pageCurrent;
    private DialogFragmentItemAdapter adapter;

    /**
     * @param title shown above the verses; null shows the link's own words (e.g. "Genesis 1:1-5")
     * @param positionReturn the reader's scroll position on the page the link is on
     */
    public void initData(BookUrl bookUrl, String title, PositionReturn positionReturn) {
        this.bookUrl = bookUrl;
        this.title = title;
        this.positionReturn = positionReturn;
    }

    /** Takes the data of another verse dialog (a rotation rebuilds it). */
    public void initData(BookDialog source) {
        initData(source.bookUrl, source.title, source.positionReturn);
        // Set after the three-argument initData, which leaves pageCurrent untouched.
        this.pageCurrent = source.pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_book, container, false);
        ((TextView) view.findViewById(R.id.book_dialog_title)).setText(title != null ? title : bookUrl.getRword());
        // Needs bookUrl from initData; each rebuilt view queries again and gets its own cursor.
        Cursor cursor = BibleDataBase.getInstance().getBookUrlVerses(bookUrl);
        // Each row binds its text to item_text1 in the item_book_dialog layout.
        adapter = new DialogFragmentItemAdapter(getActivity(), R.layout.item_book_dialog, cursor,
                new int[]{R.id.item_text1}, 0);
        ((ListView) view.findViewById(R.id.book_dialog_list)).setAdapter(adapter);
        view.findViewById(R.id.book_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A 0.8 share on a 1600 px tall screen gives a 1280 px window.
        DialogUtil.fitWindow(getDialog(), 0.8f);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Closes the verses' cursor.
            adapter.changeCursor(null);
        }
        super.onDestroyView();
    }
}
