package king.james.bible.android.event;

/**
 * Posted when the note dialog closes.
 */
public class CloseNoteDialogEvent {
}
