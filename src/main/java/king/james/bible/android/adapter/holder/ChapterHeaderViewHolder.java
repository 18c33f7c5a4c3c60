/*
 * Fills the header row of a concordance list in one of two ways: with found counts, or with the
 * words looked for and, in a search of several words, the words not found. The complexSearch flag
 * is fixed at creation and decides whether the not-found line can ever show; the text colour is
 * set once in the constructor.
 */
package king.james.bible.android.adapter.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import king.james.bible.study.R;

/**
 * The first row of a chapter or verse list (layout item_chapter_list_header): counts, the words
 * looked for and those not found, or an HTML description such as a Strong's entry.
 */
public class ChapterHeaderViewHolder extends ChapterBaseViewHolder {

    private final TextView headerTextView;
    private final TextView notFoundTextView;
    private final boolean complexSearch;

    public ChapterHeaderViewHolder(View itemView, boolean complexSearch) {
        super(itemView);
        this.complexSearch = complexSearch;
        headerTextView = itemView.findViewById(R.id.chapter_header_text);
        notFoundTextView = itemView.findViewById(R.id.chapter_header_not_found);
        headerTextView.setTextColor(getTextColor());
    }

    @Override
    public void updateView(Object model) {
        // The header has no model.
    }

    /** verses: the verses found in this chapter; all: those found in the whole Bible. */
    public void updateView(int verses, int all) {
        // Example: 3 and 57 fill the two placeholders of concordance_header_counts in that order.
        headerTextView.setText(itemView.getResources().getString(R.string.concordance_header_counts, verses, all));
        // The count form always hides the not-found line, even in a search of several words.
        notFoundTextView.setVisibility(View.GONE);
    }

    /**
     * html: looking is HTML shown as it is. Otherwise it names the words looked for, and in a
     * search of several words the words not found follow on a line of their own.
     */
    public void updateView(String looking, String notFound, boolean html) {
        if (html) {
            headerTextView.setText(Html.fromHtml(looking));
        } else {
            headerTextView.setText(itemView.getResources().getString(R.string.concordance_header_looking, looking));
        }
        // A null or empty list of words not found hides the line, and a one-word search never
        // shows it.
        boolean showNotFound = complexSearch && notFound != null && !notFound.isEmpty();
        notFoundTextView.setVisibility(showNotFound ? View.VISIBLE : View.GONE);
        if (showNotFound) {
            notFoundTextView.setText(itemView.getResources().getString(R.string.concordance_header_not_found, notFound));
        }
    }

    /** Drops the focus (and so a text selection) from the header text. */
    public void hideFocus() {
        // Only a focused header is cleared; an unfocused one is left alone.
        if (headerTextView.isFocused()) {
            headerTextView.clearFocus();
        }
    }
}
