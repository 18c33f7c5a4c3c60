/*
 * Holds every setting as a field of one shared instance. init binds it to the "bible_preferences"
 * store and loads the stored values over the defaults. Most setters only change fields until save
 * writes them all in one commit, while the per-mode page positions and setDicTextSize write to the
 * store at once. Before init the store is null: save and restore return at once, position getters
 * give their defaults, and position setters drop the value.
 */
package king.james.bible.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import king.james.bible.study.R;

/**
 * The app's settings over one SharedPreferences file. Setters change the values in memory;
 * save() writes them and restore() reads them back. init(Context) runs at the app's start.
 */
public class BiblePreferences {

    /**
     * Stored by constant name, so renaming or removing a constant leaves older stored names that
     * AppMode.valueOf in restore rejects with an IllegalArgumentException.
     */
    public enum AppMode {BOOK, DEVOTIONAL, BIBLE, DICTIONARY, COMMENTARY}

    /**
     * Also stored by name and read back with valueOf, so the same rule holds as for AppMode.
     */
    public enum DicTextSize {SMALL, NORMAL, LARGE}

    private static final String PREFERENCES_NAME = "bible_preferences";
    private static BiblePreferences instance;

    private SharedPreferences sharedPreferences;
    private AppMode appMode = AppMode.BOOK;
    private boolean nightMode;
    /**
     * textSize and spacing have no initializer; they stay 0 until init sets them from resources.
     */
    private float textSize;
    private float spacing;
    private String typefaceName = "sans-serif";
    private boolean exactPhrase;
    private boolean bookSearchTitle;
    private boolean bookSearchSelectAll = true;
    private DicTextSize dicTextSize = DicTextSize.NORMAL;

    private BiblePreferences() {
    }

