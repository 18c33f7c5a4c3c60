/*
 * Lets the user change how the reader draws text, writing each change straight into
 * BiblePreferences. The seek bars work in offsets from a minimum, so the stored value is the
 * minimum plus the progress. Every control is set to its stored value before its listener
 * attaches, so filling the screen writes nothing back. Text size, spacing and font changes go
 * through settingsChanged, which saves, refreshes the labels and posts the redraw event; night
 * mode saves and restarts the activity instead.
 */
package king.james.bible.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.event.UpdatePageBySettingsChangeEvent;
import king.james.bible.android.holder.SettingsSoundButtonHolder;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * General settings screen: text size, line spacing, font and night mode. Each text change is
 * saved at once and posted as UpdatePageBySettingsChangeEvent, so open pages redraw; switching
 * night mode restarts the activity into the other look.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Text sizes run from 12 to 40, so the size bar has 28 steps.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 40;
    /** Line spacing runs from 1.0 to 2.0 in steps of 0.1. */
    private static final int MIN_SPACING_TENTHS = 10;
    private static final int MAX_SPACING_TENTHS = 20;

    /**
     * FONTS and FONT_IDS are parallel: index i pairs a typeface name with its radio button, so
     * both arrays must keep the same order and length.
     */
    private static final String[] FONTS = {"sans-serif", "serif", "monospace"};
    private static final int[] FONT_IDS = {R.id.settings_font_sans, R.id.settings_font_serif,
            R.id.settings_font_mono};

    protected BiblePreferences preferences;
    protected SettingsSoundButtonHolder settingsSoundButtonHolder;

    private SeekBar textSizeSeekBar;
    private SeekBar spacingSeekBar;
    private TextView textSizeValue;
    private TextView spacingValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = BiblePreferences.getInstance();
        preferences.restore();
        View view = inflater.inflate(preferences.isNightMode() ? R.layout.fragment_settings_n
                : R.layout.fragment_settings, container, false);
        settingsSoundButtonHolder = new SettingsSoundButtonHolder(view);
        view.findViewById(R.id.settings_back_btn).setOnClickListener(this);

        textSizeValue = (TextView) view.findViewById(R.id.settings_text_size_value);
        textSizeSeekBar = (SeekBar) view.findViewById(R.id.settings_text_size_seek);
        // Set before setProgress, whose value is clamped to whatever maximum is in force at that
        // moment.
        textSizeSeekBar.setMax(MAX_TEXT_SIZE - MIN_TEXT_SIZE);
        // A stored size of 18.4 rounds to 18 and gives progress 6; a size outside 12 to 40 is
        // clamped by the bar to 0 or 28.
        textSizeSeekBar.setProgress(Math.round(preferences.getTextSize()) - MIN_TEXT_SIZE);
        // Attached after setProgress, so showing the stored value triggers no save and no redraw.
        textSizeSeekBar.setOnSeekBarChangeListener(this);

        spacingValue = (TextView) view.findViewById(R.id.settings_spacing_value);
        spacingSeekBar = (SeekBar) view.findViewById(R.id.settings_spacing_seek);
        spacingSeekBar.setMax(MAX_SPACING_TENTHS - MIN_SPACING_TENTHS);
        // Spacing 1.5 becomes 15 tenths, so progress is 5. Rounding keeps 1.5f * 10 from landing
        // just under 15 and becoming 14.
        spacingSeekBar.setProgress(Math.round(preferences.getSpacing() * 10) - MIN_SPACING_TENTHS);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        showValues();

        RadioGroup fontGroup = (RadioGroup) view.findViewById(R.id.settings_font_group);
        for (int i = 0; i < FONTS.length; i++) {
            // A stored name missing from FONTS leaves no button checked.
            if (FONTS[i].equals(preferences.getTypefaceName())) {
                fontGroup.check(FONT_IDS[i]);
            }
        }
        // Attached after check, so the initial selection does not fire a save.
        fontGroup.setOnCheckedChangeListener(this);

        CheckBox nightMode = (CheckBox) view.findViewById(R.id.settings_night_mode_check);
        nightMode.setChecked(preferences.isNightMode());
        // Attached after setChecked, so the initial state does not restart the activity.
        nightMode.setOnCheckedChangeListener(this);
        return view;
    }

    private void showValues() {
        textSizeValue.setText(String.valueOf(Math.round(preferences.getTextSize())));
        // Locale.US keeps a dot as the decimal mark, so 1.5 shows as "1.5" and never "1,5".
        spacingValue.setText(String.format(Locale.US, "%.1f", preferences.getSpacing()));
    }

    private void settingsChanged() {
        preferences.save();
        showValues();
        EventBus.getDefault().post(new UpdatePageBySettingsChangeEvent());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than the size bar is taken to be the spacing bar.
        if (seekBar == textSizeSeekBar) {
            // Progress 6 gives a size of 18.
            preferences.setTextSize(MIN_TEXT_SIZE + progress);
        } else {
            // Divided as a float: progress 5 gives 15 / 10f = 1.5, where integer division would
            // give 1.
            preferences.setSpacing((MIN_SPACING_TENTHS + progress) / 10f);
        }
        // Runs on every step of a drag and on programmatic changes alike, so each intermediate
        // value is saved and posted.
        settingsChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < FONT_IDS.length; i++) {
            // checkedId -1, from a cleared group, matches nothing, so no font is saved.
            if (FONT_IDS[i] == checkedId) {
                preferences.setTypefaceName(FONTS[i]);
                settingsChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setNightMode(isChecked);
        // Saved before restart, so the restarted activity reads the new mode.
        preferences.save();
        ((MainFragmentActivity) getActivity()).restart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_back_btn) {
            // Back goes through the activity's own back handling, the same as the system button.
            getActivity().onBackPressed();
        }
    }
}
