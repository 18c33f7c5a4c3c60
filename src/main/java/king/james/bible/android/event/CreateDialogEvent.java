/*
 * EventBus message carrying the BookDialog instance just shown, so a subscriber can keep hold of
 * the live dialog.
 */
package king.james.bible.android.event;

import king.james.bible.android.dialog.BookDialog;

/**
 * Posted when a page's verses dialog is shown.
 */
public class CreateDialogEvent {

    private BookDialog bookDialog;

    public CreateDialogEvent(BookDialog bookDialog) {
        this.bookDialog = bookDialog;
    }

    public BookDialog getBookDialog() {
        return bookDialog;
    }
}
