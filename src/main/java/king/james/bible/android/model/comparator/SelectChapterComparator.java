/*
 * Sorts SelectChapter items by ascending id; equal ids compare as 0, so a stable sort keeps their
 * incoming order.
 */
package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.SelectChapter;

public class SelectChapterComparator implements Comparator<SelectChapter> {

    public SelectChapterComparator() {
    }

    /**
     * Ascending by id, the order of the books.
     */
    @Override
    public int compare(SelectChapter object1, SelectChapter object2) {
        // Comparing boxed Longs rather than subtracting keeps the sign right for any pair of ids.
        return Long.valueOf(object1.getId()).compareTo(object2.getId());
    }
}
