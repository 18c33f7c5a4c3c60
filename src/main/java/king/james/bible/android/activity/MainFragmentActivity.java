/*
 * Starts the app's main screen. onCreate sets up the preference, database and service singletons
 * first, picks the day or night layout, builds the side menu for the stored mode and, on a fresh
 * start only, shows that mode's root screen. Side-menu taps reach onClick, which either stores a
 * new mode or night setting and restarts the activity, or pushes a book screen through
 * openFragment. Screens call back through setDrawerMode, onContentSelect and the two
 * onFragmentResultOk methods, which forward a reading position to the root book screen. The back
 * stack decides the drawer lock: an empty stack unlocks it again.
 */
package king.james.bible.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import king.james.bible.android.activity.base.NavigationActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.StrongsDataBase;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.fragment.book.BookmarksBookFragment;
import king.james.bible.android.fragment.book.HighlightsBookFragment;
import king.james.bible.android.fragment.book.MainBookScreenFragment;
import king.james.bible.android.fragment.book.NotesBookFragment;
import king.james.bible.android.fragment.book.SettingsBookFragment;
import king.james.bible.android.fragment.book.devotional.MainScreenDevotionalFragment;
import king.james.bible.android.fragment.commentary.BaseDictionaryFragment;
import king.james.bible.android.fragment.commentary.RootCommentarySearchFragment;
import king.james.bible.android.fragment.commentary.dictionary.RootDictionarySearchFragment;
import king.james.bible.android.holder.MenuAppModeHolder;
import king.james.bible.android.model.navigation.FragmentCallBackModel;
import king.james.bible.android.service.CommentaryFavoritesService;
import king.james.bible.android.service.DictionaryFavoritesService;
import king.james.bible.android.service.PowerManagerService;
import king.james.bible.android.service.SearchBookHistoryService;
import king.james.bible.android.service.observable.FragmentCallbackObservable;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.StringsUtil;
import king.james.bible.study.R;

/**
 * The app's start: prepares preferences, database and services, shows the side menu and opens the
 * root screen of the stored mode. A mode change or night mode change restarts it.
 */
public class MainFragmentActivity extends NavigationActivity implements FragmentCallbackListener, View.OnClickListener {

