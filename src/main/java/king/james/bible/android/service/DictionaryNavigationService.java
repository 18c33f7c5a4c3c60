/*
 * Makes one shared instance on the first synchronized getInstance call, so concurrent callers
 * still get a single object. clearDictionaryBackStack has an empty body, so callers may call it in
 * any state.
 */
package king.james.bible.android.service;

/**
 * Navigation inside the dictionary. Its back stack is the fragment manager's, so there is nothing of its own to clear.
 */
public class DictionaryNavigationService {

    private static DictionaryNavigationService instance;

    private DictionaryNavigationService() {
    }

    public static synchronized DictionaryNavigationService getInstance() {
        if (instance == null) {
            instance = new DictionaryNavigationService();
        }
        return instance;
    }

    public void clearDictionaryBackStack() {
    }
}
