package king.james.bible.android.model.dictionary.comparator;

import java.util.Comparator;

import king.james.bible.android.model.dictionary.Letter;

public class LetterComparator implements Comparator {

    public LetterComparator() {
    }

    public int compare(Object object1, Object object2) {
        return compare((Letter) object1, (Letter) object2);
    }

    /**
     * Ascending by id, the alphabet's order.
     */
    public int compare(Letter object1, Letter object2) {
        return Long.valueOf(object1.getId()).compareTo(object2.getId());
    }
}
