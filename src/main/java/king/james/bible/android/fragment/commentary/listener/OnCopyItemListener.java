package king.james.bible.android.fragment.commentary.listener;

/**
 * Told when a verse row of a verse list is long-pressed or tapped in copy mode; id is the
 * verse id.
 */
public interface OnCopyItemListener {

    void onCopyItem(long id);
}
