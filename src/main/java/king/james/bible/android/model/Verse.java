/*
 * Holds one verse row as plain fields filled through setters, with nothing checked. A new object
 * has id, chapterNum and position at 0 and a null text until they are set.
 */
package king.james.bible.android.model;

/**
 * A Bible verse (a row of texts): chapter number, verse position and text.
 */
public class Verse {

    private long id;
    private int chapterNum;
    private int position;
    private String text;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
