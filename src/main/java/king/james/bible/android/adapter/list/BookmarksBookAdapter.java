/*
 * Feeds bookmarked book entries to a list, rendering each row through a
 * BookmarksBookRelativeLayout. The constructor reads text size and line spacing from
 * BiblePreferences once and derives how many text lines fit in a fixed 64sp chapter area. getView
 * then binds each row, picks a highlight color from the entry's span type and the night-mode flag,
 * and attaches the delete label and handler. The list is kept as the passed reference, so getCount
 * and getView follow its current contents.
 */
package king.james.bible.android.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import king.james.bible.android.fragment.book.DeleteHandler;
import king.james.bible.android.model.BookmarkBook;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.view.item.BookmarksBookRelativeLayout;
import king.james.bible.study.R;

public class BookmarksBookAdapter extends ArrayAdapter {

    private List mBookmarkBooksList;
    private BiblePreferences mPreferences;

    private int chapterLines;

    private DeleteHandler deleteHandler;
    private int deleteTextResId;

    private int textSizeSp;
    private int chapterSizeSp;
    private float lineSpacing;

    public BookmarksBookAdapter(Context context, List bookmarkBooks, int deleteTextResId, DeleteHandler deleteHandler) {
        super(context,R.layout.bookmarks_book_item_layout);
        this.mBookmarkBooksList = bookmarkBooks;
        this.deleteTextResId = deleteTextResId;
        this.deleteHandler = deleteHandler;
        mPreferences = BiblePreferences.getInstance();
        mPreferences.restore();
        textSizeSp = (int) mPreferences.getTextSize();
        chapterSizeSp = 64;
        lineSpacing = mPreferences.getSpacing();
        // Lines that fit in the 64sp area, truncated toward zero; for example, text size 18 with
        // spacing 1.2 gives 64 / 21.6 = 2.96, so 2 lines.
        this.chapterLines = (int) (chapterSizeSp / (textSizeSp * lineSpacing));
        // A large text size or spacing makes the quotient drop below 1 and truncate to 0; the row
        // is still given at least one line.
        if (this.chapterLines == 0) {
            this.chapterLines = 1;
        }
    }

    /**
     * Returns null instead of throwing when the list is null or the position is past its end; the
     * position is expected to be non-negative.
     */
    public BookmarkBook getModel(int position) {
        if (mBookmarkBooksList != null && mBookmarkBooksList.size() > position) {
            return (BookmarkBook) mBookmarkBooksList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarksBookRelativeLayout relativeLayout;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.bookmarks_book_item_layout, null);
        }
        relativeLayout = (BookmarksBookRelativeLayout) convertView;
        relativeLayout.updateView(mBookmarkBooksList.get(position));
        int defaultBackground = 0, highlightedBackground = 0;
        // Every row is first set up with a background of 0; only the four highlight span types
        // below replace it with a color, so any other span type keeps 0.
        relativeLayout.setup(defaultBackground, chapterLines);
        boolean isNightMode = mPreferences.isNightMode();
        switch (((BookmarkBook) mBookmarkBooksList.get(position)).getBookSpan().getBookSpanType()) {
            case BackgroundBlue:
                highlightedBackground = isNightMode ? R.color.highlight_color1_n : R.color.highlight_color1;
                break;
            case BackgroundYellow:
                highlightedBackground = isNightMode ? R.color.highlight_color2_n : R.color.highlight_color2;
                break;
            case BackgroundPink:
                highlightedBackground = isNightMode ? R.color.highlight_color3_n : R.color.highlight_color3;
                break;
            case BackgroundGreen:
                highlightedBackground = isNightMode ? R.color.highlight_color4_n : R.color.highlight_color4;
                break;
        }
        // Android resource ids are never 0, so 0 here means no case matched and the first setup
        // stands.
        if (highlightedBackground != 0)
            relativeLayout.setup(getContext().getResources().getColor(highlightedBackground), chapterLines);
        relativeLayout.setDeleteText(deleteTextResId);
        relativeLayout.setDeleteHandler(deleteHandler);
        return relativeLayout;
    }

    @Override
    public int getCount() {
        return mBookmarkBooksList.size();
    }

}
