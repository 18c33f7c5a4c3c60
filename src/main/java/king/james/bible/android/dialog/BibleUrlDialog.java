/*
 * Shows, under a link's text, the verses a dictionary BibleUrl points to, read from BibleDataBase
 * each time the view is built. setBibleUrl stores the link's word, chapter id, chapter number and
 * verse positions in the fragment arguments, which the framework keeps when it recreates the
 * fragment. onCreateView reads them back with requireArguments, so setBibleUrl must be called
 * before the dialog is shown.
 */
package king.james.bible.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import king.james.bible.android.adapter.recycler.BibleUrlVerseRecyclerViewAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.dictionary.BibleUrl;
import king.james.bible.study.R;

/**
 * Lists the verses a Bible link of a dictionary description names, under the link's text.
 */
public class BibleUrlDialog extends DialogFragment {

    /** Keeps the link in the arguments, so the dialog can be rebuilt. */
    public void setBibleUrl(BibleUrl bibleUrl) {
        // A fresh Bundle replaces any earlier arguments, so a second call drops the first link.
        Bundle args = new Bundle();
        args.putString("rWord", bibleUrl.getRWord());
        args.putLong("chapterId", bibleUrl.getChapterId());
        args.putInt("chapterNum", bibleUrl.getChapterNum());
        args.putIntArray("positions", bibleUrl.getPositions());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bible_url, container, false);
        // Throws IllegalStateException if setBibleUrl was never called.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.bibleUrlTitleTextView)).setText(args.getString("rWord"));

        RecyclerView recyclerView = view.findViewById(R.id.bibleUrlVersesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The verse query runs synchronously each time the view is built, e.g. again after a
        // rotation.
        recyclerView.setAdapter(new BibleUrlVerseRecyclerViewAdapter(BibleDataBase.getInstance()
                .getVerses(args.getLong("chapterId"), args.getInt("chapterNum"), args.getIntArray("positions"))));

        view.findViewById(R.id.bibleUrlCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window would wrap the list's first measure and squeeze the verses.
        DialogUtil.fitWindow(getDialog(), 0);
    }
}
