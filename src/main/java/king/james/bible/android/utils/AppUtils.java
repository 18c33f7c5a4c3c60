/*
 * Finds matches in a lower-cased where and copies text from source at the same indexes, so source
 * and where must line up character for character.
 */
package king.james.bible.android.utils;

public abstract class AppUtils {

    /**
     * Replaces every case-insensitive occurrence of search in text by replacement. source is the
     * text as shown and where the text searched in, in the same length (e.g. a lower-case copy).
     * Example: ("Genesis 1", "Genesis 1", "gen", "<b>gen</b>") gives "<b>gen</b>esis 1".
     */
    public static String replaceOnBoldSearch(String source, String where, String search, String replacement) {
        // An empty search would match at every index; returning early gives back source unchanged.
        if (search == null || search.isEmpty()) {
            return source;
        }
        String lowerWhere = where.toLowerCase();
        String lowerSearch = search.toLowerCase();
        StringBuilder result = new StringBuilder();
        int start = 0;
        int index = lowerWhere.indexOf(lowerSearch);
        while (index >= 0) {
            result.append(source, start, index).append(replacement);
            start = index + lowerSearch.length();
            // Searching again from the end of a match keeps matches from overlapping: "aaa" with
            // search "aa" replaces only the first two letters.
            index = lowerWhere.indexOf(lowerSearch, start);
        }
        result.append(source.substring(start));
        return result.toString();
    }
}
