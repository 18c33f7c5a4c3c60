/*
 * Plain mutable holder for one mark's row: setters fill it as it is read or built, and the two
 * offset getters give the range as it falls in the displayed text. Only the fields are stored. The
 * start and end offset positions are worked out on each call, so changing offsetPosition moves
 * both ends at once.
 */
package king.james.bible.android.model;

/**
 * A mark (bookmark, note, highlight or underline) on a range of one paragraph of a page, as stored
 * in book_span. Position -1 is the page's own bookmark. The offset is added to the stored range
 * when the paragraph text is shown with a prefix.
 */
public class BookSpan {

    private long id;
    private long commentId;
    private long chapterId;
    private long chapterRootId;
    private int position;
    private long date;
    private int startPosition;
    private int endPosition;
    /**
     * Defaults to 0, in which case the offset getters return the stored positions unchanged.
     */
    private int offsetPosition;
    private String text;
    /**
     * Starts as Empty rather than null, so a span whose type was never set still has a type to
     * compare against.
     */
    private BookSpanType bookSpanType = BookSpanType.Empty;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public int getOffsetPosition() {
        return offsetPosition;
    }

    public void setOffsetPosition(int offsetPosition) {
        this.offsetPosition = offsetPosition;
    }

    /**
     * Example: startPosition 4 with offsetPosition 10 gives 14 in the shown text.
     */
    public int getStartOffsetPosition() {
        return startPosition + offsetPosition;
    }

    /**
     * Shifted by the same amount as the start: endPosition 9 with offset 10 gives 19, so a mark of
     * length 5 keeps its length.
     */
    public int getEndOffsetPosition() {
        return endPosition + offsetPosition;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BookSpanType getBookSpanType() {
        return bookSpanType;
    }

    public void setBookSpanType(BookSpanType bookSpanType) {
        this.bookSpanType = bookSpanType;
    }
}
