/*
 * Collects the result of a search for one chapter: its id and title, a running min/max range of
 * sub values, a flag for whether the search finished, and a raw list of Integer chapter numbers.
 * add merges another result into this one, and getCount reports how many distinct numbers the list
 * holds.
 */
package king.james.bible.android.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CChapterFind {

    private long id;
    private String title;
    private int minSub = 0;
    private int positionList = 0;
    private int maxSub = 0;
    /**
     * Raw list that getCount reads as Integers; any other element type makes getCount throw
     * ClassCastException.
     */
    private List chapters = new ArrayList<>();
    private boolean completeSearch = false;

    public CChapterFind() {
    }

    public CChapterFind(CChapterFind chapter) {
        id = chapter.getId();
        // Throws NullPointerException if the source title is null.
        title = new String(chapter.getTitle());
        minSub = chapter.minSub;
        positionList = getPositionList();
        maxSub = chapter.getMaxSub();
        completeSearch = chapter.isCompleteSearch();
        // Copies the list into a new ArrayList so later add calls on the copy do not change the
        // source's list.
        chapters = new ArrayList<>(chapter.getChapters());
    }

    /**
     * Widens the range rather than replacing it, e.g. 3..5 merged with 1..7 gives 1..7. Because
     * minSub starts at 0, merging into a fresh instance keeps min at 0 unless the other min is
     * negative.
     */
    public void add(CChapterFind cChapterFind) {
        if (minSub > cChapterFind.getMinSub()) {
            minSub = cChapterFind.getMinSub();
        }
        if (maxSub < cChapterFind.getMaxSub()) {
            maxSub = cChapterFind.getMaxSub();
        }
        // The last merged result's flag wins; it is not combined with the current value.
        completeSearch = cChapterFind.isCompleteSearch();
        // Appends with duplicates kept; getCount removes them when counting.
        chapters.addAll(cChapterFind.getChapters());
    }

    public int getPositionList() {
        return positionList;
    }

    public int getMinSub() {
        return minSub;
    }

    public void setMinSub(int minSub) {
        this.minSub = minSub;
    }

    public int getMaxSub() {
        return maxSub;
    }

    public void setMaxSub(int maxSub) {
        this.maxSub = maxSub;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does nothing; the count is always derived from the chapter list.
     */
    public void setCount(int count) {
    }

    /**
     * Counts distinct entries, e.g. [4, 4, 9] gives 2; null or empty gives 0.
     */
    public int getCount() {
        if (chapters == null || chapters.isEmpty()) {
            return 0;
        }
        Set items = new HashSet<Integer>();
        for (Object chapter : chapters) {
            items.add((Integer) chapter);
        }
        return items.size();
    }

    public List getChapters() {
        return chapters;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }

    public boolean isCompleteSearch() {
        return completeSearch;
    }

    public void setCompleteSearch(boolean completeSearch) {
        this.completeSearch = completeSearch;
    }
}
