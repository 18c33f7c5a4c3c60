/*
 * Immutable EventBus message holding a page index and a paragraph index within that page, so a
 * subscriber can redraw that one row.
 */
package king.james.bible.android.event;

/**
 * Posted when the marks of one paragraph (position) on one page (pagePosition) change.
 */
public class UpdateHolderEvent {

    private int pagePosition;
    private int position;

    public UpdateHolderEvent(int pagePosition, int position) {
        this.pagePosition = pagePosition;
        this.position = position;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getPosition() {
        return position;
    }
}
