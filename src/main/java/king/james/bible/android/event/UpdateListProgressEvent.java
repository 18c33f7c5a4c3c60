package king.james.bible.android.event;

import java.util.List;

/**
 * Posted when a book search starts, with the list of books it searches and the search's id.
 */
public class UpdateListProgressEvent {

    private List list;
    private long unicId;

    public UpdateListProgressEvent(List list, long unicId) {
        this.list = list;
        this.unicId = unicId;
    }

    public List getList() {
        return list;
    }

    public long getUnicId() {
        return unicId;
    }
}