    public static synchronized BiblePreferences getInstance() {
        if (instance == null) {
            instance = new BiblePreferences();
        }
        return instance;
    }

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences store = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Comparing the store by identity means a repeat init with the same store skips the reset
        // and only calls restore.
        if (store != sharedPreferences) {
            // Another store (a new application) starts from the defaults, not from the last one's values.
            copyDefaults(new BiblePreferences());
            sharedPreferences = store;
            // textSize and spacing are left out of copyDefaults because their defaults come from
            // resources; a def_font_spacing of 120 gives a spacing of 1.2.
            textSize = appContext.getResources().getInteger(R.integer.def_font_size);
            spacing = appContext.getResources().getInteger(R.integer.def_font_spacing) / 100f;
        }
        // restore runs on every init, so stored values win over the defaults just set, and a key
        // that was never saved keeps the default.
        restore();
    }

    /**
     * Copies every field that has an initializer from a fresh object, so the defaults live in one
     * place, the declarations above.
     */
    private void copyDefaults(BiblePreferences defaults) {
        appMode = defaults.appMode;
        nightMode = defaults.nightMode;
        typefaceName = defaults.typefaceName;
        exactPhrase = defaults.exactPhrase;
        bookSearchTitle = defaults.bookSearchTitle;
        bookSearchSelectAll = defaults.bookSearchSelectAll;
        dicTextSize = defaults.dicTextSize;
    }

    public void restore() {
        if (sharedPreferences == null) {
            return;
        }
        // Each read falls back to the current field, so a missing key leaves that setting
        // unchanged rather than resetting it.
        appMode = AppMode.valueOf(sharedPreferences.getString("app_mode", appMode.name()));
        nightMode = sharedPreferences.getBoolean("night_mode", nightMode);
        textSize = sharedPreferences.getFloat("text_size", textSize);
        spacing = sharedPreferences.getFloat("spacing", spacing);
        typefaceName = sharedPreferences.getString("typeface", typefaceName);
        exactPhrase = sharedPreferences.getBoolean("exact_phrase", exactPhrase);
        bookSearchTitle = sharedPreferences.getBoolean("book_search_title", bookSearchTitle);
        bookSearchSelectAll = sharedPreferences.getBoolean("book_search_select_all", bookSearchSelectAll);
        dicTextSize = DicTextSize.valueOf(sharedPreferences.getString("dic_text_size", dicTextSize.name()));
    }

    public void save() {
        if (sharedPreferences == null) {
            return;
        }
        // All nine settings go in one commit, which writes synchronously, so save returns only
        // after the store is written.
        sharedPreferences.edit()
                .putString("app_mode", appMode.name())
                .putBoolean("night_mode", nightMode)
                .putFloat("text_size", textSize)
                .putFloat("spacing", spacing)
                .putString("typeface", typefaceName)
                .putBoolean("exact_phrase", exactPhrase)
                .putBoolean("book_search_title", bookSearchTitle)
                .putBoolean("book_search_select_all", bookSearchSelectAll)
                .putString("dic_text_size", dicTextSize.name())
                .commit();
    }

    public AppMode getAppMode() {
        return appMode;
    }

    public void setAppMode(AppMode appMode) {
        this.appMode = appMode;
    }

    public boolean isBook() {
        return appMode == AppMode.BOOK;
    }

    public boolean isDevotional() {
        return appMode == AppMode.DEVOTIONAL;
    }

    public boolean isCommentary() {
        return appMode == AppMode.COMMENTARY;
    }

    public boolean isDictionary() {
        return appMode == AppMode.DICTIONARY;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Ads and billing are not part of this app, so the no-advertising entry never shows. */
    public boolean isShowAdvertisingMenu() {
        return false;
    }

    /** This app has no load screen: nothing reads the flag, so nothing is kept. */
    public void setLoadScreen(boolean loadScreen) {
    }

    /** This app has no Bible mode to go back to: nothing reads the flag, so nothing is kept. */
    public void setNeedToBackMode(boolean needToBackMode) {
    }

    public int getCurrentPageBook(AppMode mode) {
        // Keys add the mode's name, for example "current_page_BOOK", so each mode keeps its own
        // page; page 0 is the default.
        return sharedPreferences == null ? 0 : sharedPreferences.getInt("current_page_" + mode.name(), 0);
    }

    public void setCurrentPageBook(int page, AppMode mode) {
        putModeValue("current_page_", mode, page);
    }

    /** -1 (the default) is the top of the page: no paragraph is scrolled past. */
    public int getFirstVisibleItemPositionBook(AppMode mode) {
        return sharedPreferences == null ? -1 : sharedPreferences.getInt("first_visible_item_" + mode.name(), -1);
    }

    /**
     * Written at once rather than by save, so a position is kept even if save is never called.
     */
    public void setFirstVisibleItemPositionBook(int position, AppMode mode) {
        putModeValue("first_visible_item_", mode, position);
    }

    public float getFirstVisibleLinePositionBook(AppMode mode) {
        return sharedPreferences == null ? 0 : sharedPreferences.getFloat("first_visible_line_" + mode.name(), 0);
    }

    /**
     * This position is a float, so it writes directly instead of going through the int-only
     * putModeValue.
     */
    public void setFirstVisibleLinePositionBook(float position, AppMode mode) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putFloat("first_visible_line_" + mode.name(), position).commit();
        }
    }

    /**
     * Used by the int per-mode setters: the key plus the mode name, for example
     * "first_visible_item_DICTIONARY", written in its own commit.
     */
    private void putModeValue(String key, AppMode mode, int value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key + mode.name(), value).commit();
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
    }

    /**
     * Builds a new Typeface from the stored family name on each call; nothing is cached here.
     */
    public Typeface getTypeface() {
        return Typeface.create(typefaceName, Typeface.NORMAL);
    }

    public boolean isExactPhrase() {
        return exactPhrase;
    }

    public void setExactPhrase(boolean exactPhrase) {
        this.exactPhrase = exactPhrase;
    }

    public boolean isBookSearchTitle() {
        return bookSearchTitle;
    }

    public void setBookSearchTitle(boolean bookSearchTitle) {
        this.bookSearchTitle = bookSearchTitle;
    }

    public boolean isBookSearchSelectAll() {
        return bookSearchSelectAll;
    }

    public void setBookSearchSelectAll(boolean bookSearchSelectAll) {
        this.bookSearchSelectAll = bookSearchSelectAll;
    }

    public DicTextSize getDicTextSize() {
        return dicTextSize;
    }

    /** Stored at once: the word page sets it on a button press and saves nothing else. */
    public void setDicTextSize(DicTextSize dicTextSize) {
        // Setting the field as well keeps a later save from writing back an older size.
        this.dicTextSize = dicTextSize;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("dic_text_size", dicTextSize.name()).commit();
        }
    }
}
