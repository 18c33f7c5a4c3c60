/*
 * Draws a bitmap inline with text, vertically placed against the text's font metrics and pushed
 * down by an offset set from an alignment fraction. getSize reports the width and keeps line
 * height governed by the font, draw positions the image, and both go through a weakly cached
 * drawable.
 */
package king.james.bible.android.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, Bitmap bitmap, float alignment)
    {
        super(context, bitmap);
        // E.g. a 40px bitmap with alignment 0.75 gives an offset of 10px downward; alignment 1
        // gives 0.
        offset = (int) (bitmap.getHeight() * (1.0f - alignment));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm)
    {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null)
        {
            Paint.FontMetricsInt pFmi = paint.getFontMetricsInt();

            // Copies the paint's metrics so the image does not enlarge the line height.
            fm.ascent = pFmi.ascent;
            fm.descent = pFmi.descent;

            fm.top = pFmi.top;
            fm.bottom = pFmi.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint)
    {
        Drawable d = getCachedDrawable();
        canvas.save();

        int iHeight = d.getIntrinsicHeight();
        int iAscent = paint.getFontMetricsInt().ascent;
        int iDescent = paint.getFontMetricsInt().descent;

        // Aligns the drawable's bottom with the line bottom, then shifts it by half the gap
        // between image height and text height (ascent is negative).
        int t = bottom -  d.getBounds().bottom + (iHeight - iDescent + iAscent)/2;
        canvas.translate(x, t + offset);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Keeps the drawable weakly, so it is fetched again from getDrawable if it has been collected.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private WeakReference mDrawableRef;
    private float offset;
}
