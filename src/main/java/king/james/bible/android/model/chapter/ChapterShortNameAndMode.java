/*
 * Fixes its values when the object is built: the class has getters only, so a changed title or
 * mode needs a new object. mode and chapterID are plain ints with no range check.
 */
package king.james.bible.android.model.chapter;

/**
 * A chapter as listed in the contents and chapter lists: its long title, its mode (testament or
 * part of the book) and its id. The short title it is built with is not shown.
 */
public class ChapterShortNameAndMode {

    private String longName;
    private int mode;
    private int chapterID;

    public ChapterShortNameAndMode(String shortName, String longName, int mode, int chapterID) {
        this.longName = longName;
        this.mode = mode;
        this.chapterID = chapterID;
    }

    public String getLongName() {
        return longName;
    }

    public int getMode() {
        return mode;
    }

    public int getChapterID() {
        return chapterID;
    }
}
