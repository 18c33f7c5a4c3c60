/*
 * Collects the text of a note on a BookSpan and hands it to an OnNoteListener. Save passes the
 * typed text unless it is blank, Delete passes the note, and every button then dismisses. The
 * typed text lives in the EditText while the view exists and in the text field otherwise, so
 * getText and setText work before the view is built and after it closes. initData must run before
 * onCreateView, which copies text into the field.
 */
package king.james.bible.android.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import king.james.bible.android.event.CloseNoteDialogEvent;
import king.james.bible.android.model.BookSpan;
import king.james.bible.study.R;

/**
 * Takes the text of a note on selected words: a new note is saved, a stored one (id above 0) is
 * saved or deleted. Closing it posts CloseNoteDialogEvent. Open it through
 * DialogUtil.showAddANoteDialog.
 */
public class AddANoteBookDialog extends DialogFragment implements View.OnClickListener {

    public interface OnNoteListener {
        void onSaveNote(BookSpan note, String text);

        void onDeleteNote(BookSpan note);
    }

    private BookSpan note;
    private OnNoteListener listener;
    private String text = "";
    private EditText noteEditText;

    public void initData(BookSpan note, OnNoteListener listener) {
        this.note = note;
        this.listener = listener;
        // A null note text becomes empty, so neither the field nor the blank check ever sees null.
        this.text = note.getText() == null ? "" : note.getText();
    }

    /** Takes the note, listener and typed text of another note dialog. */
    public void initData(AddANoteBookDialog source) {
        this.note = source.note;
        this.listener = source.listener;
        // Reads source.getText() rather than source.text, so text still sitting in the source's
        // live field is carried over.
        this.text = source.getText();
    }

    public String getText() {
        // Prefers the live field; before onCreateView the stored text stands.
        return noteEditText != null ? noteEditText.getText().toString() : text;
    }

    public void setText(String text) {
        this.text = text;
        if (noteEditText != null) {
            noteEditText.setText(text);
            // Puts the cursor after the last character, e.g. at 5 for "Amen.", so typing continues
            // at the end.
            noteEditText.setSelection(noteEditText.getText().length());
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_note, container, false);
        noteEditText = view.findViewById(R.id.note_edit);
        setText(text);
        View deleteView = view.findViewById(R.id.note_delete);
        // A new note (null, or id 0 or below) cannot be deleted, so Delete is hidden.
        deleteView.setVisibility(note != null && note.getId() > 0 ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(this);
        view.findViewById(R.id.note_save).setOnClickListener(this);
        view.findViewById(R.id.note_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(getDialog(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_save:
                // An empty note is not stored.
                if (listener != null && getText().trim().length() > 0) {
                    listener.onSaveNote(note, getText());
                }
                break;
            case R.id.note_delete:
                if (listener != null) {
                    listener.onDeleteNote(note);
                }
                break;
            default:
                break;
        }
        // Runs for Save, Delete and Cancel alike; a blank Save closes without calling the
        // listener.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Copies the typed text into text before super closes the window, so it is kept once the
        // dialog is gone.
        text = getText();
        super.onDismiss(dialog);
        EventBus.getDefault().post(new CloseNoteDialogEvent());
    }
}
