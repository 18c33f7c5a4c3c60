/*
 * Mutable row model that pairs a BookSpan with the strings a list row shows. Nothing is worked out
 * here, so whoever builds the row must set titleView separately from title.
 */
package king.james.bible.android.model;

/**
 * One row of the bookmarks, notes and highlights lists. titleView is the title as shown, with the
 * search match in bold.
 */
public class BookmarkBook {

    /**
     * Null until set; getBookSpan then returns null.
     */
    private BookSpan bookSpan;
    private String text;
    private String title;
    private String titleView;
    /**
     * Defaults to false.
     */
    private boolean deleteMode;

    public BookSpan getBookSpan() {
        return bookSpan;
    }

    public void setBookSpan(BookSpan bookSpan) {
        this.bookSpan = bookSpan;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleView() {
        return titleView;
    }

    public void setTitleView(String titleView) {
        this.titleView = titleView;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
