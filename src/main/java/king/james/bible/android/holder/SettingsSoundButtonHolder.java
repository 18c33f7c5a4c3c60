/*
 * Looks up the sound button once in the given root view and can only hide it. It hides the button
 * with GONE, so the button also stops taking layout space.
 */
package king.james.bible.android.holder;

import android.view.View;

import king.james.bible.study.R;

/**
 * The settings screen's sound button. Sound belongs to the Bible mode, which this app does not
 * have, so the button only shows or hides.
 */
public class SettingsSoundButtonHolder {

    private View soundButton;

    public SettingsSoundButtonHolder(View root) {
        soundButton = root.findViewById(R.id.settingsSoundButton);
    }

    public void hideButton() {
        soundButton.setVisibility(View.GONE);
    }
}
