/*
 * Holds an immutable pair that is built once and only read. Example: (3, 0.5f) means paragraphs up
 * to index 3 lie above the view and half of the next one is scrolled past; (-1, 0f) is the very
 * top.
 */
package king.james.bible.android.model.navigation;

/**
 * A scroll position on a book page: the last paragraph fully above the view (-1 for none) and the
 * fraction of the next paragraph scrolled past.
 */
public class PositionReturn {

    private int lastFullLoadPosition;
    private float offsetCoefficient;

    public PositionReturn(int lastFullLoadPosition, float offsetCoefficient) {
        this.lastFullLoadPosition = lastFullLoadPosition;
        this.offsetCoefficient = offsetCoefficient;
    }

    public int getLastFullLoadPosition() {
        return lastFullLoadPosition;
    }

    public float getOffsetCoefficient() {
        return offsetCoefficient;
    }
}
