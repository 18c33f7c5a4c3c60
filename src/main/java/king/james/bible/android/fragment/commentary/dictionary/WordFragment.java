/*
 * Shows one dictionary entry: its name and HTML description, with floating buttons to toggle the
 * favorite, copy, share, and step the text size. mapViews reads letterId and wordId from the
 * arguments, then loadWord fetches the word on a background thread and posts loadWordComplete to
 * the UI thread. Button listeners are only attached in loadWordComplete, so the buttons do nothing
 * until a word has loaded, and every handler can rely on word being set. The text size steps
 * through SMALL, NORMAL and LARGE and is stored in preferences. The description loses focus when
 * the drawer opens or the menu is clicked.
 */
package king.james.bible.android.fragment.commentary.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.service.WordDataService;
import king.james.bible.android.dialog.DialogUtil;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.fragment.commentary.BaseDictionaryFragment;
import king.james.bible.android.model.dictionary.BibleUrl;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.service.DictionaryFavoritesService;
import king.james.bible.android.service.observable.FragmentCallbackObservable;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.BibleToast;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.view.WordTextView;
import king.james.bible.study.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordFragment
        extends BaseDictionaryFragment
        implements WordTextView.OnSelectionListener {

    /**
     * Written on the background thread in loadWord and read on the UI thread; it is null until the
     * load succeeds.
     */
    private Word word;

    private TextView nameTextView;
    private WordTextView descriptionTextView;

    private FloatingActionButton favoritesButton;
    private FloatingActionButton copyButton;
    private FloatingActionButton shareButton;
    private FloatingActionButton incButton;
    private FloatingActionButton decButton;

    @Override
    protected void mapViews(final View view) {
        // Opening an entry records the dictionary as the current app mode, saves it, and asks for
        // the menu to be prepared.
        preferences.setAppMode(BiblePreferences.AppMode.DICTIONARY);
        preferences.save();
        FragmentCallbackObservable.getInstance()
                .prepareMenu();
        setFragmentMode(BaseDictionaryFragment.FragmentMode.ROOT_BACK);

        nameTextView = view.findViewById(R.id.nameTextView);
        descriptionTextView =  view.findViewById(R.id.descriptionTextView);

        // Without arguments, only the two text views are mapped. The buttons stay null, and no
        // word or text size is loaded.
        if (getArguments() == null) {
            return;
        }

        favoritesButton =  view.findViewById(R.id.favoritesFloatingActionButton);
        copyButton =  view.findViewById(R.id.copyFloatingActionButton);
        shareButton =  view.findViewById(R.id.shareFloatingActionButton);
        incButton =  view.findViewById(R.id.incFloatingActionButton);
        decButton =  view.findViewById(R.id.decFloatingActionButton);

        // All five buttons get the same tint, chosen by night mode.
        final int colorId;
        if (preferences.isNightMode()) {
            colorId = R.color.word_floating_tint_n;
        } else {
            colorId = R.color.word_floating_tint;
        }

        favoritesButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        copyButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        shareButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        incButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        decButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));

        // A missing letterId becomes -1, and a missing wordId becomes 0.
        final long letterId = getArguments().getLong("letterId", -1);
        final long wordId = getArguments().getLong("wordId");

        loadWord(letterId, wordId);

        // This only needs the text views, so the saved size can be applied before the word
        // arrives.
        setTextSize(preferences.getDicTextSize());
    }

    /**
     * The query runs on a new thread. getActivity is checked before and after it because the
     * fragment may detach meanwhile, and the UI-thread runnable checks again before touching
     * views.
     */
    private void loadWord(final long letterId, final long wordId) {
        showProgress();

        new Thread(new Runnable() {

            @Override
            public void run() {
                final WordDataService service = new WordDataService();
                if (getActivity() == null) {
                    return;
                }
                word = service.getWord(letterId, wordId);

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // If no word is found, this returns without hiding progress or attaching
                        // listeners, so the spinner stays visible and the buttons stay inactive.
                        if (word == null) {
                            return;
                        }
                        loadWordComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * Must run on the UI thread with word non-null, because the handlers attached here dereference
     * word.
     */
    private void loadWordComplete() {
        hideProgress();

        favoritesButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        incButton.setOnClickListener(this);
        decButton.setOnClickListener(this);

        nameTextView.setText(word.getName());
        descriptionTextView.setHTMLText(word.getDescription());
        // Tapped links in the description come back through onUrlClick.
        descriptionTextView.setOnSelectionViewListener(this);

        setToolbarTitle(word.getName());

        updateFavoriteButton();
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_word;
    }

    @Override
    protected void initActions() {
        prepareTextColor();
        ((MainFragmentActivity) getActivity()).setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The favorites service is asked again on each call, so the icon always follows the stored
     * state rather than a local flag.
     */
    private void updateFavoriteButton() {
        final int resourceId;
        if (isFavorites()) {
            resourceId = R.drawable.floating_star;
        } else {
            resourceId = R.drawable.floating_star_2;
        }
        favoritesButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), resourceId));
    }

    private void prepareTextColor() {
        final boolean isNightMode = preferences.isNightMode();

        final int titleTextColorId;
        if (isNightMode) {
            titleTextColorId = R.color.word_title_text_n;
        } else {
            titleTextColorId = R.color.word_title_text;
        }

        nameTextView.setTextColor(getResources().getColor(titleTextColorId));

        final int descriptionTextColorId;
        if (isNightMode) {
            descriptionTextColorId = R.color.word_description_text_n;
        } else {
            descriptionTextColorId = R.color.word_description_text;
        }

        descriptionTextView.setTextColor(getResources().getColor(descriptionTextColorId));
    }

    @Override
    public void onClick(final View view) {
        // The base class handles its own views first; the ids below are this fragment's buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.favoritesFloatingActionButton: {
                onFavoritesClick();
                break;
            }
            case R.id.copyFloatingActionButton: {
                onCopyClick();
                break;
            }
            case R.id.shareFloatingActionButton: {
                onShareClick();
                break;
            }
            case R.id.incFloatingActionButton: {
                onIncClick();
                break;
            }
            case R.id.decFloatingActionButton: {
                onDecClick();
                break;
            }
        }
    }

    private void onFavoritesClick() {
        // The icon is refreshed by asking the service again, instead of assuming what selectWord
        // changed.
        DictionaryFavoritesService.getInstance()
                .selectWord(word.getLetterId(), word.getId());
        updateFavoriteButton();
    }

    private void onCopyClick() {
        final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Html.fromHtml drops the markup when it is joined into a String. For example, a name
        // "Abba" with the description "<b>father</b>" copies as "Abba\nfather".
        final ClipData clip = ClipData.newPlainText("text", word.getName() + "\n" + Html.fromHtml(word.getDescription()));
        clipboard.setPrimaryClip(clip);
        BibleToast.showLongDurationToast(getActivity(), R.string.copied);
    }

    private void onShareClick() {
        // Same text as the copy action, but prefixed with the app name on its own line.
        final String text = getResources().getString(R.string.app_name) + "\n"
                + word.getName() + "\n"
                + Html.fromHtml(word.getDescription());

        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_text)));
    }

    private void onIncClick() {
        // Steps up one level, e.g. NORMAL becomes LARGE. LARGE has no case, so the top size is a
        // ceiling and nothing changes there.
        switch (preferences.getDicTextSize()) {
            case SMALL: {
                final BiblePreferences.DicTextSize textSize = BiblePreferences.DicTextSize.NORMAL;
                setTextSize(textSize);
                preferences.setDicTextSize(textSize);
                break;
            }
            case NORMAL: {
                final BiblePreferences.DicTextSize textSize = BiblePreferences.DicTextSize.LARGE;
                setTextSize(textSize);
                preferences.setDicTextSize(textSize);
                break;
            }
        }
    }

    private void onDecClick() {
        // Steps down one level; SMALL has no case and acts as the floor.
        switch (preferences.getDicTextSize()) {
            case NORMAL: {
                final BiblePreferences.DicTextSize textSize = BiblePreferences.DicTextSize.SMALL;
                setTextSize(textSize);
                preferences.setDicTextSize(textSize);
                break;
            }
            case LARGE: {
                final BiblePreferences.DicTextSize textSize = BiblePreferences.DicTextSize.NORMAL;
                setTextSize(textSize);
                preferences.setDicTextSize(textSize);
                break;
            }
        }
    }

    /**
     * Maps a size level to a platform text appearance; any other value gives style 0. The same
     * style goes to both text views, and the call is skipped while the views or the activity are
     * missing.
     */
    private void setTextSize(final BiblePreferences.DicTextSize textSize) {
        final int styleResId;

        switch (textSize) {
            case SMALL: {
                styleResId = android.R.style.TextAppearance_Small;
                break;
            }
            case NORMAL: {
                styleResId = android.R.style.TextAppearance_Medium;
                break;
            }
            case LARGE: {
                styleResId = android.R.style.TextAppearance_Large;
                break;
            }
            default: {
                styleResId = 0;
                break;
            }
        }

        if (nameTextView == null || descriptionTextView == null || getActivity() == null) {
            return;
        }

        nameTextView.setTextAppearance(getActivity(), styleResId);
        descriptionTextView.setTextAppearance(getActivity(), styleResId);

        // Colors are set again because a text appearance can carry its own text color and replace
        // the night or day colors.
        prepareTextColor();
    }

    @Override
    protected void onActionClick() {
        // On this screen the action button acts as back.
        onBackClick();
    }

    private boolean isFavorites() {
        return DictionaryFavoritesService.getInstance()
                .isInFavorites(word.getLetterId(), word.getId());
    }

    @Override
    protected void onBackClick() {
        ScreenUtil.getInstance()
                .hideKeyboard(getActivity());
        super.onBackClick();
    }

    @Override
    public void onUrlClick(final BibleUrl bibleUrl) {
        // A tapped Bible reference in the description opens a dialog for it.
        DialogUtil.showBibleUrlDialog(getActivity().getSupportFragmentManager(), bibleUrl);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        hideFocus();
    }

    /**
     * Delivered on the main thread, so the view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DrawerOpenEvent event) {
        hideFocus();
    }

    /**
     * Clears focus only when the description holds it, and does nothing before the views exist or
     * after detaching.
     */
    private void hideFocus() {
        if (getActivity() == null || descriptionTextView == null) {
            return;
        }
        if (!descriptionTextView.isFocused()) {
            return;
        }
        descriptionTextView.clearFocus();
    }
}
