/*
 * Replaces a scroll view's vertical scrollbar thumb with the day or night thumb drawable. It
 * reaches View's hidden scroll cache and its scrollbar drawable through reflection, then calls
 * their hidden thumb setter. If any step throws, the exception is swallowed and the platform's
 * default thumb stays.
 */
package king.james.bible.android.view.builder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import king.james.bible.study.R;

public abstract class BookScrollBuilder {

    public static void prepareScrollView(ScrollView view, boolean isDay){
        try {
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            Object scrollabilityCache = f.get(view); // Class ScrollabilityCache

            Field fScrollBar = scrollabilityCache.getClass().getDeclaredField("scrollBar");
            fScrollBar.setAccessible(true);
            Object scrollBar = fScrollBar.get(scrollabilityCache); // Class ScrollBarDrawable

            Method mthSetVerticalThumbDrawable =	scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            mthSetVerticalThumbDrawable.setAccessible(true);
            // The day flag alone picks the drawable resource, which is loaded from the view's own
            // context.
            int drawable = isDay ? R.drawable.day_scroll_style : R.drawable.night_scroll_style;
            mthSetVerticalThumbDrawable.invoke(scrollBar, view.getContext().getResources().getDrawable(drawable));

        } catch (Exception e) {
            // hidden scroll bar members may be unavailable; keep the default thumb
        }
    }
}
