package king.james.bible.android.event;

/**
 * Posted when the user cancels the progress dialog.
 */
public class CancelProgressEvent {
}
