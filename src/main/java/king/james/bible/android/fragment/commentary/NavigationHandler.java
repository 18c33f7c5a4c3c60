/*
 * Takes a fragment class and a Bundle; FavoritesRootFragment passes both to doOpenFragment.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;

/**
 * Opens screens for fragments that live inside a host's pager (the favourites' tabs), so the host
 * takes the new screen's place.
 */
public interface NavigationHandler {

    void openFragment(Class fragmentClass, Bundle bundle);
}
