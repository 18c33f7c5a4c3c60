/*
 * Same code as BookmarkSpan: a CenterImageSpan with the third argument fixed at 1f and the
 * caller's bitmap.
 */
package king.james.bible.android.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The note icon shown in a paragraph after the marked words.
 */
public class NoteSpan extends CenterImageSpan {

    public NoteSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, 1f);
    }
}
