/*
 * Orders span items by the end position of their BookSpan, ascending; ties compare as equal.
 */
package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.SpanItem;

public class SpanItemComparator implements Comparator<SpanItem> {

    public SpanItemComparator() {
    }

    @Override
    public int compare(SpanItem object1, SpanItem object2) {
        return Integer.valueOf(object1.getBookSpan().getEndPosition()).compareTo(object2.getBookSpan().getEndPosition());
    }
}
