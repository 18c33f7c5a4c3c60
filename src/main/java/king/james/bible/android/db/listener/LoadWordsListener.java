package king.james.bible.android.db.listener;

import java.util.List;

/**
 * Receives the words of a list as a service loads them in batches on a worker thread.
 */
public interface LoadWordsListener {

    /**
     * The number of words found, before the first batch.
     */
    void onWordsCount(int wordsCount);

    /**
     * One batch of words; allCount is the total count.
     */
    void onParseWords(int allCount, List words);

    /**
     * False once the loading should stop.
     */
    boolean isParseWords();

    void onFinishParseWords(int allCount, int foundCount);
}
