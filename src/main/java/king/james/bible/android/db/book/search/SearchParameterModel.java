package king.james.bible.android.db.book.search;

/**
 * The search query (with $ChapterMinSub and $ChapterMaxSub left to fill) and its search terms.
 */
public class SearchParameterModel {

    private String query;
    private String[] terms;

    public SearchParameterModel(String query, String[] terms) {
        this.query = query;
        this.terms = terms;
    }

    public String getQuery() {
        return query;
    }
}
