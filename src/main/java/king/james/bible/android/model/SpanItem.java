/*
 * Ties a BookSpan to one rendered decoration (underline, bookmark, note or background color) and
 * to the character range it covers. Each constructor fills exactly one decoration and leaves the
 * others null, so callers check which getter returns non-null.
 */
package king.james.bible.android.model;

import android.text.style.UnderlineSpan;

public class SpanItem {

    private int positionMin;
    private int positionMax;
    private BookSpan bookSpan;
    private UnderlineSpan spanUnderline;
    private NoteSpan spanNote;
    private BookmarkSpan spanBookmark;
    private int colorBackground;
    private boolean colorSpan = false;


    /**
     * Overloads differ only by the second argument, so passing a literal null there needs a cast
     * to compile.
     */
    public SpanItem(BookSpan bookSpan, UnderlineSpan spanUnderline, int positionMin, int positionMax) {
        this.bookSpan = bookSpan;
        this.positionMin = positionMin;
        this.positionMax = positionMax;
        this.spanUnderline = spanUnderline;
    }

    public SpanItem(BookSpan bookSpan, BookmarkSpan spanBookmark, int positionMin, int positionMax) {
        this.bookSpan = bookSpan;
        this.positionMin = positionMin;
        this.positionMax = positionMax;
        this.spanBookmark = spanBookmark;
    }

    public SpanItem(BookSpan bookSpan, NoteSpan spanNote, int positionMin, int positionMax) {
        this.bookSpan = bookSpan;
        this.positionMin = positionMin;
        this.positionMax = positionMax;
        this.spanNote = spanNote;
    }

    /**
     * Only this constructor marks the item as a color span.
     */
    public SpanItem(BookSpan bookSpan, int colorBackground, int positionMin, int positionMax) {
        this.bookSpan = bookSpan;
        this.positionMin = positionMin;
        this.positionMax = positionMax;
            this.colorSpan = true;
        this.colorBackground = colorBackground;

    }

    /**
     * Also needs the BookSpan type to be neither Bookmark nor Note; throws NullPointerException if
     * the span or its type is null.
     */
    public boolean isColorSpan() {
        return colorSpan && (!getBookSpan().getBookSpanType().equals(BookSpanType.Bookmark)) && (!getBookSpan().getBookSpanType().equals(BookSpanType.Note));
    }

    /**
     * Returns the range given to the constructor, which may differ from the BookSpan's own start
     * and end read by getPositionSpanMin and getPositionSpanMax.
     */
    public int getPositionMin() {
        return positionMin;
    }

    public int getPositionMax() {
        return positionMax;
    }

    public int getPositionSpanMin() {
        return bookSpan.getStartPosition();
    }

    public int getPositionSpanMax() {
        return bookSpan.getEndPosition();
    }

    public UnderlineSpan getSpanUnderline() {
        return spanUnderline;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public BookmarkSpan getSpanBookmark() {
        return spanBookmark;
    }

    public NoteSpan getSpanNote() {
        return spanNote;
    }

    public BookSpan getBookSpan() {
        return bookSpan;
    }

    public long getId() {
        return bookSpan.getId();
    }
}
