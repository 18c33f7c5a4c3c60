/*
 * Holds the parts of one reference link, filled one field at a time through setters. Nothing is
 * checked, so each field stays 0 or null until it is set.
 */
package king.james.bible.android.model.dictionary;

/**
 * A Bible reference link in a description: chapter title and id, chapter number, verse positions
 * and the link text.
 */
public class BibleUrl {

    private String chapterName;
    private long chapterId;
    private int chapterNum;
    private int[] positions;
    private String rWord;

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int[] getPositions() {
        return positions;
    }

    /**
     * Keeps the caller's array itself, not a copy, so changing that array later also changes what
     * getPositions returns.
     */
    public void setPositions(int[] positions) {
        this.positions = positions;
    }

    public String getRWord() {
        return rWord;
    }

    public void setRWord(String rWord) {
        this.rWord = rWord;
    }
}
