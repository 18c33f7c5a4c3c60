/*
 * Receives the Letter tapped in the LettersFragment grid, looked up by the tapped position.
 */
package king.james.bible.android.fragment.commentary.listener;

import king.james.bible.android.model.dictionary.Letter;

public interface OnLetterClickListener {

    void onLetterClick(Letter data);
}
