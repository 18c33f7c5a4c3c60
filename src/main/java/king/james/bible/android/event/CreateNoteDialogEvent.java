/*
 * EventBus message carrying the AddANoteBookDialog that DialogUtil.showAddANoteDialog has just
 * shown, so a subscriber can keep hold of the live instance.
 */
package king.james.bible.android.event;

import king.james.bible.android.dialog.AddANoteBookDialog;

/**
 * Posted when the note dialog is shown.
 */
public class CreateNoteDialogEvent {

    private AddANoteBookDialog addANoteBookDialog;

    public CreateNoteDialogEvent(AddANoteBookDialog addANoteBookDialog) {
        this.addANoteBookDialog = addANoteBookDialog;
    }

    public AddANoteBookDialog getAddANoteBookDialog() {
        return addANoteBookDialog;
    }
}
