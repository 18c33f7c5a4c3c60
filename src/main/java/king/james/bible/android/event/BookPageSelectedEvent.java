/*
 * EventBus message carrying the index of the pager page that became selected.
 */
package king.james.bible.android.event;

/**
 * Posted when the book pager settles on a page.
 */
public class BookPageSelectedEvent {

    private int position;

    public BookPageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
