/*
 * Adds nothing to CenterImageSpan except fixing its third argument at 1f; the icon is whatever
 * bitmap the caller passes.
 */
package king.james.bible.android.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The bookmark icon (or the joint bookmark and note icon) shown in a paragraph after the marked words.
 */
public class BookmarkSpan extends CenterImageSpan {

    public BookmarkSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, 1f);
    }
}
