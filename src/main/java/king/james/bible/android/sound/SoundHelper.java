/*
 * Makes one shared instance lazily in a synchronized getInstance. pause() has an empty body, so
 * callers may call it in any state.
 */
package king.james.bible.android.sound;

/**
 * Audio: not part of this app. Nothing plays, so pausing does nothing.
 */
public class SoundHelper {

    private static SoundHelper instance;

    private SoundHelper() {
    }

    public static synchronized SoundHelper getInstance() {
        if (instance == null) {
            instance = new SoundHelper();
        }
        return instance;
    }

    public void pause() {
    }
}
