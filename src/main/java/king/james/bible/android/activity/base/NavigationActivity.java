/*
 * Gives its activities one way to push a screen: the fragment replaces the content area's current
 * screen and is added to the back stack.
 */
package king.james.bible.android.activity.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import king.james.bible.study.R;

/**
 * Base of the main activity: screens open in its content area (R.id.fragment_container).
 */
public abstract class NavigationActivity extends AppCompatActivity {

    /**
     * Shows the fragment in the content area in place of the current screen; Back returns to it.
     */
    public void openFragment(Fragment fragment) {
        // The entry has a null name, so a pop with a null name clears every such entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
