package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.BookSpan;

public class BookSpanComparator implements Comparator<BookSpan> {

    public BookSpanComparator() {
    }

    /**
     * Ascending by end position only, so spans that share an end compare as equal.
     * Items that are not BookSpan throw ClassCastException.
     */
    @Override
    public int compare(BookSpan object1, BookSpan object2) {
        return Integer.valueOf(object1.getEndPosition()).compareTo(object2.getEndPosition());
    }
}
