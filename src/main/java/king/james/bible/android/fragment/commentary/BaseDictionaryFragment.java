/*
 * Base screen lifecycle: onCreate registers with EventBus only for subclasses that declare
 * subscriber methods, and onDestroy unregisters them. onCreateView builds either the full toolbar
 * layout or the bare content layout for a sub fragment. onViewCreated then always runs mapToolbar,
 * mapViews and initActions in that order, and calls onResumeFromBackStack on every build after the
 * first. Every toolbar and progress method first resolves the owning fragment through
 * getToolbarFragment, so a sub fragment acts on its host's views. Each of these methods does
 * nothing while those views are missing.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.study.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the concordance and dictionary screens: a toolbar (menu, back, title or search field,
 * action button), the content layout of getViewResId() in R.id.container, and a progress
 * indicator. A fragment opened with the argument "subFragment" lives inside another one's
 * container: it has no toolbar of its own and works the host's. Screens open one another in the
 * activity's content area with doOpenFragment; the replaced screen builds its views again when
 * Back returns to it, and then hears onResumeFromBackStack.
 */
public abstract class BaseDictionaryFragment extends Fragment implements View.OnClickListener {

    /**
     * setFragmentMode reads these modes as follows: the menu button shows for ROOT_SEARCH and
     * ROOT_BACK, the back button hides only for ROOT_SEARCH, and the two search modes show the
     * field in place of the title.
     */
    public enum FragmentMode {
        /** Menu button and search field. */
        ROOT_SEARCH,
        /** Back button and search field. */
        CHILD_SEARCH,
        /** Menu and back buttons and a title. */
        ROOT_BACK,
        /** Back button and a title. */
        CHILD,
        /** Back button and a title, the title at the left. */
        CHILD_LEFT
    }

    public enum ActionImageSize {
        MIDDLE(8);

        /**
         * setActionImageSize turns this into pixels by the screen density; for example, MIDDLE's 8
         * dp at density 2.0 gives 16 px on each side.
         */
        private final int paddingDp;

        ActionImageSize(int paddingDp) {
            this.paddingDp = paddingDp;
        }
    }

    /**
     * Set in onCreate and read in onCreateView for the night-mode colours, so it is null before
     * onCreate.
     */
    protected BiblePreferences preferences;
    /**
     * Set only by mapToolbar, so it stays null in a sub fragment and after onDestroyView;
     * subclasses must check it for null, and a sub fragment reaches its host's field through
     * setSearchText and getSearchText.
     */
    protected AutoCompleteTextView searchAutoCompleteTextView;
    protected boolean showKeyboard;

    /**
     * These toolbar views are filled together in mapToolbar and cleared together in onDestroyView;
     * setFragmentMode checks toolbar alone as the guard for all of them.
     */
    private View toolbar;
    private ImageView menuButton;
    private ImageView backButton;
    private TextView titleTextView;
    private ImageView actionButton;
    private View progressView;
    /**
     * Kept across onDestroyView because the instance itself survives on the back stack; it is
     * false only during the first view build.
     */
    private boolean viewCreatedBefore;
    /**
     * Raised on the owner while setSearchText writes the field, so the owner's TextWatcher skips
     * onSearch for text the program put there.
     */
    private boolean settingSearchText;

    public BaseDictionaryFragment() {
        // Screens write to their arguments (for example "searchText") even when opened without any.
        setArguments(new Bundle());
    }

    /**
     * Returns 0 for no content layout; a sub fragment then gets an empty FrameLayout instead.
     */
    protected abstract int getViewResId();

    /**
     * Runs after the toolbar is mapped and before initActions, on every view build, including a
     * return from the back stack.
     */
    protected abstract void mapViews(View view);

    /**
     * Runs again each time the views are rebuilt, so it must start its state over rather than add
     * to it.
     */
    protected abstract void initActions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = BiblePreferences.getInstance();
        // Registration happens once per instance, not once per view, so events can arrive while
        // the view is destroyed; the isRegistered check keeps a second call from registering
        // twice.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** EventBus refuses a subscriber without @Subscribe methods: only subscribing classes register. */
    private boolean hasSubscriberMethods() {
        // Class.getMethods sees only public methods, including inherited ones, so only a public
        // @Subscribe method makes the class register.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isSubFragment() {
        // Without arguments, or without the key, the fragment counts as a full screen.
        return getArguments() != null && getArguments().getBoolean("subFragment", false);
    }

