package king.james.bible.android.event;

/**
 * Posted when a text setting changes, so open pages redraw.
 */
public class UpdatePageBySettingsChangeEvent {
}
