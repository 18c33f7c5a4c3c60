/*
 * Id and title are fixed at construction; only the selected flag changes, and it starts false
 * until setSelected is called.
 */
package king.james.bible.android.model;

/**
 * A book in the search's book choice dialog, with its check state.
 */
public class SelectChapter {

    private long id;
    private String title;
    private boolean selected;

    public SelectChapter(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only stores the flag; nothing here tells a list about the change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
