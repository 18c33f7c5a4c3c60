/*
 * Immutable EventBus message holding the raw list of books a search covers, together with that
 * search's uniqueId.
 */
package king.james.bible.android.event;

import java.util.List;

/**
 * Posted when a book search starts, with the list of books it searches and the search's id.
 */
public class UpdateListProgressEvent {

    private List list;
    private long uniqueId;

    public UpdateListProgressEvent(List list, long uniqueId) {
        this.list = list;
        this.uniqueId = uniqueId;
    }

    public List getList() {
        return list;
    }

    public long getUniqueId() {
        return uniqueId;
    }
}
