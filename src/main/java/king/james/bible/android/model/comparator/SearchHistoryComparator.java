/*
 * Sorts search history entries by their time, newest first, for any sort that takes a Comparator.
 */
package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.SearchText;

public class SearchHistoryComparator implements Comparator<SearchText> {

    public SearchHistoryComparator() {
    }

    /**
     * Arguments are swapped, so the latest search sorts first.
     */
    @Override
    public int compare(SearchText object1, SearchText object2) {
        // Comparing boxed Longs avoids the overflow that a subtraction cast to int could hit on
        // large time gaps.
        return Long.valueOf(object2.getTime()).compareTo(object1.getTime());
    }
}
