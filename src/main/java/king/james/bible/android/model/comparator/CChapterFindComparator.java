/*
 * Orders chapter search results by ascending id; results with the same id compare as equal.
 */
package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.CChapterFind;

public class CChapterFindComparator implements Comparator<CChapterFind> {
    public CChapterFindComparator() {
    }

    @Override
    public int compare(CChapterFind object1, CChapterFind object2) {
        return Long.valueOf(object1.getId()).compareTo(object2.getId());
    }
}
