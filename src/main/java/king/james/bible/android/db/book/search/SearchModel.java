package king.james.bible.android.db.book.search;

import king.james.bible.android.model.CChapterFind;

/**
 * One unit of a book search: the chapter range to search (in valueChapter) and the position of
 * its book in the posted list.
 */
public class SearchModel {

    private CChapterFind valueChapter;
    private int position;

    public SearchModel(CChapterFind valueChapter, int position) {
        this.valueChapter = valueChapter;
        this.position = position;
    }

    public CChapterFind getValueChapter() {
        return valueChapter;
    }

    public int getPosition() {
        return position;
    }
}
