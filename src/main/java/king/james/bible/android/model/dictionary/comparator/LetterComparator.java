/*
 * Sorts Letter objects by ascending id; comparing boxed Longs keeps the sign correct for any two
 * ids, with no subtraction overflow.
 */
package king.james.bible.android.model.dictionary.comparator;

import java.util.Comparator;

import king.james.bible.android.model.dictionary.Letter;

public class LetterComparator implements Comparator<Letter> {

    public LetterComparator() {
    }

    /**
     * Ascending by id, the alphabet's order.
     */
    @Override
    public int compare(Letter object1, Letter object2) {
        return Long.valueOf(object1.getId()).compareTo(object2.getId());
    }
}
