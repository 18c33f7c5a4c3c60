/*
 * Hands mode unchanged to BibleDataBase.getCChapterFindList on a pool thread. The list it returns
 * reaches the handler's onSuccess on the main thread, or its exception reaches onError.
 */
package king.james.bible.android.task;

import android.content.Context;

import java.util.List;

import king.james.bible.android.db.BibleDataBase;

/**
 * Reads the books of a search scope (see SearchChaptersHelper.getCChapterFindList) with their
 * chapter id ranges.
 */
public class SearchChaptersTask extends BaseTask<List> {

    private int mode;

    public SearchChaptersTask(Context context, int mode, OnCallbackHandler<List> handler) {
        super(context, handler);
        this.mode = mode;
    }

    @Override
    protected List doTask() {
        return BibleDataBase.getInstance().getCChapterFindList(mode);
    }
}
