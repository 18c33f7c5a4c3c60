/*
 * Supplies the note-specific parts of the shared bookmarked-span list screen: a layout that
 * follows night mode, the list and empty-state views inside it, every note from the database as
 * the items, each note's own text as its display string, and the delete and toolbar strings.
 * Unlike some span lists, opening an entry scrolls to the note.
 */
package king.james.bible.android.fragment.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import king.james.bible.android.model.BookSpan;
import king.james.bible.study.R;

public class NotesBookFragment extends BaseBookSpanFragment {
    @Override
    protected int getViewResId() {
        return mPreferences.isNightMode() ? R.layout.activity_notes_n : R.layout.activity_notes;
    }

    @Override
    protected void mapViews(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_notes_result);
        noEntries = (LinearLayout) view.findViewById(R.id.no_entries_notes);
    }

    @Override
    protected List getBookSpanList() {
        return mBibleDataBase.getAllNotes();
    }

    @Override
    protected String getText(BookSpan spanItem) {
        return spanItem.getText();
    }

    @Override
    protected int getDeleteTextResId() {
        return R.string.delete_note;
    }

    @Override
    protected int getToolbarTitleResId() {
        return R.string.notes;
    }

    @Override
    protected boolean isScrollToNote() {
        // Returning true makes opening a note from this list scroll the reading view to that note.
        return true;
    }
}
