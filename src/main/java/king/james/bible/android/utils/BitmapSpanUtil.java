/*
 * Supplies solid-colour bitmaps for highlight bands from one process-wide instance.
 * getBitmapFromResource builds a key from the span type, the clamped size and the night-mode
 * setting. It returns the cached bitmap for that key, or paints a new one with the colour getColor
 * reads from the resources handed to init.
 */
package king.james.bible.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import king.james.bible.android.model.BookSpanType;
import king.james.bible.study.R;

/**
 * Makes the bands that MarkerTextBookView draws behind highlighted text: a bitmap of the
 * highlight's colour (day or night) in the asked size. Bands are kept by type, size and mode, as
 * the same lines are drawn again and again.
 */
public class BitmapSpanUtil {

    /**
     * The cache is emptied whole, not trimmed: a new key that arrives while 64 are held clears
     * them all, and the cache starts again with that one.
     */
    private static final int MAX_CACHED = 64;

    private static BitmapSpanUtil instance;

    private Context context;
    private final Map bitmaps = new HashMap();

    private BitmapSpanUtil() {
    }

    public static synchronized BitmapSpanUtil getInstance() {
        if (instance == null) {
            instance = new BitmapSpanUtil();
        }
        return instance;
    }

    /**
     * Gives the resources the colours are read from; called before the first band is drawn.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Bitmap getBitmapFromResource(BookSpanType type, int width, int height) {
        // createBitmap rejects a zero or negative size, so a request with width 0 still gets a
        // 1-pixel band.
        width = Math.max(1, width);
        height = Math.max(1, height);
        boolean night = BiblePreferences.getInstance().isNightMode();
        // Night mode is part of the key, so a theme switch never reuses day colours; a yellow
        // 120x40 band by day is keyed BackgroundYellow:120:40:false.
        String key = type.name() + ":" + width + ":" + height + ":" + night;
        Bitmap bitmap = (Bitmap) bitmaps.get(key);
        if (bitmap == null) {
            if (bitmaps.size() >= MAX_CACHED) {
                bitmaps.clear();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Every caller with this key gets the same bitmap object, so any change to it shows in
            // every band drawn later.
            bitmap.eraseColor(getColor(type, night));
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    private int getColor(BookSpanType type, boolean night) {
        int colorRes;
        switch (type) {
            case BackgroundBlue:
                colorRes = night ? R.color.highlight_color1_n : R.color.highlight_color1;
                break;
            case BackgroundYellow:
                colorRes = night ? R.color.highlight_color2_n : R.color.highlight_color2;
                break;
            case BackgroundPink:
                colorRes = night ? R.color.highlight_color3_n : R.color.highlight_color3;
                break;
            case BackgroundGreen:
                colorRes = night ? R.color.highlight_color4_n : R.color.highlight_color4;
                break;
            // Other span types get a fully transparent band without touching the context; only the
            // four background types need init to have run.
            default:
                return Color.TRANSPARENT;
        }
        return context.getResources().getColor(colorRes);
    }
}
