/*
 * Binds one Verse to a row of a Bible link's verse list: the constructor finds the two text views
 * once and updateView fills them on every bind.
 */
package king.james.bible.android.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.model.Verse;
import king.james.bible.study.R;

/**
 * One verse of a Bible link's dialog: "chapter:verse" and the verse text.
 */
public class BibleUrlVerseViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerViewAdapter.ModelViewHolder {

    private final TextView numberTextView;
    private final TextView textTextView;

    public BibleUrlVerseViewHolder(View itemView) {
        super(itemView);
        numberTextView = itemView.findViewById(R.id.bibleUrlVerseNumberTextView);
        textTextView = itemView.findViewById(R.id.bibleUrlVerseTextView);
    }

    @Override
    public void updateView(Object model) {
        // A model of any other type throws ClassCastException here.
        Verse verse = (Verse) model;
        // Example: chapter 3, verse 16 shows "3:16".
        numberTextView.setText(verse.getChapterNum() + ":" + verse.getPosition());
        textTextView.setText(verse.getText());
    }
}
