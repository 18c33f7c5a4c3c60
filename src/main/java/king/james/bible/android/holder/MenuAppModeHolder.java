/*
 * Sets up the side menu: it finds the menu views in the activity and sends every click to one
 * listener, which has to tell items apart by view id. prepareMenuMode first hides the feature
 * entries, then shows the ones that fit the app mode. Day/night, feedback and share are shown in
 * every mode, and the ad entry depends on a preference. prepareModeMenuMode then picks night or
 * day icons for the five mode-switch items and sets their labels. It also hides the item for the
 * active mode and sets the menu title. Both methods reread preferences, so they reflect the latest
 * saved settings.
 */
package king.james.bible.android.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

public class MenuAppModeHolder {

    private LinearLayout menuSettings;
    private LinearLayout noAdvertisingBtn;
    private View menuBookmarks;
    private View menuHighlights;
    private View menuNotes;
    private View menuDailyVerses;
    private View menuDailyReading;
    private View menuFeedback;
    private View menuDayNight;
    private View menuReadBible;
    private View menuShare;

    private View menuBookItem;
    private View menuBibleItem;
    private View menuDevotionalItem;
    private View menuDictionaryItem;
    private View menuCommentaryItem;

    private TextView menuTitle;

    /**
     * The activity's layout must already hold all these ids, or the setOnClickListener calls below
     * fail on a null view.
     */
    public MenuAppModeHolder(Activity activity, View.OnClickListener listener) {
        menuBookItem = activity.findViewById(R.id.bookMode);
        menuBibleItem = activity.findViewById(R.id.bibleMode);
        menuDevotionalItem = activity.findViewById(R.id.devotionalMode);
        menuDictionaryItem = activity.findViewById(R.id.dictionaryMode);
        menuCommentaryItem = activity.findViewById(R.id.commentaryMode);
        menuTitle = activity.findViewById(R.id.menu_title);
        menuSettings = activity.findViewById(R.id.menu_settings);
        noAdvertisingBtn = activity.findViewById(R.id.menu_no_advertising);
        menuBookmarks = activity.findViewById(R.id.menu_bookmarks);
        menuHighlights = activity.findViewById(R.id.menu_highlights);
        menuNotes = activity.findViewById(R.id.menu_notes);
        menuDailyVerses = activity.findViewById(R.id.daily_verses);
        menuDailyReading = activity.findViewById(R.id.daily_reading);
        menuFeedback = activity.findViewById(R.id.menu_feedback);
        menuDayNight = activity.findViewById(R.id.menu_day_night);
        menuReadBible = activity.findViewById(R.id.read_bible);
        menuShare = activity.findViewById(R.id.shareMenu);

        menuBookItem.setOnClickListener(listener);
        menuBibleItem.setOnClickListener(listener);
        menuDevotionalItem.setOnClickListener(listener);
        menuCommentaryItem.setOnClickListener(listener);
        menuDictionaryItem.setOnClickListener(listener);
        menuBookmarks.setOnClickListener(listener);
        menuNotes.setOnClickListener(listener);
        menuHighlights.setOnClickListener(listener);
        menuDailyVerses.setOnClickListener(listener);
        menuDailyReading.setOnClickListener(listener);
        menuFeedback.setOnClickListener(listener);
        menuDayNight.setOnClickListener(listener);
        menuReadBible.setOnClickListener(listener);
        menuShare.setOnClickListener(listener);
        // Set here for the first display, and set again on each prepareMenuMode call so a changed
        // preference takes effect.
        noAdvertisingBtn.setVisibility(BiblePreferences.getInstance().isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
        menuSettings.setOnClickListener(listener);
        noAdvertisingBtn.setOnClickListener(listener);
    }

    /**
     * Restores the saved state, then builds the menu for the stored mode.
     */
    public void prepareMenuMode() {
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.restore();
        prepareMenuMode(preferences.getAppMode());
    }

    /**
     * The entries follow the appMode argument, but the mode-switch items and title follow the
     * stored mode that prepareModeMenuMode reads. Passing a different mode therefore mixes the
     * two.
     */
    public void prepareMenuMode(BiblePreferences.AppMode appMode) {
        // Everything is hidden first, so entries from the previous mode do not stay visible after
        // a switch.
        menuDailyReading.setVisibility(View.GONE);
        menuDailyVerses.setVisibility(View.GONE);
        menuBookmarks.setVisibility(View.GONE);
        menuNotes.setVisibility(View.GONE);
        menuHighlights.setVisibility(View.GONE);
        menuSettings.setVisibility(View.GONE);
        menuDayNight.setVisibility(View.GONE);
        menuFeedback.setVisibility(View.GONE);
        menuShare.setVisibility(View.GONE);
        // Read-bible is hidden here, and no branch below shows it again.
        menuReadBible.setVisibility(View.GONE);

        // DICTIONARY and COMMENTARY match no case. In those modes bookmarks, notes, highlights,
        // settings and the daily entries stay hidden, so only day/night, feedback, share and
        // possibly the ad entry are shown.
        switch (appMode) {
            case BOOK:
                menuBookmarks.setVisibility(View.VISIBLE);
                menuNotes.setVisibility(View.VISIBLE);
                menuHighlights.setVisibility(View.VISIBLE);
                menuSettings.setVisibility(View.VISIBLE);
                break;
            // Devotional shows the same four entries as book mode.
            case DEVOTIONAL:
                menuBookmarks.setVisibility(View.VISIBLE);
                menuNotes.setVisibility(View.VISIBLE);
                menuHighlights.setVisibility(View.VISIBLE);
                menuSettings.setVisibility(View.VISIBLE);
                break;
            // Bible mode is the only mode that adds the two daily entries.
            case BIBLE:
                menuDailyVerses.setVisibility(View.VISIBLE);
                menuDailyReading.setVisibility(View.VISIBLE);
                menuBookmarks.setVisibility(View.VISIBLE);
                menuNotes.setVisibility(View.VISIBLE);
                menuHighlights.setVisibility(View.VISIBLE);
                menuSettings.setVisibility(View.VISIBLE);
                break;
        }

        noAdvertisingBtn.setVisibility(BiblePreferences.getInstance().isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
        // These three are shown in every mode, after the switch.
        menuDayNight.setVisibility(View.VISIBLE);
        menuFeedback.setVisibility(View.VISIBLE);
        menuShare.setVisibility(View.VISIBLE);
        prepareModeMenuMode();
    }

    /**
     * Restores preferences again, because night mode and the app mode may have changed since the
     * last call.
     */
    private void prepareModeMenuMode() {
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.restore();

        ((ImageView) menuBookItem.findViewById(R.id.bookModeImageView)).setImageResource(preferences.isNightMode() ? R.drawable.ic_book_dark : R.drawable.ic_book);
        ((ImageView) menuBibleItem.findViewById(R.id.bibleModeImageView)).setImageResource(preferences.isNightMode() ? R.drawable.ic_bible_dark : R.drawable.ic_bible);
        ((ImageView) menuDevotionalItem.findViewById(R.id.devotionalModeImageView)).setImageResource(preferences.isNightMode() ? R.drawable.devotional_n : R.drawable.devotional);
        ((ImageView) menuDictionaryItem.findViewById(R.id.dictionaryModeImageView)).setImageResource(preferences.isNightMode() ? R.drawable.search_sign_n : R.drawable.search_sign);
        ((ImageView) menuCommentaryItem.findViewById(R.id.commentaryModeImageView)).setImageResource(preferences.isNightMode() ? R.drawable.concordans_off : R.drawable.concordans_on);

        ((TextView) menuBookItem.findViewById(R.id.bookModeTextView)).setText(R.string.book_to_book);
        ((TextView) menuBibleItem.findViewById(R.id.bibleModeTextView)).setText(R.string.bible_to_bible);
        ((TextView) menuDevotionalItem.findViewById(R.id.devotionalModeTextView)).setText(R.string.devotional_to_devotional);
        ((TextView) menuDictionaryItem.findViewById(R.id.dictionaryModeTextView)).setText(R.string.dictionary_to_dictionary);
        ((TextView) menuCommentaryItem.findViewById(R.id.commentaryModeTextView)).setText(R.string.concordance_to_concordance);


        // Each case hides the switch item for the current mode and picks the title. In BOOK mode,
        // for example, the book item is hidden, the other four are shown and the title becomes
        // R.string.book.
        int idText = 0;
        switch (preferences.getAppMode()) {
            case BOOK:
                menuBookItem.setVisibility(View.GONE);
                menuBibleItem.setVisibility(View.VISIBLE);
                menuDevotionalItem.setVisibility(View.VISIBLE);
                menuDictionaryItem.setVisibility(View.VISIBLE);
                menuCommentaryItem.setVisibility(View.VISIBLE);
                idText = R.string.book;
                break;
            case DEVOTIONAL:
                menuBookItem.setVisibility(View.VISIBLE);
                menuBibleItem.setVisibility(View.VISIBLE);
                menuDevotionalItem.setVisibility(View.GONE);
                menuDictionaryItem.setVisibility(View.VISIBLE);
                menuCommentaryItem.setVisibility(View.VISIBLE);
                idText = R.string.devotional;
                break;
            case BIBLE:
                menuBookItem.setVisibility(View.VISIBLE);
                menuBibleItem.setVisibility(View.GONE);
                menuDevotionalItem.setVisibility(View.VISIBLE);
                menuDictionaryItem.setVisibility(View.VISIBLE);
                menuCommentaryItem.setVisibility(View.VISIBLE);
                // In bible mode the title is the app name rather than a mode name.
                idText = R.string.app_name;
                break;
            case DICTIONARY:
                menuBookItem.setVisibility(View.VISIBLE);
                menuBibleItem.setVisibility(View.VISIBLE);
                menuDevotionalItem.setVisibility(View.VISIBLE);
                menuDictionaryItem.setVisibility(View.GONE);
                menuCommentaryItem.setVisibility(View.VISIBLE);
                idText = R.string.dictionary;
                break;
            case COMMENTARY:
                menuBookItem.setVisibility(View.VISIBLE);
                menuBibleItem.setVisibility(View.VISIBLE);
                menuDevotionalItem.setVisibility(View.VISIBLE);
                menuDictionaryItem.setVisibility(View.VISIBLE);
                menuCommentaryItem.setVisibility(View.GONE);
                idText = R.string.concordance;
                break;
        }
        // Shows the title chosen by the switch above.
        menuTitle.setText(idText);
    }

}
