package king.james.bible.android.model.chapter;

/**
 * A chapter as listed in the contents and chapter lists: its short and long titles, its mode
 * (testament or part of the book) and its id.
 */
public class ChapterShortNameAndMode {

    private String shortName;
    private String longName;
    private int mode;
    private int chapterID;

    public ChapterShortNameAndMode(String shortName, String longName, int mode, int chapterID) {
        this.shortName = shortName;
        this.longName = longName;
        this.mode = mode;
        this.chapterID = chapterID;
    }

    public String getShortName() {
        return shortName;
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
