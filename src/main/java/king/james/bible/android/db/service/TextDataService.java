package king.james.bible.android.db.service;

import king.james.bible.android.db.BibleDataBase;

/**
 * Loading of page data ahead of the reader.
 */
public abstract class TextDataService {

    /** Reads the pages (comments) of the chapter subChapter, so the reader's first read is warm. */
    public static void doLoadPageModels(int subChapter, int chapter) {
        BibleDataBase.getInstance().getCommentList(subChapter);
    }
}
