/*
 * Pairs one search text with a time. The time can be changed through its setter, while the text
 * has no setter and stays as constructed.
 */
package king.james.bible.android.model;

/**
 * One entry of the search history, stored with Gson: the text and the time it was last searched
 * (epoch milliseconds).
 */
public class SearchText {

    private long time;
    private String text;

    public SearchText(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }
}
