/*
 * Adapts chapter search to devotional mode. It hides the base search options and shows a panel of
 * content and title radio buttons, with the saved choice restored from preferences. Each later
 * change to these buttons or to the exact-phrase box is written to preferences, saved, and then
 * the search is run again.
 */
package king.james.bible.android.fragment.book.devotional;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import king.james.bible.android.fragment.book.ChapterFindFragment;
import king.james.bible.study.R;

public class ChapterFindDevotionalFragment extends ChapterFindFragment{
    private RadioButton contentRadioButton;
    private RadioButton titleRadioButton;

    @Override
    protected void postPrepareMode(View view) {
        searchRadioGroup.setVisibility(View.GONE);
        View v = view.findViewById(R.id.devotionalPanel);
        v.setVisibility(View.VISIBLE);
        contentRadioButton = (RadioButton) view.findViewById(R.id.contentRadioButton);
        titleRadioButton = (RadioButton) view.findViewById(R.id.titleRadioButton);
        // The checked state is set before the listeners are attached below, so restoring it fires
        // no callback and so no save or search.
        if(preferences.isBookSearchTitle()){
            titleRadioButton.setChecked(true);
        } else {
            contentRadioButton.setChecked(true);
        }
        contentRadioButton.setOnCheckedChangeListener(this);
        titleRadioButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            // Both states of the exact-phrase box are meaningful, so it is stored with no
            // isChecked guard.
            case R.id.exactPhraseCheckBox:
                preferences.setExactPhrase(isChecked);
                break;
            case R.id.contentRadioButton:
                // Switching radio buttons fires two callbacks, one unchecking and one checking.
                // Only the newly checked button writes the preference, so the unchecking callback
                // cannot overwrite it.
                if(isChecked){
                    preferences.setBookSearchTitle(false);
                }
                break;
            case R.id.titleRadioButton:
                if(isChecked){
                    preferences.setBookSearchTitle(true);
                }
                break;
        }
        // Runs on every callback, including the unchecking one, where nothing has changed.
        preferences.save();
        // The unchecked partner's callback starts no second search.
        if (isChecked || buttonView.getId() == R.id.exactPhraseCheckBox) {
            checkSearchMode();
        }
    }
}