    /** The fragment whose toolbar this one works: its host for a sub fragment, else itself. */
    private BaseDictionaryFragment getToolbarFragment() {
        // When the parent is not a BaseDictionaryFragment, the fragment works itself; its toolbar
        // fields are then null, so the toolbar calls do nothing.
        if (isSubFragment() && getParentFragment() instanceof BaseDictionaryFragment) {
            return (BaseDictionaryFragment) getParentFragment();
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (isSubFragment()) {
            // Opaque, as a sub fragment may lie over another one in the host's container.
            view = getViewResId() != 0 ? inflater.inflate(getViewResId(), container, false) : new FrameLayout(inflater.getContext());
            view.setBackgroundResource(preferences.isNightMode() ? R.color.concordance_background_n : R.color.concordance_background);
            return view;
        }
        // The full layout holds the toolbar; the subclass content is attached inside
        // R.id.container, with attachToRoot set to true.
        view = inflater.inflate(R.layout.fragment_base_dictionary, container, false);
        view.setBackgroundResource(preferences.isNightMode() ? R.color.concordance_background_n : R.color.concordance_background);
        if (getViewResId() != 0) {
            inflater.inflate(getViewResId(), (ViewGroup) view.findViewById(R.id.container), true);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A sub fragment skips this step, so its own toolbar fields stay null.
        if (!isSubFragment()) {
            mapToolbar(view);
        }
        mapViews(view);
        initActions();
        // The order matters: onResumeFromBackStack sees views that mapViews and initActions have
        // already set up again.
        if (viewCreatedBefore) {
            onResumeFromBackStack();
        }
        viewCreatedBefore = true;
    }

    @Override
    public void onDestroyView() {
        // Dropping the references keeps the back-stacked instance from holding destroyed views,
        // and it makes every null guard in this class return early until the next build.
        searchAutoCompleteTextView = null;
        toolbar = null;
        menuButton = null;
        backButton = null;
        titleTextView = null;
        actionButton = null;
        progressView = null;
        super.onDestroyView();
    }

    private void mapToolbar(View view) {
        toolbar = view.findViewById(R.id.base_toolbar);
        toolbar.setBackgroundResource(preferences.isNightMode() ? R.color.concordance_toolbar_n : R.color.concordance_toolbar);
        menuButton = view.findViewById(R.id.base_menu_button);
        backButton = view.findViewById(R.id.base_back_button);
        titleTextView = view.findViewById(R.id.base_title);
        actionButton = view.findViewById(R.id.base_action_button);
        progressView = view.findViewById(R.id.base_progress);
        searchAutoCompleteTextView = view.findViewById(R.id.base_search);
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.GONE);
        // A "searchText" argument fills the field before the TextWatcher below is attached, so
        // restoring it never starts a search.
        if (getArguments() != null && getArguments().getString("searchText") != null) {
            setSearchText(getArguments().getString("searchText"));
        }
        searchAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every user edit, an emptied field included, hands the whole text to onSearch.
                if (!settingSearchText) {
                    onSearch(s.toString());
                }
            }
        });
        searchAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed; any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onEditorActionSearch();
                    return true;
                }
                return false;
            }
        });
        // CHILD is the default until the subclass's initActions, which runs next, picks another
        // mode.
        setFragmentMode(FragmentMode.CHILD);
    }

    @Override
    public void onClick(View view) {
        // The buttons are matched by identity; a sub fragment never registers them, so its calls
        // fall through to no branch.
        if (view == menuButton) {
            onMenuClick();
        } else if (view == backButton) {
            onBackClick();
        } else if (view == actionButton) {
            onActionClick();
        }
    }

    /** Opens the side menu. */
    protected void onMenuClick() {
        if (getActivity() == null) {
            return;
        }
        // The keyboard is hidden before the drawer opens, so it does not stay over the drawer.
        ScreenUtil.getInstance().hideKeyboard(getActivity());
        DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        // If the activity has no drawer layout, nothing happens.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected void onBackClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    protected void onActionClick() {
    }

    /** The search field's text changed. */
    public void onSearch(String text) {
    }

    /** The keyboard's search key was pressed in the search field. */
    protected void onEditorActionSearch() {
    }

    /** Called when Back returns to this screen and its views were built again. */
    public void onResumeFromBackStack() {
    }

    /** True while Back on this screen leaves the mode's root screen. */
    public boolean isRootMode() {
        return false;
    }

    /**
     * The activity's Back on this screen as its start screen: true when the screen went a level
     * up itself, false in root mode (Back leaves the screen).
     */
    public boolean onBackPressed() {
        // Returning false leaves Back to the activity; otherwise the screen handles it through
        // onBackClick.
        if (isRootMode()) {
            return false;
        }
        onBackClick();
        return true;
    }

    public void setFragmentMode(FragmentMode mode) {
        setFragmentMode(mode, false);
    }

    /**
     * Shows the toolbar's parts for the mode; with showKeyboard the search field takes the focus
     * and the keyboard opens.
     */
    public void setFragmentMode(FragmentMode mode, boolean showKeyboard) {
        // A sub fragment forwards the call to its host, whose views are the ones shown.
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner != this) {
            owner.setFragmentMode(mode, showKeyboard);
            return;
        }
        // Before the views are built, or after they are destroyed, the call is dropped, and the
        // mode is not remembered.
        if (toolbar == null) {
            return;
        }
        boolean search = mode == FragmentMode.ROOT_SEARCH || mode == FragmentMode.CHILD_SEARCH;
        // For example, ROOT_BACK shows the menu button, the back button and the title, and hides
        // the search field.
        menuButton.setVisibility(mode == FragmentMode.ROOT_SEARCH || mode == FragmentMode.ROOT_BACK ? View.VISIBLE : View.GONE);
        backButton.setVisibility(mode == FragmentMode.ROOT_SEARCH ? View.GONE : View.VISIBLE);
        searchAutoCompleteTextView.setVisibility(search ? View.VISIBLE : View.GONE);
        titleTextView.setVisibility(search ? View.GONE : View.VISIBLE);
        titleTextView.setGravity(mode == FragmentMode.CHILD_LEFT ? android.view.Gravity.LEFT : android.view.Gravity.CENTER);
        // The keyboard opens only in a search mode, and only when the caller asks for it.
        if (search && showKeyboard) {
            searchAutoCompleteTextView.requestFocus();
            ScreenUtil.showKeyboard(searchAutoCompleteTextView);
        }
    }

    public void setActionImageSize(ActionImageSize size) {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.actionButton != null) {
            // The cast truncates the result; for example, 8 dp at density 1.5 gives exactly 12 px.
            int padding = (int) (size.paddingDp * getResources().getDisplayMetrics().density);
            owner.actionButton.setPadding(padding, padding, padding, padding);
        }
    }

    public void showActionImageButton() {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.actionButton != null) {
            owner.actionButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideActionImageButton() {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.actionButton != null) {
            owner.actionButton.setVisibility(View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.titleTextView != null) {
            owner.titleTextView.setText(title);
        }
    }

    public void setSearchHint(int resId) {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.searchAutoCompleteTextView != null) {
            owner.searchAutoCompleteTextView.setHint(resId);
        }
    }

    /** Writes the search field without starting a search; the cursor goes to the end. */
    public void setSearchText(String text) {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.searchAutoCompleteTextView == null) {
            return;
        }
        // The flag goes on the owner because the TextWatcher that reads it belongs to the owner's
        // field.
        owner.settingSearchText = true;
        owner.searchAutoCompleteTextView.setText(text);
        // The selection is set to the text length, which puts the cursor after the last character.
        owner.searchAutoCompleteTextView.setSelection(owner.searchAutoCompleteTextView.getText().length());
        owner.settingSearchText = false;
    }

    public String getSearchText() {
        BaseDictionaryFragment owner = getToolbarFragment();
        if (owner.searchAutoCompleteTextView == null) {
            // Gives an empty string rather than null when there is no field, so callers can use
            // the result directly.
            return "";
        }
        return owner.searchAutoCompleteTextView.getText().toString();
    }

    /** Safe from any thread. */
    public void showProgress() {
        setProgressVisibility(View.VISIBLE);
    }

    /** Safe from any thread. */
    public void hideProgress() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(final int visibility) {
        // Without an activity there is no UI thread to post to, so the change is dropped.
        if (getActivity() == null) {
            return;
        }
        // runOnUiThread runs at once on the UI thread and posts otherwise; the owner and its
        // progressView are read only when the runnable runs, and may be null by then.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View progress = getToolbarFragment().progressView;
                if (progress != null) {
                    progress.setVisibility(visibility);
                }
            }
        });
    }

    /** The tag a fragment is added under: its class name. */
    protected String getTag(Fragment fragment) {
        // The simple class name serves as both the fragment tag and the back-stack name, so two
        // screens of one class share a tag.
        return fragment.getClass().getSimpleName();
    }

    protected void doOpenFragment(Class fragmentClass) {
        doOpenFragment(fragmentClass, null);
    }

    protected void doOpenFragment(Class fragmentClass, Bundle bundle) {
        doOpenFragment(fragmentClass, true, bundle, false);
    }

    protected void doOpenFragment(Class fragmentClass, boolean addToBackStack, Bundle bundle) {
        doOpenFragment(fragmentClass, addToBackStack, bundle, false);
    }

    /**
     * Shows a new screen of the class in the activity's content area in place of the current one.
     * showKeyboard is handed to it as its argument "showKeyboard".
     */
    protected void doOpenFragment(Class fragmentClass, boolean addToBackStack, Bundle bundle, boolean showKeyboard) {
        if (getActivity() == null) {
            return;
        }
        // The keyboard is hidden first, so it does not stay open over the new screen.
        ScreenUtil.getInstance().hideKeyboard(getActivity());
        Fragment fragment;
        try {
            // The class needs a public no-argument constructor; if creating it fails, nothing
            // opens and nothing is reported.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            return;
        }
        // A Bundle from the caller is used itself, so "showKeyboard" is written into the caller's
        // Bundle.
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putBoolean("showKeyboard", showKeyboard);
        // This replaces the empty Bundle that the constructor set.
        fragment.setArguments(args);
        String tag = getTag(fragment);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing destroys the current screen's view; with the back stack, Back pops the
        // transaction, rebuilds that view and triggers onResumeFromBackStack.
        ft.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commit is asynchronous, so the new screen appears only after the current message has
        // been handled.
        ft.commit();
    }
}
