/*
 * Callback for a confirmed row delete; the receiver gets that row's layout and acts on it.
 */
package king.james.bible.android.fragment.book;

import king.james.bible.android.view.item.BookmarksBookRelativeLayout;

/**
 * Told when the user confirms the delete panel of a list row.
 */
public interface DeleteHandler {

    void onDelete(BookmarksBookRelativeLayout layout);
}
