/*
 * Full-screen popup listing the matching pages of one book from a search. The constructor inflates
 * the day or night layout once and wires item clicks. showPopupWindow keeps the book id and search
 * options, loads the pages through BibleDataBase into a cursor-backed adapter, and shows the popup
 * centred on the activity's window. A tap reads the page's ids from the row cursor, looks up the
 * paragraph position, closes the popup and the search screen, then passes a FragmentCallBackModel
 * to the FragmentCallbackListener. dismiss casts the list's adapter, so showPopupWindow must have
 * set one first.
 */
package king.james.bible.android.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import king.james.bible.android.adapter.SearchItemBookAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.model.navigation.FragmentCallBackModel;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Lists the matching pages of one book of a search result. Tapping a page closes the search
 * screen and opens the reader on that page with the search text marked.
 */
public class ChapterFindResultPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private Activity activity;
    /**
     * Raw map handed unchanged to SearchItemBookAdapter.create for every list built.
     */
    private Map bookMap;
    private FragmentCallbackListener fragmentListener;
    private TextView titleTextView;
    private ListView listView;

    private long bookId;
    private String searchText;
    private boolean exactPhrase;
    private boolean searchTitle;

    public ChapterFindResultPopup(Activity activity, Map bookMap, FragmentCallbackListener fragmentListener,
                                  OnDismissListener onDismissListener) {
        super(activity);
        this.activity = activity;
        this.bookMap = bookMap;
        this.fragmentListener = fragmentListener;
        // The night preference is read once here, so a popup built before a switch keeps its old
        // look.
        int layout = BiblePreferences.getInstance().isNightMode() ? R.layout.find_result_popup_n : R.layout.find_result_popup;
        View view = LayoutInflater.from(activity).inflate(layout, null);
        titleTextView = (TextView) view.findViewById(R.id.findResultTitle);
        listView = (ListView) view.findViewById(R.id.findResultList);
        listView.setOnItemClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so Back closes the popup.
        setFocusable(true);
        setOnDismissListener(onDismissListener);
    }

    /**
     * chapters holds the ids of the matching pages (not empty).
     */
    public void showPopupWindow(List chapters, String title, long bookId, String searchText, boolean exactPhrase, boolean searchTitle) {
        this.bookId = bookId;
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
        titleTextView.setText(title);
        // Each call opens a new cursor, which dismiss releases.
        Cursor cursor = BibleDataBase.getInstance().getListItemSearch(chapters);
        listView.setAdapter(SearchItemBookAdapter.create(activity, bookMap, cursor));
        // Anchored to the decor view at CENTER with no offset; with MATCH_PARENT sizes it covers
        // the window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The page list's cursor closes with the popup.
        ((CursorAdapter) listView.getAdapter()).changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks _id or
        // chapter_id.
        long commentId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        long chapterId = cursor.getLong(cursor.getColumnIndexOrThrow("chapter_id"));
        // The row's _id is a comment id; its stored position is where the reader will scroll on
        // the page.
        int commentPosition = BibleDataBase.getInstance().readCommentPosition(commentId);
        FragmentCallBackModel model = new FragmentCallBackModel(bookId, chapterId, commentPosition, -1);
        model.setSearchText(searchText, exactPhrase, searchTitle);
        // The row's values are read before dismiss, which releases the cursor they come from.
        dismiss();
        // The search screen closes before the reader gets the page.
        activity.onBackPressed();
        fragmentListener.onFragmentResultOk(model);
    }
}
