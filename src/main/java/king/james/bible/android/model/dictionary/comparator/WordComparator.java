package king.james.bible.android.model.dictionary.comparator;

import java.util.Comparator;

import king.james.bible.android.model.dictionary.Word;

public class WordComparator implements Comparator {

    public WordComparator() {
    }

    public int compare(Object object1, Object object2) {
        return compare((Word) object1, (Word) object2);
    }

    /**
     * Alphabetical by name, ignoring case.
     */
    public int compare(Word object1, Word object2) {
        return object1.getName().compareToIgnoreCase(object2.getName());
    }
}
