/*
 * Takes all search inputs in the constructor and passes them unchanged to
 * BookDataBase.getFindCursorItemChapter on a pool thread.
 */
package king.james.bible.android.task;

import android.content.Context;

import java.util.Set;

import king.james.bible.android.db.book.BookDataBase;

/**
 * Starts a book search off the main thread. The results come as UpdateListProgressEvent and
 * UpdateProgressEvent tagged with uniqueId.
 */
public class SearchMainTask extends BaseTask<Void> {

    private String searchText;
    private boolean exactPhrase;
    private boolean searchTitle;
    private Set selectedChapters;
    private int mode;
    private long uniqueId;

    public SearchMainTask(Context context, String searchText, boolean exactPhrase, boolean searchTitle,
                          Set selectedChapters, int mode, long uniqueId, OnCallbackHandler<Void> handler) {
        super(context, handler);
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
        this.selectedChapters = selectedChapters;
        this.mode = mode;
        this.uniqueId = uniqueId;
    }

    @Override
    protected Void doTask() {
        BookDataBase.getFindCursorItemChapter(selectedChapters, mode, searchText, exactPhrase, searchTitle, uniqueId);
        // The result is always null, so onSuccess(null) only says the search call returned; the
        // matches arrive as events, and an exception from the call goes to onError instead.
        return null;
    }
}
