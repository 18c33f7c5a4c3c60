/*
 * Single-method callback; the implementer receives only the id, not the row or its position.
 */
package king.james.bible.android.fragment.commentary.listener;

/**
 * Told when a verse row's check box is tapped, or the row itself in copy mode; id is the
 * verse id.
 */
public interface OnCopyItemListener {

    void onCopyItem(long id);
}
