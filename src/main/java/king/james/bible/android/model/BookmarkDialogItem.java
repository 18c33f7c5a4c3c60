/*
 * Fixed after construction: both fields are set once and have only getters.
 */
package king.james.bible.android.model;

/**
 * One row of the dialog listing a paragraph's bookmarks and notes.
 */
public class BookmarkDialogItem {

    private String title;
    private BookSpan bookSpan;

    /**
     * The span is held as given, so later changes to it show in this item.
     */
    public BookmarkDialogItem(String title, BookSpan bookSpan) {
        this.title = title;
        this.bookSpan = bookSpan;
    }

    public String getTitle() {
        return title;
    }

    public BookSpan getBookSpan() {
        return bookSpan;
    }
}
