/*
 * Immutable EventBus message for one finished book of a search. It holds the book's index, its
 * CChapterFind result, the counts for a progress label, and the search's uniqueId.
 */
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
    private long uniqueId;

    public UpdateProgressEvent(int value, int completeCount, int totalCount, CChapterFind valueFind, long uniqueId) {
        this.value = value;
        this.completeCount = completeCount;
        this.totalCount = totalCount;
        this.valueFind = valueFind;
        this.uniqueId = uniqueId;
    }

    public int getValue() {
        return value;
    }

    public CChapterFind getValueFind() {
        return valueFind;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    /**
     * The progress message, e.g. "3/10".
     */
    public String getText() {
        // Plain concatenation, e.g. completeCount 3 and totalCount 10 give "3/10", and 0 and 0
        // give "0/0".
        return completeCount + "/" + totalCount;
    }

    public boolean isComplete() {
        // Uses >= rather than ==, so a count past the total also reads as done; 10 of 10 is
        // complete, 9 of 10 is not, and 0 of 0 is complete.
        return completeCount >= totalCount;
    }
}
