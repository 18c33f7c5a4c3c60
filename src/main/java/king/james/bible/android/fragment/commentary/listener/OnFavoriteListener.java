/*
 * Passes the id, the part and the list position of the tapped row in one call.
 */
package king.james.bible.android.fragment.commentary.listener;

/**
 * Told when a word row's favourite button is tapped.
 */
public interface OnFavoriteListener {

    void onFavoriteClick(long id, long part, int position);
}
