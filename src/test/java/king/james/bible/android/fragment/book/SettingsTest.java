/*
 * Changes settings through SettingsBookFragment, opened from the side menu, under Robolectric and
 * checks their effect on the reader page. start() destroys any live activity and builds a new one,
 * optionally from the intent a settings change launched, so each setting is checked across a real
 * recreate. firstPageText() finds the first shown MarkerTextBookView depth-first for text size and
 * colour. background() reads the side menu's ColorDrawable colour.
 */
package king.james.bible.android.fragment.book;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.view.MarkerTextBookView;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen of the side menu: text size and night mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void largerTextShowsOnThePageAndStaysAfterRestart() {
        start(null);
        float before = pageTextSize();
        openSettings();
        // The red-letters and sound controls are expected to be hidden on this settings screen.
        assertEquals(View.GONE, activity.findViewById(R.id.redLettersModeRelativeLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.settingsSoundButton).getVisibility());
        SeekBar size = activity.findViewById(R.id.settings_text_size_seek);
        // Ten steps more on the size bar; back returns to the reader, which must then draw larger
        // text.
        size.setProgress(size.getProgress() + 10);
        activity.onBackPressed();
        idle();
        float after = pageTextSize();
        assertTrue(after > before);

        // The new size must come back from storage after a full restart, within 0.01 px.
        controller.pause().stop().destroy();
        start(null);
        assertEquals(after, pageTextSize(), 0.01f);
    }

    @Test
    public void nightModeFromSettingsAndBackFromTheMenu() {
        start(null);
        int day = background(R.id.side_menu);
        openSettings();
        // Toggling night mode finishes the activity and starts a new one; start() rebuilds from
        // that intent.
        activity.findViewById(R.id.settings_night_mode_check).performClick();
        idle();
        assertTrue(activity.isFinishing());
        start(shadowOf(activity).getNextStartedActivity());
        int night = background(R.id.side_menu);
        assertTrue(night != day);
        // The page text takes the night reader colour.
        assertEquals(activity.getResources().getColor(R.color.reader_text_n), pageTextColor());

        // The side-menu toggle goes back to day mode through another restart, restoring the day
        // background.
        activity.findViewById(R.id.menu_day_night).performClick();
        idle();
        start(shadowOf(activity).getNextStartedActivity());
        assertEquals(day, background(R.id.side_menu));
    }

    private void start(Intent intent) {
        // Skips the teardown when the activity has already been destroyed, so no lifecycle call
        // runs on a dead activity.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private void openSettings() {
        activity.findViewById(R.id.menu_settings).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SettingsBookFragment);
    }

    private int background(int id) {
        // Assumes the view's background is a ColorDrawable; any other kind fails the cast.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private float pageTextSize() {
        return firstPageText(activity.getWindow().getDecorView()).getTextSize();
    }

    private int pageTextColor() {
        return firstPageText(activity.getWindow().getDecorView()).getCurrentTextColor();
    }

    private TextView firstPageText(View view) {
        // Only a shown text view counts, so hidden page views are skipped; null when none is
        // found.
        if (view instanceof MarkerTextBookView && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstPageText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
