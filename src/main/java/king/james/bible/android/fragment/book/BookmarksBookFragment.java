/*
 * Lists the user's bookmarks on top of BaseBookSpanFragment. It picks a night or day layout from
 * the inherited preferences, binds the list and empty-state views, loads every bookmark from the
 * database, and shows each one as the marked slice of its paragraph's plain text.
 */
package king.james.bible.android.fragment.book;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.Paragraph;
import king.james.bible.study.R;

public class BookmarksBookFragment extends BaseBookSpanFragment {

    @Override
    protected int getViewResId() {
        return mPreferences.isNightMode() ? R.layout.activity_bookmarks_n : R.layout.activity_bookmarks;
    }

    @Override
    protected void mapViews(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_bookmarks_result);
        noEntries = (LinearLayout) view.findViewById(R.id.no_entries_bookmarks);
    }

    @Override
    protected List getBookSpanList() {
        return mBibleDataBase.getAllBookmarks();
    }

    @Override
    protected String getText(BookSpan bookSpan) {
        // A comment with no paragraphs yields empty text.
        if (getParagraphList(bookSpan.getCommentId()).isEmpty()) return "";
        // A position above 0 selects that paragraph, otherwise the first. Its HTML is reduced to
        // plain text and cut from startPosition up to endPosition; for example, 4 and 9 give the
        // characters at indices 4 to 8.
        return Html.fromHtml(bookSpan.getPosition() > 0 ? ((Paragraph) getParagraphList(bookSpan.getCommentId()).get(bookSpan.getPosition()))
                .getText() : ((Paragraph) getParagraphList(bookSpan.getCommentId()).get(0)).getText()).toString()
                .substring(bookSpan.getStartPosition(), bookSpan.getEndPosition());
    }

    @Override
    protected int getDeleteTextResId() {
        return R.string.delete_bookmark;
    }

    @Override
    protected int getToolbarTitleResId() {
        return R.string.bookmarks;
    }

}
