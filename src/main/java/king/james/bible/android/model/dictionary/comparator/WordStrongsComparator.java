/*
 * Sorts Strong's words by their leading letter and then by the numeric value of the rest. Both
 * parts compare without regard to case, since the names are upper-cased first.
 */
package king.james.bible.android.model.dictionary.comparator;

import java.util.Comparator;

import king.james.bible.android.model.dictionary.Word;

public class WordStrongsComparator implements Comparator<Word> {

    public WordStrongsComparator() {
    }

    /**
     * Strong's names are a letter and a number ("G25", "H430"): by letter, then by the number's
     * value, so "H9" sorts before "H10".
     */
    @Override
    public int compare(Word object1, Word object2) {
        String name1 = object1.getName().toUpperCase();
        String name2 = object2.getName().toUpperCase();
        // An empty name throws here, because substring(0, 1) needs at least one character.
        int result = name1.substring(0, 1).compareTo(name2.substring(0, 1));
        if (result != 0) {
            return result;
        }
        return Integer.valueOf(number(name1)).compareTo(number(name2));
    }

    private int number(String name) {
        try {
            // A rest that is not a plain int, such as "H12a" or a bare "H", counts as 0 and sorts
            // first within its letter.
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return 0;
        }
    }
}
