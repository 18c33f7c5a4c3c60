/*
 * Lists saved highlights and filters them by a type chosen through radio buttons. mSelectedType
 * holds the filter, and Empty means every type. getCurrentModels rebuilds the filtered view of the
 * inherited mBookmarkBooks each time the list is drawn. A radio click updates the type, redraws
 * the list and reruns the search over the filtered rows. getText recovers each highlighted snippet
 * from its paragraph's text with HTML removed.
 */
package king.james.bible.android.fragment.book;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.dialog.ProgressDialog;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.BookmarkBook;
import king.james.bible.android.model.Paragraph;
import king.james.bible.study.R;

public class HighlightsBookFragment extends BaseBookSpanFragment {
    /**
     * Empty is the "all" filter, so a new fragment starts unfiltered.
     */
    private BookSpanType mSelectedType = BookSpanType.Empty;

    @Override
    protected int getViewResId() {
        return (mPreferences.isNightMode()) ? R.layout.activity_highlights_n : R.layout.activity_highlights;
    }

    @Override
    protected void mapViews(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_highlights_result);
        noEntries = (LinearLayout) view.findViewById(R.id.no_entries_highlights);
        view.findViewById(R.id.highlights_radio_all).setOnClickListener(this);
        view.findViewById(R.id.highlights_radio_blue).setOnClickListener(this);
        view.findViewById(R.id.highlights_radio_yellow).setOnClickListener(this);
        view.findViewById(R.id.highlights_radio_red).setOnClickListener(this);
        view.findViewById(R.id.highlights_radio_green).setOnClickListener(this);
        view.findViewById(R.id.highlights_radio_uline).setOnClickListener(this);
    }

    @Override
    protected void initActions() {
        // The radio button is checked to match mSelectedType before the list is filled, so a type
        // set earlier through setSelectedType shows up correctly.
        setCheckType();
        initList(getCurrentModels());
        ProgressDialog.hideProgressDialog();
    }

    /**
     * Maps the filter to its radio button; Empty and any type without a button of its own check
     * "all".
     */
    private void setCheckType() {
        int resId;
        switch (mSelectedType) {
            case BackgroundBlue:
                resId = R.id.highlights_radio_blue;
                break;
            case BackgroundGreen:
                resId = R.id.highlights_radio_green;
                break;
            case BackgroundPink:
                resId = R.id.highlights_radio_red;
                break;
            case BackgroundYellow:
                resId = R.id.highlights_radio_yellow;
                break;
            case Underline:
                resId = R.id.highlights_radio_uline;
                break;
            default:
                resId = R.id.highlights_radio_all;
                break;
        }
        ((RadioButton) mContainerView.findViewById(resId)).setChecked(true);
    }

    @Override
    protected List getSearchModels() {
        // Search runs only over the rows the current filter lets through.
        return getCurrentModels();
    }

    @Override
    protected List getBookSpanList() {
        return mBibleDataBase.getAllHighlights();
    }

    @Override
    protected void postUpdateModels() {
        initList(getCurrentModels());
    }

    @Override
    protected String getText(BookSpan bookSpan) {
        // A span whose comment has no paragraphs gives an empty snippet instead of indexing into
        // an empty list.
        if(getParagraphList(bookSpan.getCommentId()).isEmpty()) {
            return "";
        }
        // HTML is stripped first, so the span offsets below index the plain visible text and not
        // the markup.
        String text = Html.fromHtml(((Paragraph) getParagraphList(bookSpan.getCommentId()).get(bookSpan.getPosition())).getText()).toString();
        // A start outside the text falls back to 0. An end is kept only when it is above 0 and
        // at most the text's length, otherwise the length is used, e.g. a 10-char text with start
        // 4 and end 20 gives substring(4, 10).
        int start = bookSpan.getStartPosition() >= 0 && bookSpan.getStartPosition() < text.length() ?
                bookSpan.getStartPosition() : 0;
        int end = (bookSpan.getEndPosition() <= text.length()) && bookSpan.getEndPosition() > 0 ?
                bookSpan.getEndPosition() : text.length();
        return text.substring(start, end);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own shared buttons first; an id not listed here leaves the
        // filter unchanged but still redraws the list and reruns the search.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.highlights_radio_all:
                mSelectedType = BookSpanType.Empty;
                break;
            case R.id.highlights_radio_blue:
                mSelectedType = BookSpanType.BackgroundBlue;
                break;
            case R.id.highlights_radio_green:
                mSelectedType = BookSpanType.BackgroundGreen;
                break;
            case R.id.highlights_radio_red:
                mSelectedType = BookSpanType.BackgroundPink;
                break;
            case R.id.highlights_radio_uline:
                mSelectedType = BookSpanType.Underline;
                break;
            case R.id.highlights_radio_yellow:
                mSelectedType = BookSpanType.BackgroundYellow;
                break;
        }

        initList(getCurrentModels());
        makeSearch();
    }

    /**
     * For Empty the shared mBookmarkBooks list itself is returned. Any other type gets a new list
     * of just the entries whose span has that type, in the original order.
     */
    private List getCurrentModels() {
        if (mSelectedType == BookSpanType.Empty) {
            return mBookmarkBooks;
        } else {
            List<BookmarkBook> models = new ArrayList<>();
            for (BookmarkBook model : (List<BookmarkBook>) mBookmarkBooks) {
                if (model.getBookSpan().getBookSpanType() == mSelectedType) {
                    models.add(model);
                }
            }
            return models;
        }

    }

    public BookSpanType getSelectedType() {
        return mSelectedType;
    }

    /**
     * Setting the type does not redraw anything; it takes effect at the next initActions or radio
     * click.
     */
    public void setSelectedType(BookSpanType selectedType) {
        this.mSelectedType = selectedType;
    }

    @Override
    protected int getDeleteTextResId() {
        return R.string.delete_highlight;
    }

    @Override
    protected int getToolbarTitleResId() {
        return R.string.highlights;
    }
}
