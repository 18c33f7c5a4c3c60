/*
 * Reuses the general settings screen in book mode and hides the settings that do not apply here:
 * red letters, italic words, the sound button and every audio row (audio, language, speech rate
 * and pitch).
 */
package king.james.bible.android.fragment.book;

import android.os.Bundle;
import android.view.View;

import king.james.bible.android.fragment.SettingsFragment;
import king.james.bible.study.R;

public class SettingsBookFragment extends SettingsFragment{
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View hideRedLettersModeView = view.findViewById(R.id.redLettersModeRelativeLayout);
        // GONE rather than INVISIBLE, so each hidden row also gives up its space in the layout.
        hideRedLettersModeView.setVisibility(View.GONE);
        View hideItalicWordsView = view.findViewById(R.id.italicWordsRelativeLayout);
        hideItalicWordsView.setVisibility(View.GONE);
        // The inflated settings layout must contain each of these ids, because findViewById
        // returns null for a missing id and the setVisibility call after it would then throw.
        settingsSoundButtonHolder.hideButton();
        View hideAudioRelativeLayout = view.findViewById(R.id.hideAudioRelativeLayout);
        hideAudioRelativeLayout.setVisibility(View.GONE);
        View hideLanguageAudioRelativeLayout = view.findViewById(R.id.languageAudioRelativeLayout);
        hideLanguageAudioRelativeLayout.setVisibility(View.GONE);
        View hideAudioSpeechRateRelativeLayout = view.findViewById(R.id.audioSpeechRateRelativeLayout);
        hideAudioSpeechRateRelativeLayout.setVisibility(View.GONE);
        View hideAudioPitchRelativeLayout = view.findViewById(R.id.audioPitchRelativeLayout);
        hideAudioPitchRelativeLayout.setVisibility(View.GONE);

    }
}
