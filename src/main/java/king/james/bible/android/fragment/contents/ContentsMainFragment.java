/*
 * When the view is created, it themes the background from the night-mode setting, wires the
 * toolbar's back button and adds the first level only on a fresh start. It also registers a back
 * callback tied to the view lifecycle. The callback's enabled flag follows the child back stack,
 * so when no level is stacked the callback is disabled and Back goes on to the activity's other
 * handlers.
 */
package king.james.bible.android.fragment.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Host of the table of contents: a toolbar and a frame whose levels (books, chapters, pages) are
 * stacked in this fragment's child fragment manager. Back pops a level while there is one above.
 */
public abstract class ContentsMainFragment extends Fragment implements View.OnClickListener {

    protected View actionbarContent;
    protected View actionbarContentBook;
    protected BiblePreferences preferences;

    private OnBackPressedCallback backPressedCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = BiblePreferences.getInstance();
        View view = inflater.inflate(R.layout.fragment_contents_main, container, false);
        view.setBackgroundResource(preferences.isNightMode() ? R.color.contents_background_n : R.color.contents_background);
        actionbarContent = view.findViewById(R.id.actionbarContent);
        actionbarContentBook = view.findViewById(R.id.actionbarContentBook);
        // The subclass's toolbar must contain contents_page_back_btn, or findViewById returns null
        // and this line throws.
        getToolbarView().findViewById(R.id.contents_page_back_btn).setOnClickListener(this);

        final FragmentManager childManager = getChildFragmentManager();
        // After a restore, the child manager brings back its own fragments, so adding here would
        // replace the restored level with a fresh first level.
        if (savedInstanceState == null) {
            childManager.beginTransaction()
                    .replace(R.id.contents_page_frame_container, getNewContentsFragment())
                    .commit();
        }
        // The starting state matches the current stack, which can already be non-empty after a
        // restore; the listener below keeps it in step from then on.
        backPressedCallback = new OnBackPressedCallback(childManager.getBackStackEntryCount() > 0) {
            @Override
            public void handleOnBackPressed() {
                childManager.popBackStack();
            }
        };
        childManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                backPressedCallback.setEnabled(childManager.getBackStackEntryCount() > 0);
            }
        });
        // Bound to the view lifecycle owner, so the callback is removed when the view is
        // destroyed, and a recreated view registers a fresh one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contents_page_back_btn && getActivity() != null) {
            // Goes through the activity's back dispatch, so the toolbar button acts like the
            // system Back and pops a level when one is stacked.
            getActivity().onBackPressed();
        }
    }

    protected abstract ArrayList getValues();

    protected abstract Class getContents3FragmentClass();

    protected abstract Class getContents2FragmentClass();

    /** Shows this mode's toolbar and answers it; it holds the back button. */
    protected abstract View getToolbarView();

    /** The first level of the contents. */
    protected abstract ContentsFragment getNewContentsFragment();
}
