/*
 * Mutable row holder. shortTitle, mode and rank have setters only, so they are written when a row
 * is read but cannot be read back through this class.
 */
package king.james.bible.android.model;

/**
 * A row of cchapters: a book (parent 0) or one of its chapters. toolbarTitle is the joined title
 * built by BookDataBase.readRootParentByChapterId, e.g. "Genesis 3".
 */
public class CChapter {

    private long id;
    private long parentId;
    private String title;
    private String shortTitle;
    private int mode;
    private int rank;
    /**
     * Null until set; it is not built from title here.
     */
    private String toolbarTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    /**
     * Stored as given; nothing here keeps it in step when title changes.
     */
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }
}
