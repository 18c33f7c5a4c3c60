/*
 * Base class for the third contents level. onCreateView inflates the shared grid layout, takes the
 * database and preferences singletons, and reads chapter, subChapter and the title from the
 * arguments. It then hands over to initGrid, and everything after that belongs to the subclass. A
 * subclass that wants the usual layout can call prepareDefaultGridView, which depends on
 * getColumnWidth.
 */
package king.james.bible.android.fragment.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Third contents level: the pages of one chapter (argument "subChapter", below the root
 * "chapter") in a GridView, under the title given as "parameterTitle".
 */
public abstract class Contents3Fragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "Contents3Fragment";

    protected GridView gridview;
    protected TextView titleTextView;
    protected int chapter;
    protected int subChapter;
    protected List itemsList;
    /**
     * Set in onCreateView, so it is null until the view has been created.
     */
    protected BibleDataBase bibleDB;
    protected BiblePreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents_grid, container, false);
        bibleDB = BibleDataBase.getInstance();
        preferences = BiblePreferences.getInstance();
        gridview = view.findViewById(R.id.contents_grid_view);
        titleTextView = view.findViewById(R.id.contents_level_title);
        chapter = getArguments().getInt("chapter");
        subChapter = getArguments().getInt("subChapter");
        titleTextView.setText(getArguments().getString("parameterTitle"));
        // Passes the root chapter; a subclass that needs the sub-chapter reads the subChapter
        // field, which is already set by this point.
        initGrid(chapter);
        return view;
    }

    protected abstract List getItemsList(int chapter);

    /** Fills the grid with getItemsList and listens to its taps. */
    protected abstract void initGrid(int chapNumber);

    protected abstract void prepareGridView();

    /** Columns as many as fit, each getColumnWidth() wide. */
    protected void prepareDefaultGridView() {
        gridview.setNumColumns(GridView.AUTO_FIT);
        gridview.setColumnWidth(getColumnWidth());
    }

    /**
     * Width in pixels, the unit GridView.setColumnWidth takes.
     */
    protected abstract int getColumnWidth();
}
