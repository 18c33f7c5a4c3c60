/*
 * Makes one shared instance on the first getInstance call, which is synchronized so concurrent
 * first callers get the same object. clear() has an empty body and may be called at any time.
 */
package king.james.bible.android.service;

/**
 * Back stack of the screens that the reader's contents clear. The app keeps no such stack of its own (the fragment manager holds it), so clearing has nothing to drop.
 */
public class BackStackService {

    private static BackStackService instance;

    private BackStackService() {
    }

    public static synchronized BackStackService getInstance() {
        if (instance == null) {
            instance = new BackStackService();
        }
        return instance;
    }

    public void clear() {
    }
}
