/*
 * Wraps a progress panel: it finds the title and message text views, sets the default wait title,
 * and shows or hides the whole panel. Callers can swap the title and message at any time.
 */
package king.james.bible.android.holder;

import android.view.View;
import android.widget.TextView;

import king.james.bible.study.R;

public class SearchProgressHolder {

    private TextView titleTextView;
    private TextView messageTextView;
    private View rootView;

    public SearchProgressHolder(View rootView) {
        this.rootView = rootView;
        mapViews(rootView);
    }

    private void mapViews(View rootView) {
        titleTextView = rootView.findViewById(R.id.titleText);
        messageTextView = rootView.findViewById(R.id.messageText);
        // Default title; updateTitle replaces it.
        titleTextView.setText(R.string.wait);
    }

    /**
     * Visibility applies to the whole panel; the title and message keep their text between uses.
     */
    public void showProgress() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        rootView.setVisibility(View.GONE);
    }

    public void updateTitle(int stringResId) {
        titleTextView.setText(stringResId);
    }

    public void updateMessage(String message) {
        messageTextView.setText(message);
    }


}
