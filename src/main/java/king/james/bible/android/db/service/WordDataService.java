package king.james.bible.android.db.service;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import king.james.bible.android.db.BaseDataBase;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.StrongsDataBase;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.model.Strongs;
import king.james.bible.android.model.dictionary.Word;

/**
 * The words of the word lists (table words, each under a letter of table letters) and the
 * Strong's entries shown as words: letter id -1 and a name like "H430".
 */
public class WordDataService {

    /** Words handed to a LoadWordsListener in one batch. */
    private static final int PAGE_SIZE = 50;

    /**
     * A Strong's query: "H430", "g2316" or a bare number such as "430" (both languages). The
     * answer carries the number and, in its description, the language letter ("H", "G" or ""
     * for both), as StrongsDataBase.getStrongsSearch reads it; null for any other text.
     */
    public static Strongs getStrongs(String search) {
        if (search == null) {
            return null;
        }
        String text = search.trim().toUpperCase();
        String letter = "";
        if (text.startsWith("H") || text.startsWith("G")) {
            letter = text.substring(0, 1);
            text = text.substring(1);
        }
        if (text.isEmpty() || text.length() > 9) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return null;
            }
        }
        Strongs strongs = new Strongs();
        strongs.setNumber(Integer.parseInt(text));
        strongs.setDescription(letter);
        return strongs;
    }

    /** The concordance's words of the letter that start with search (any case); see below. */
    public void getAllWordModels(long letterId, LoadWordsListener listener, String search) {
        getAllWordModels(letterId, listener, search, false);
    }

    /**
     * Hands the listener the count and then the words of the letter whose names start with
     * search (any case; null or "" for all), in name order and in batches, while it is still
     * parsing. Outside the dictionary a Strong's query (getStrongs) lists the matching Strong's
     * entries instead, whatever the letter.
     */
    public void getAllWordModels(long letterId, LoadWordsListener listener, String search, boolean isDictionary) {
        Strongs strongs = isDictionary ? null : getStrongs(search);
        if (strongs != null) {
            deliver(readStrongsWords(StrongsDataBase.getStrongsSearch(BibleDataBase.getInstance().getDb(), strongs)), listener);
            return;
        }
        String[] args = new String[]{Long.toString(letterId), (search == null ? "" : search) + "%"};
        int count = 0;
        Cursor cursor = BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT COUNT(*) FROM words WHERE letter_id = ? AND name LIKE ?", args);
        if (cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        if (!listener.isParseWords()) {
            return;
        }
        listener.onWordsCount(count);
        int found = 0;
        while (found < count && listener.isParseWords()) {
            List words = readWords(BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                    "SELECT _id, letter_id, name, num FROM words WHERE letter_id = ? AND name LIKE ?"
                            + " ORDER BY name COLLATE NOCASE LIMIT ? OFFSET ?",
                    new String[]{args[0], args[1], Integer.toString(PAGE_SIZE), Integer.toString(found)}));
            if (words.isEmpty()) {
                break;
            }
            found += words.size();
            listener.onParseWords(count, words);
        }
        if (count > 0 && listener.isParseWords()) {
            listener.onFinishParseWords(count, found);
        }
    }

    /** Hands the listener the count and then all the models in one batch. */
    static void deliver(List words, LoadWordsListener listener) {
        if (!listener.isParseWords()) {
            return;
        }
        listener.onWordsCount(words.size());
        if (words.isEmpty() || !listener.isParseWords()) {
            return;
        }
        listener.onParseWords(words.size(), words);
        listener.onFinishParseWords(words.size(), words.size());
    }

    /**
     * The words of the letter with these ids, in no set order; isDictionary tells which kind of
     * letter it must be.
     */
    public List getWords(long letterId, Set wordsId, boolean isDictionary) {
        String[] args = new String[wordsId.size() + 2];
        args[0] = Long.toString(letterId);
        args[1] = Integer.toString(isDictionary ? LetterDataService.KIND_DICTIONARY : LetterDataService.KIND_CONCORDANCE);
        int i = 2;
        for (Object id : wordsId) {
            args[i++] = id.toString();
        }
        return readWords(BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT w._id, w.letter_id, w.name, w.num FROM words w INNER JOIN letters l ON l._id = w.letter_id"
                        + " WHERE w.letter_id = ? AND l.kind = ? AND w._id IN (" + placeholders(wordsId.size()) + ")",
                args));
    }

    /**
     * The dictionary word with this id under the letter, with its description (table
     * dictionary_descriptions); null when there is none.
     */
    public Word getWord(long letterId, long wordId) {
        Cursor cursor = BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT w._id, w.letter_id, w.name, w.num, d.description FROM words w"
                        + " INNER JOIN dictionary_descriptions d ON d.word_id = w._id WHERE w.letter_id = ? AND w._id = ?",
                new String[]{Long.toString(letterId), Long.toString(wordId)});
        if (cursor == null) {
            return null;
        }
        String description = cursor.getString(4);
        Word word = (Word) readWords(cursor).get(0);
        word.setDescription(description);
        return word;
    }

    /** The Strong's entries (strongs._id) with these ids as words. */
    public List getStrongsWords(Set strongsId) {
        if (strongsId.isEmpty()) {
            return new ArrayList();
        }
        return readStrongsWords(StrongsDataBase.getStrongsWordModels(BibleDataBase.getInstance().getDb(),
                (Set<Long>) strongsId, placeholders(strongsId.size())));
    }

    /** "?,?,?" for three values. */
    static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /** Columns _id, letter_id, name, num; closes the cursor. */
    static List readWords(Cursor cursor) {
        List words = new ArrayList();
        if (cursor == null) {
            return words;
        }
        do {
            Word word = new Word();
            word.setId(cursor.getLong(0));
            word.setLetterId(cursor.getLong(1));
            word.setName(cursor.getString(2));
            word.setNum(cursor.getInt(3));
            words.add(word);
        } while (cursor.moveToNext());
        cursor.close();
        return words;
    }

    /** Columns _id, number, num, is_hebrew of strongs; closes the cursor. */
    private List readStrongsWords(Cursor cursor) {
        List words = new ArrayList();
        if (cursor == null) {
            return words;
        }
        do {
            Word word = new Word();
            word.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            word.setLetterId(-1);
            word.setName((cursor.getInt(cursor.getColumnIndexOrThrow("is_hebrew")) == 1 ? "H" : "G")
                    + cursor.getInt(cursor.getColumnIndexOrThrow("number")));
            word.setNum(cursor.getInt(cursor.getColumnIndexOrThrow("num")));
            words.add(word);
        } while (cursor.moveToNext());
        cursor.close();
        return words;
    }
}
