package king.james.bible.android.db.service;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.db.BaseDataBase;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.dictionary.Letter;
import king.james.bible.android.utils.BiblePreferences;

/**
 * The letters of the word lists (table letters). A letter's kind tells the concordance's
 * (KIND_CONCORDANCE, COMMENTARY mode) from the dictionary's (KIND_DICTIONARY, DICTIONARY mode);
 * letter ids are unique over both kinds.
 */
public class LetterDataService {

    public static final int KIND_CONCORDANCE = 0;
    public static final int KIND_DICTIONARY = 1;

    private static LetterDataService instance;

    private LetterDataService() {
    }

    public static synchronized LetterDataService getInstance() {
        if (instance == null) {
            instance = new LetterDataService();
        }
        return instance;
    }

    /** The kind of the stored mode: the dictionary's in DICTIONARY mode, else the concordance's. */
    private static int getCurrentKind() {
        return BiblePreferences.getInstance().isDictionary() ? KIND_DICTIONARY : KIND_CONCORDANCE;
    }

    /** The letters of the stored mode's kind, in id order. */
    public List getAllLetters() {
        List letters = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT _id, name FROM letters WHERE kind = ? ORDER BY _id",
                new String[]{Integer.toString(getCurrentKind())});
        if (cursor == null) {
            return letters;
        }
        do {
            letters.add(parseLetter(cursor));
        } while (cursor.moveToNext());
        cursor.close();
        return letters;
    }

    /**
     * The id of the stored mode's letter that the text starts with ("grace" gives the id of G),
     * or -1 when there is none.
     */
    public long getModelIdByLetter(String text) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        Cursor cursor = BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT _id FROM letters WHERE kind = ? AND UPPER(name) = ?",
                new String[]{Integer.toString(getCurrentKind()), text.substring(0, 1).toUpperCase()});
        if (cursor == null) {
            return -1;
        }
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }

    /** The letter of either kind with this id, or null. */
    public Letter getLetterById(long id) {
        Cursor cursor = BaseDataBase.rawQuery(BibleDataBase.getInstance().getDb(),
                "SELECT _id, name FROM letters WHERE _id = ?", new String[]{Long.toString(id)});
        if (cursor == null) {
            return null;
        }
        Letter letter = parseLetter(cursor);
        cursor.close();
        return letter;
    }

    private Letter parseLetter(Cursor cursor) {
        Letter letter = new Letter();
        letter.setId(cursor.getLong(0));
        letter.setName(cursor.getString(1));
        return letter;
    }
}
