package king.james.bible.android.event;

import king.james.bible.android.model.CChapterFind;

/**
 * Posted when the search of one book is done. value is the book's position in the posted list;
 * completeCount of totalCount books are done.
 */
public class UpdateProgressEvent {

    private int value;
    private int completeCount;
    private int totalCount;
    private CChapterFind valueFind;
    private long unicId;

    public UpdateProgressEvent(int value, int completeCount, int totalCount, CChapterFind valueFind, long unicId) {
        this.value = value;
        this.completeCount = completeCount;
        this.totalCount = totalCount;
        this.valueFind = valueFind;
        this.unicId = unicId;
    }

    public int getValue() {
        return value;
    }

    public CChapterFind getValueFind() {
        return valueFind;
    }

    public long getUnicId() {
        return unicId;
    }

    /**
     * The progress message, e.g. "3/10".
     */
    public String getText() {
        return completeCount + "/" + totalCount;
    }

    public boolean isComplete() {
        return completeCount >= totalCount;
    }
}
