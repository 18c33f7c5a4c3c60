/*
 * A shared helper for the concordance and dictionary tests. start saves the mode, can reopen the
 * database, and builds the activity; the other methods act on the fragment in fragment_container.
 * Lists load on worker threads, so waitForRow and waitForVisible alternate main-looper idling with
 * short real sleeps, laying the RecyclerView out each round so its rows exist. Rows are matched by
 * the text gathered from their text views. A test must call start before any other method, and
 * stop at the end.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in COMMENTARY or DICTIONARY mode for the concordance and dictionary tests:
 * starts it, types, finds rows by their text and taps them, waiting for the lists that load on
 * worker threads.
 */
public class ConcordanceDriver {

    /**
     * Public so tests can reach the activity and check whether a controller was ever started.
     */
    public ActivityController<MainFragmentActivity> controller;
    public MainFragmentActivity activity;

    /** With freshDatabase a fresh database, then the app's start in the mode. */
    public void start(BiblePreferences.AppMode mode, boolean freshDatabase) {
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(mode);
        preferences.save();
        if (freshDatabase) {
            BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
            // Closed right after init, so the next getDb call answers a handle other than this
            // closed one.
            BibleDataBase.getInstance().getDb().close();
        }
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    public void stop() {
        controller.pause().stop().destroy();
        idle();
    }

    public Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public View find(int id) {
        // Looks only inside the top fragment's view, so the same id in other fragments is never
        // matched.
        return top().getView().findViewById(id);
    }

    public void type(String text) {
        ((TextView) find(R.id.base_search)).setText(text);
        idle();
    }

    public void back() {
        // Followed by idle so the fragment pop has finished before the caller checks top.
        activity.onBackPressed();
        idle();
    }

    /** The texts of the rows of the list, each row's text views joined by " | ". */
    public List<String> rows(RecyclerView list) {
        // Laid out first so the children reflect the adapter's current items.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** Waits for a row holding text in the list with the id of the top screen, and answers it. */
    View waitForRow(View parent, int listId, String text) {
        // Tries up to 300 rounds of idle, layout, match and a 10 ms sleep. On failure the message
        // lists the rows that did show, or "no list".
        for (int i = 0; i < 300; i++) {
            idle();
            RecyclerView list = parent.findViewById(listId);
            layout(list);
            View row = row(list, text);
            if (row != null) {
                return row;
            }
            sleep();
        }
        RecyclerView list = parent.findViewById(listId);
        throw new AssertionError("no row " + text + " in " + (list == null ? "no list" : rows(list)));
    }

    public View waitForRow(int listId, String text) {
        return waitForRow(top().getView(), listId, text);
    }

    /** Waits until the view with the id of the top screen shows. */
    void waitForVisible(int id) {
        // The same polling as waitForRow, up to 300 rounds, ending with one more idle.
        for (int i = 0; i < 300 && find(id).getVisibility() != View.VISIBLE; i++) {
            idle();
            sleep();
        }
        idle();
    }

    public void click(int listId, String text) {
        waitForRow(listId, text).performClick();
        idle();
    }

    View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches with contains and returns the first hit, so "Genesis" matches the row
            // "Genesis | 3".
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String text(View view) {
        // Joins the non-empty texts of a view's descendants in child order. A row with TextViews
        // "light" and "5" gives "light | 5", and empty ones add no separator.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    builder.append(builder.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return builder.toString();
    }

    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void sleep() {
        try {
            // A real sleep lets worker threads make progress; callers idle the main looper around
            // it.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
