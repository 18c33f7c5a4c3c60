/*
 * Runs SearchItemHelper.find with the given model and parameters on a pool thread through
 * BaseTask. The CChapterFind reaches the handler's onSuccess, and an exception thrown by find
 * reaches onError instead.
 */
package king.james.bible.android.task;

import android.content.Context;

import king.james.bible.android.db.book.search.SearchItemHelper;
import king.james.bible.android.db.book.search.SearchModel;
import king.james.bible.android.db.book.search.SearchParameterModel;
import king.james.bible.android.model.CChapterFind;

/**
 * Searches the chapter range of one model and answers its CChapterFind with the matching page ids.
 */
public class SearchBookTask extends BaseTask<CChapterFind> {

    private SearchModel searchModel;
    private SearchParameterModel parameters;

    public SearchBookTask(Context context, SearchModel searchModel, SearchParameterModel parameters,
                          OnCallbackHandler<CChapterFind> handler) {
        super(context, handler);
        this.searchModel = searchModel;
        this.parameters = parameters;
    }

    @Override
    protected CChapterFind doTask() {
        // Both values are used exactly as passed to the constructor; nothing here checks them for
        // null.
        return SearchItemHelper.find(searchModel, parameters);
    }
}
