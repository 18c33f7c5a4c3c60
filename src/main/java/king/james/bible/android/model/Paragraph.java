/*
 * Holds one paragraph of text with its position, the ids of its chapter, root chapter and comment,
 * and two raw span lists, one colored and one without color. All fields are set and read through
 * plain accessors with no checks.
 */
package king.james.bible.android.model;

import java.util.List;

public class Paragraph {
    private String text;
    private int position;
    private long chapterId;
    private long chapterRootId;
    /**
     * Written through a setter but has no getter in this class.
     */
    private int startSymbolPosition;
    private long commentId;
    /**
     * Raw lists; they stay null until their setters are called.
     */
    private List mBookSpanList;
    private List mBookSpanListNoColor;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartSymbolPosition(int startSymbolPosition) {
        this.startSymbolPosition = startSymbolPosition;
    }

    public List getBookSpanList() {
        return mBookSpanList;
    }

    public void setBookSpanList(List mBookSpanList) {
        this.mBookSpanList = mBookSpanList;
    }

    public List getBookSpanListNoColor() {
        return mBookSpanListNoColor;
    }

    public void setBookSpanListNoColor(List mBookSpanListNoColor) {
        this.mBookSpanListNoColor = mBookSpanListNoColor;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getChapterRootId() {
        return chapterRootId;
    }

    public void setChapterRootId(long chapterRootId) {
        this.chapterRootId = chapterRootId;
    }
}