    /**
     * Set in onCreate from the shared instance; every mode and night-mode decision in this class
     * reads it.
     */
    private BiblePreferences preferences;
    /**
     * Found in the inflated layout in onCreate; setDrawerMode, onBackPressed and onClick use it,
     * so they need onCreate to have run.
     */
    private DrawerLayout drawerLayout;
    /** A screen asks, through FragmentCallbackObservable, for the side menu of the stored mode. */
    private final FragmentCallbackObservable.Listener menuListener = new FragmentCallbackObservable.Listener() {
        @Override
        public void prepareMenu() {
            // A new holder is built on each request, so the menu follows the mode stored at that
            // moment.
            new MenuAppModeHolder(MainFragmentActivity.this, MainFragmentActivity.this).prepareMenuMode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are initialised first because the lines below read the night mode and
        // the app mode from them.
        preferences = BiblePreferences.getInstance();
        preferences.init(this);
        // The other singletons are set up before setContentView and openRootScreen, so they are
        // ready before this activity creates any screen.
        BibleDataBase.getInstance().init(this);
        StringsUtil.getInstance().init(this);
        PowerManagerService.getInstance().init(this);
        StrongsDataBase.initTitleRes(this);
        SearchBookHistoryService.getInstance().init(this);
        CommentaryFavoritesService.getInstance().init(this);
        DictionaryFavoritesService.getInstance().init(this);

        // The layout is chosen once per activity instance, which is why switching night mode in
        // onClick restarts the activity instead of changing views.
        setContentView(preferences.isNightMode() ? R.layout.activity_main_n : R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the side menu is announced on the default EventBus for any subscriber.
                EventBus.getDefault().post(new DrawerOpenEvent());
            }
        });
        // The menu is built once directly here, and again whenever a screen asks through
        // menuListener.
        new MenuAppModeHolder(this, this).prepareMenuMode();
        // Paired with the unsubscribe in onDestroy, so the shared observable drops this activity's
        // listener when it is destroyed.
        FragmentCallbackObservable.getInstance().subscribe(menuListener);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Back at the mode's root screen: the menu opens again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        });
        // Only a fresh start shows the root screen; on recreation the fragment manager brings back
        // the screens that were shown.
        if (savedInstanceState == null) {
            openRootScreen();
        }
    }

    /** Shows the stored mode's root screen; the content stays empty for a mode with no screen here. */
    private void openRootScreen() {
        Fragment fragment;
        switch (preferences.getAppMode()) {
            case COMMENTARY: fragment = new RootCommentarySearchFragment(); break;
            case BOOK: fragment = new MainBookScreenFragment(); break;
            case DEVOTIONAL: fragment = new MainScreenDevotionalFragment(); break;
            case DICTIONARY: fragment = new RootDictionarySearchFragment(); break;
            default:
                fragment = null;
                break;
        }
        // The root screen is not added to the back stack, so the stack count stays 0 while it
        // shows and Back on it leaves the activity.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED: a child screen is open and the side menu stays closed;
     * LOCK_MODE_UNLOCKED: the menu opens again.
     */
    public void setDrawerMode(int mode) {
        // Needs onCreate to have run, since drawerLayout is set there.
        drawerLayout.setDrawerLockMode(mode);
    }

    /** Called by a screen that finishes this activity to start it again; the restart needs no flag. */
    public void setNeedRestart(boolean needRestart) {
    }

    /** A contents level picked a page: the contents close and the mode's root screen shows again. */
    public void onContentSelect() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the root screen (which
        // has no entry) shows again; the immediate pop swaps the fragments before the drawer
        // unlocks.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Unlocked here too, because popping an already empty stack gives no back stack change for
        // the listener to react to.
        setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onFragmentResultOk(FragmentCallBackModel model) {
        // Only the root book screen takes results; any other screen in the container ignores them.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof MainBookScreenFragment) {
            ((MainBookScreenFragment) fragment).updateFragmentCallBackModel(model);
        }
    }

    @Override
    public void onFragmentResultOk(long chapter, long subChapter, int sliderPosition, int positionRank, String searchText) {
        // The four positions become a model; searchText is added only when given, with both flags
        // false.
        FragmentCallBackModel model = new FragmentCallBackModel(chapter, subChapter, sliderPosition, positionRank);
        if (searchText != null) {
            model.setSearchText(searchText, false, false);
        }
        onFragmentResultOk(model);
    }

    @Override
    protected void onDestroy() {
        FragmentCallbackObservable.getInstance().unsubscribe(menuListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu and does nothing else.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // A concordance or dictionary start screen walks its own levels (word list to letters) first.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only at the root (empty stack) may the dictionary screen take Back; it returns true when
        // it stepped back a level itself.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && current instanceof BaseDictionaryFragment
                && ((BaseDictionaryFragment) current).onBackPressed()) {
            return;
        }
        // Otherwise the fragment stack pops one screen, or the activity finishes when the stack is
        // empty.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The menu closes before every action, including those that restart the activity.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (v.getId()) {
            case R.id.bookMode:
                changeMode(BiblePreferences.AppMode.BOOK);
                break;
            case R.id.devotionalMode:
                changeMode(BiblePreferences.AppMode.DEVOTIONAL);
                break;
            case R.id.dictionaryMode:
                changeMode(BiblePreferences.AppMode.DICTIONARY);
                break;
            case R.id.commentaryMode:
                changeMode(BiblePreferences.AppMode.COMMENTARY);
                break;
            case R.id.bibleMode:
                // This mode has a menu entry but no screen here, so only a message shows and
                // nothing is stored.
                Toast.makeText(this, R.string.mode_not_in_app, Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_day_night:
                // The flipped night flag is saved before the restart, because the new instance
                // reads it in onCreate to choose its layout.
                preferences.setNightMode(!preferences.isNightMode());
                preferences.save();
                restart();
                break;
            case R.id.shareMenu:
                share();
                break;
            case R.id.menu_feedback:
                sendFeedback();
                break;
            case R.id.menu_bookmarks:
                // Book screens are pushed over the current screen; when they are all popped, the
                // back stack listener unlocks the drawer.
                openFragment(new BookmarksBookFragment());
                break;
            case R.id.menu_highlights:
                openFragment(new HighlightsBookFragment());
                break;
            case R.id.menu_notes:
                openFragment(new NotesBookFragment());
                break;
            case R.id.menu_settings:
                openFragment(new SettingsBookFragment());
                break;
            default:
                break;
        }
    }

    private void changeMode(BiblePreferences.AppMode mode) {
        // Stored and saved before restarting: the new instance opens its root screen from the
        // stored mode.
        preferences.setAppMode(mode);
        preferences.save();
        restart();
    }

    public void restart() {
        // The new instance starts with no saved state, so it builds a fresh layout, menu and root
        // screen.
        finish();
        startActivity(new Intent(this, MainFragmentActivity.class));
    }

    private void share() {
        // Shares only the app name as plain text, through a system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.side_menu_share)));
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject is the app
        // name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.side_menu_feedback)));
    }
}
