package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.BookSpan;

public class BookSpanComparator implements Comparator {

    public BookSpanComparator() {
    }

    /**
     * Items that are not BookSpan throw ClassCastException.
     */
    public int compare(Object object1, Object object2) {
        return compare((BookSpan) object1, (BookSpan) object2);
    }

    /**
     * Ascending by end position only, so spans that share an end compare as equal.
     */
    public int compare(BookSpan object1, BookSpan object2) {
        return Integer.valueOf(object1.getEndPosition()).compareTo(object2.getEndPosition());
    }
}
