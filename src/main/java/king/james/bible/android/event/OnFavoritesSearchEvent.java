/*
 * Immutable EventBus message pairing the typed search text with a flag that selects which
 * favourites list it searches.
 */
package king.james.bible.android.event;

/**
 * Posted with the text typed in the favourites search; inDictionary tells the dictionary's
 * favourites from the concordance's.
 */
public class OnFavoritesSearchEvent {

    private String text;
    private boolean inDictionary;

    public OnFavoritesSearchEvent(String text, boolean inDictionary) {
        this.text = text;
        this.inDictionary = inDictionary;
    }

    public String getText() {
        return text;
    }

    public boolean isInDictionary() {
        return inDictionary;
    }
}
