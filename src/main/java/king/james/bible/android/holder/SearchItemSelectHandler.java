/*
 * Takes no arguments, so the implementer must already know which suggestion was chosen.
 */
package king.james.bible.android.holder;

/**
 * Hears a suggestion picked in the search field.
 */
public interface SearchItemSelectHandler {
    void makeSearchBySelectItem();
}
