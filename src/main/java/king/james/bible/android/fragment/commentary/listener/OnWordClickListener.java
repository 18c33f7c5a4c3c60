/*
 * Single callback that receives the tapped Word itself rather than its id or position.
 */
package king.james.bible.android.fragment.commentary.listener;

import king.james.bible.android.model.dictionary.Word;

public interface OnWordClickListener {

    void onWordClick(Word data);
}
