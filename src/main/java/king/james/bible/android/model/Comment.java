/*
 * Mutable holder for one page, filled from a database row. Rank, month and day have setters only,
 * so they cannot be read back through this class. The span map starts empty rather than null, and
 * its getter hands out the live map, so entries put into it go straight into this page.
 */
package king.james.bible.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the study book or the devotional (a row of comments or comments_devotional). The
 * text holds the page's paragraphs as HTML. Month, day and day part (1 morning, else evening) are
 * read in devotional mode only. The span map groups the page's spans by paragraph position.
 */
public class Comment {

    private long id;
    private long chapterId;
    private String title;
    private String text;
    private int rank;
    private int month;
    private int day;
    private int dayPart;
    private Map bookSpanPositionMap = new HashMap();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Returns 0 when no value was ever set.
     */
    public int getDayPart() {
        return dayPart;
    }

    public void setDayPart(int dayPart) {
        this.dayPart = dayPart;
    }

    public Map getBookSpanPositionMap() {
        return bookSpanPositionMap;
    }

    /**
     * Replaces the whole map; passing null makes getBookSpanPositionMap return null.
     */
    public void setBookSpanPositionMap(Map bookSpanPositionMap) {
        this.bookSpanPositionMap = bookSpanPositionMap;
    }
}
