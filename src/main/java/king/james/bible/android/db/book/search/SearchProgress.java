package king.james.bible.android.db.book.search;

/**
 * Counts the finished searches of one book against the number it needs.
 */
public class SearchProgress {

    private int total;
    private int complete;

    public SearchProgress(int position, int total) {
        this.total = total;
    }

    public void incrementComplete() {
        complete++;
    }

    public boolean isComplete() {
        return complete >= total;
    }
}
