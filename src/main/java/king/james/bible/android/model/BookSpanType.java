/*
 * Lists the kinds of mark, with static helpers that map between the constants and their stored
 * names. The helpers match on name(), so renaming a constant stops rows stored under the old name
 * from being found.
 */
package king.james.bible.android.model;

/**
 * Kind of a mark on a book paragraph. The database stores name() in type_str and looks a type up
 * by its string form, so no constant overrides toString().
 */
public enum BookSpanType {
    Empty, Bookmark, Note, Underline, BackgroundYellow, BackgroundGreen, BackgroundBlue, BackgroundPink;

    /**
     * The stored name of a type, or Empty for null or an unknown name.
     */
    public static BookSpanType getEnum(String name) {
        for (BookSpanType type : values()) {
            // The match is exact and case-sensitive, and it is called on the constant's name, so a
            // null name never throws and "note" returns Empty, not Note.
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Empty;
    }

    /**
     * Names of the highlight types: the four background colours and underline.
     */
    public static String[] getHighlights() {
        // Underline is listed with the colours here, but isColor below returns false for it.
        return new String[]{BackgroundYellow.name(), BackgroundGreen.name(), BackgroundBlue.name(),
                BackgroundPink.name(), Underline.name()};
    }

    /**
     * True for the background colour types.
     */
    public static boolean isColor(BookSpanType type) {
        return type == BackgroundYellow || type == BackgroundGreen || type == BackgroundBlue
                || type == BackgroundPink;
    }
}
