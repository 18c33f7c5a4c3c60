/*
 * Serializable holder for one verse link, so it can be put whole into a Bundle or an Intent. Every
 * field is a String, the chapter number included, and nothing is parsed or checked here.
 */
package king.james.bible.android.model;

import java.io.Serializable;

/**
 * A page's link to the Bible verses it explains: chapter title, chapter number, verse positions
 * and the link text (for example "Genesis 1:3-5").
 */
public class BookUrl implements Serializable {

    private String chapter;
    private String chapterNum;
    private String[] positions;
    private String rword;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String[] getPositions() {
        return positions;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getPositions.
     */
    public void setPositions(String[] positions) {
        this.positions = positions;
    }

    public String getRword() {
        return rword;
    }

    public void setRword(String rword) {
        this.rword = rword;
    }
}
