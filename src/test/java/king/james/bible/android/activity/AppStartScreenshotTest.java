/*
 * Sets day BOOK mode and a database from the assets with its handle closed. It then brings the
 * main activity to resumed under Robolectric and runs its queued main-thread work. Finally it
 * draws the decor view into a bitmap of the same size and compresses it to a PNG file.
 */
package king.james.bible.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.utils.BiblePreferences;

/** Starts the app and writes a picture of its window to target/screen.png (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartScreenshotTest {

    @Test
    public void writesScreenPng() throws Exception {
        BiblePreferences.getInstance().setAppMode(BiblePreferences.AppMode.BOOK);
        BiblePreferences.getInstance().setNightMode(false);
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Runs the tasks posted during start-up so the drawn window shows the loaded content.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The NATIVE graphics mode is what makes draw produce real pixels here.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));

        // The screen.png system property can point the file elsewhere.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        // getAbsoluteFile gives a relative path a parent directory that can be created.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
