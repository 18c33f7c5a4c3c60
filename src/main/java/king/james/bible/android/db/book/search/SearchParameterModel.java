package king.james.bible.android.db.book.search;

/**
 * The search query, with $ChapterMinSub and $ChapterMaxSub left to fill; the terms are already in it.
 */
public class SearchParameterModel {

    private String query;

    public SearchParameterModel(String query, String[] terms) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
