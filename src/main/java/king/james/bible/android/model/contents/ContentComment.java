/*
 * Holds a mutable pair of ints, built with both values and changeable later through setters. No
 * check ties sliderPosition to count, so callers decide what sliderPosition holds when count is 0.
 */
package king.james.bible.android.model.contents;

/**
 * How many pages a chapter has and, when it has one, the pager position of that page.
 */
public class ContentComment {

    private int count;
    private int sliderPosition;

    public ContentComment(int count, int sliderPosition) {
        this.count = count;
        this.sliderPosition = sliderPosition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSliderPosition() {
        return sliderPosition;
    }

    public void setSliderPosition(int sliderPosition) {
        this.sliderPosition = sliderPosition;
    }
}
