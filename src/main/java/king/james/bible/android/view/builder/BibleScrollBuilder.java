package king.james.bible.android.view.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import king.james.bible.study.R;

public abstract class BibleScrollBuilder {

    /**
     * Swaps the vertical scrollbar thumb for a flat rectangle by reaching hidden View members
     * through reflection. The colorResId argument is a color resource id, not a color value.
     */
    public static void prepareScrollView(View view, int colorResId, Context context){
        try {
            Field f = View.class.getDeclaredField("mScrollCache");
            f.setAccessible(true);
            // A view without an initialized scroll cache gives null here, so the next call throws
            // and the catch leaves the default thumb.
            Object scrollabilityCache = f.get(view); // Class ScrollabilityCache

            Field fScrollBar = scrollabilityCache.getClass().getDeclaredField("scrollBar");
            fScrollBar.setAccessible(true);
            Object scrollBar = fScrollBar.get(scrollabilityCache); // Class ScrollBarDrawable

            Method mthSetVerticalThumbDrawable =	scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            mthSetVerticalThumbDrawable.setAccessible(true);

            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            shape.getPaint().setColor(context.getResources().getColor(colorResId));
            // Thumb width is the scroll_width dimension rounded to whole pixels.
            shape.setIntrinsicWidth(Math.round(context.getResources().getDimension(R.dimen.scroll_width)));

            mthSetVerticalThumbDrawable.invoke(scrollBar, shape);

        } catch (Exception e) {
            // hidden scroll bar members may be unavailable; keep the default thumb
        }
    }
}
