/*
 * Sorts words alphabetically regardless of case, so "abel" and "Abel" compare equal; a null name
 * makes compare throw.
 */
package king.james.bible.android.model.dictionary.comparator;

import java.util.Comparator;

import king.james.bible.android.model.dictionary.Word;

public class WordComparator implements Comparator<Word> {

    public WordComparator() {
    }

    /**
     * Alphabetical by name, ignoring case.
     */
    @Override
    public int compare(Word object1, Word object2) {
        return object1.getName().compareToIgnoreCase(object2.getName());
    }
}
