package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.SelectChapter;

public class SelectChapterComparator implements Comparator {

    public SelectChapterComparator() {
    }

    public int compare(Object object1, Object object2) {
        return compare((SelectChapter) object1, (SelectChapter) object2);
    }

    /**
     * Ascending by id, the order of the books.
     */
    public int compare(SelectChapter object1, SelectChapter object2) {
        return Long.valueOf(object1.getId()).compareTo(object2.getId());
    }
}
