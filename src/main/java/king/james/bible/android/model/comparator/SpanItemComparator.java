package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.SpanItem;

public class SpanItemComparator implements Comparator {

    public SpanItemComparator() {
    }

    public int compare(Object object1, Object object2) {
        return compare((SpanItem) object1, (SpanItem) object2);
    }

    /**
     * Ascending by the BookSpan's end position, not by the item's own positionMax.
     */
    public int compare(SpanItem object1, SpanItem object2) {
        return Integer.valueOf(object1.getBookSpan().getEndPosition()).compareTo(object2.getBookSpan().getEndPosition());
    }
}
