/*
 * Shows the popup from showActionSelectedPopup, which first closes any open popup and builds a new
 * one. It wires every action view to one click listener and records the popup and its anchor in
 * static fields. dismiss clears both fields, and hideActionSelectedPopup closes the popup only for
 * the anchor it was shown for.
 */
package king.james.bible.android.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import king.james.bible.study.R;

/**
 * The popup of actions on selected text (highlight colours, underline, bookmark, note, clear).
 * One popup shows at a time; it is not focusable, so the selection stays while it shows.
 */
public abstract class ActionSelectedPopupUtil {

    public interface OnActionSelectedListener {
        /**
         * @param actionId the id of the picked action's view (R.id.action_yellow, ...)
         */
        void onActionSelected(int actionId);
    }

    /**
     * Each id must exist in popup_action_selected: findViewById returns null for a missing one,
     * and setOnClickListener on it then throws.
     */
    private static final int[] ACTION_IDS = {R.id.action_yellow, R.id.action_green, R.id.action_blue,
            R.id.action_pink, R.id.action_underline, R.id.action_bookmark, R.id.action_note, R.id.action_clear};

    private static PopupWindow popupWindow;
    private static View popupAnchor;

    /**
     * Shows the popup above the anchor's line at top (pixels from the anchor's top), or below that
     * line when there is no room above.
     */
    public static void showActionSelectedPopup(TextView anchor, int top, final OnActionSelectedListener listener) {
        dismiss();
        View content = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_action_selected, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before calling the listener lets the listener open a new popup that is
                // not closed again right after.
                dismiss();
                listener.onActionSelected(v.getId());
            }
        };
        for (int id : ACTION_IDS) {
            content.findViewById(id).setOnClickListener(clickListener);
        }
        // The content must be measured first, or getMeasuredHeight below would not give its real
        // height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: anchor at window y 300, top 200, line height 40 and popup height 120 give 300 +
        // 200 - 40 - 120 = 340. With the anchor at 0 and top 50 that is -110, so the popup goes to
        // 0 + 50 + 40 = 90, below the line.
        int y = location[1] + top - anchor.getLineHeight() - content.getMeasuredHeight();
        if (y < 0) {
            y = location[1] + top + anchor.getLineHeight();
        }
        popupWindow = popup;
        popupAnchor = anchor;
        // With TOP | CENTER_HORIZONTAL, x 0 centres the popup across the window and y counts down
        // from its top.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    /**
     * Hides the popup if it shows for this view.
     */
    public static void hideActionSelectedPopup(View view) {
        if (popupAnchor == view) {
            dismiss();
        }
    }

    private static void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupAnchor = null;
    }
}
