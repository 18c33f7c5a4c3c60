package king.james.bible.android.db.service;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.db.BaseDataBase;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.StrongsDataBase;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.model.Verse;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.model.dictionary.Word;

/**
 * Where concordance words and Strong's entries occur: the Bible chapters (table chapters) with
 * their counts, and a chapter's verses (table texts). A concordance word's verses are listed in
 * words_occ, a Strong's entry's in strongs_occ. Chapters come as ChapterShortNameAndMode whose
 * mode is the count of verses found in the chapter; verses come as Verse. Each list reaches the
 * listener in one batch.
 */
public class ChapterResultDataService {

    /** The concordance word with this name (any case), or null. */
    public Word getConcordanceWord(String name) {
        List words = WordDataService.readWords(BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT w._id, w.letter_id, w.name, w.num FROM words w INNER JOIN letters l ON l._id = w.letter_id"
                        + " WHERE l.kind = ? AND w.name = ? COLLATE NOCASE",
                new String[]{Integer.toString(LetterDataService.KIND_CONCORDANCE), name}));
        return words.isEmpty() ? null : (Word) words.get(0);
    }

    public void getStrongsChaptersList(long strongsId, LoadWordsListener listener) {
        WordDataService.deliver(readChapters(StrongsDataBase.getStrongsChaptersList(BibleDataBase.getInstance().getDb(), strongsId)), listener);
    }

    public void getStrongsWordList(long strongsId, long chapterId, LoadWordsListener listener) {
        WordDataService.deliver(readVerses(StrongsDataBase.getStrongsWordList(BibleDataBase.getInstance().getDb(), strongsId, chapterId)), listener);
    }

    /** The chapters holding verses in which every one of the concordance words occurs. */
    public void getWordsChaptersList(List wordIds, LoadWordsListener listener) {
        WordDataService.deliver(readChapters(BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT c.title, c._id, COUNT(*) AS count FROM chapters AS c INNER JOIN texts AS t ON c._id = t.chapter_id"
                        + " WHERE t._id IN (" + versesWithAllWords(wordIds.size()) + ")"
                        + " GROUP BY c._id ORDER BY c._id",
                wordArgs(wordIds))), listener);
    }

    /** The verses of the chapter in which every one of the concordance words occurs. */
    public void getWordsList(List wordIds, long chapterId, LoadWordsListener listener) {
        String[] wordArgs = wordArgs(wordIds);
        String[] args = new String[wordArgs.length + 1];
        args[0] = Long.toString(chapterId);
        System.arraycopy(wordArgs, 0, args, 1, wordArgs.length);
        WordDataService.deliver(readVerses(BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT t._id, t.text, t.chapter_num, t.position FROM texts AS t WHERE t.chapter_id = ?"
                        + " AND t._id IN (" + versesWithAllWords(wordIds.size()) + ")"
                        + " ORDER BY t.chapter_num, t.position",
                args)), listener);
    }

    /** Ids of the verses holding all of count words; its arguments are wordArgs. */
    private String versesWithAllWords(int count) {
        return "SELECT text_id FROM words_occ WHERE word_id IN (" + WordDataService.placeholders(count) + ")"
                + " GROUP BY text_id HAVING COUNT(DISTINCT word_id) = CAST(? AS INTEGER)";
    }

    private String[] wordArgs(List wordIds) {
        String[] args = new String[wordIds.size() + 1];
        for (int i = 0; i < wordIds.size(); i++) {
            args[i] = wordIds.get(i).toString();
        }
        args[wordIds.size()] = Integer.toString(wordIds.size());
        return args;
    }

    /** Columns title, _id, count; closes the cursor. */
    private List readChapters(Cursor cursor) {
        List chapters = new ArrayList();
        if (cursor == null) {
            return chapters;
        }
        do {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            chapters.add(new ChapterShortNameAndMode(title, title,
                    cursor.getInt(cursor.getColumnIndexOrThrow("count")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
        } while (cursor.moveToNext());
        cursor.close();
        return chapters;
    }

    /** Columns _id, text, chapter_num, position; closes the cursor. */
    private List readVerses(Cursor cursor) {
        List verses = new ArrayList();
        if (cursor == null) {
            return verses;
        }
        do {
            Verse verse = new Verse();
            verse.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            verse.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
            verse.setChapterNum(cursor.getInt(cursor.getColumnIndexOrThrow("chapter_num")));
            verse.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
            verses.add(verse);
        } while (cursor.moveToNext());
        cursor.close();
        return verses;
    }
}
