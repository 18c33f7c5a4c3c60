/*
 * Previews a page and sends it through the system share sheet. initData turns the stored HTML into
 * trimmed plain text before the view exists. onCreateView shows the title and text; Close
 * dismisses, while Send starts an ACTION_SEND chooser and then dismisses. The window is
 * screen-wide and 80% of the screen's height.
 */
package king.james.bible.android.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import king.james.bible.study.R;

/**
 * Shows a page's title and plain text and sends them with an ACTION_SEND chooser.
 */
public class SharePageDialog extends DialogFragment {

    private String title = "";
    private String text = "";

    /**
     * @param text the page's text as stored (HTML); it is shared as plain text
     */
    public void initData(String title, String text) {
        this.title = title;
        // Html.fromHtml drops tags and decodes entities, e.g. "<p>In the beginning</p>" becomes
        // "In the beginning" once trimmed.
        this.text = Html.fromHtml(text).toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_page, container, false);
        ((TextView) view.findViewById(R.id.share_title)).setText(title);
        ((TextView) view.findViewById(R.id.share_text)).setText(text);
        view.findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(getDialog(), 0.8f);
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body starts with the title and a blank line, then the text; the subject carries the
        // title alone.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + text);
        // createChooser shows the app picker every time, titled with reader_share.
        startActivity(Intent.createChooser(intent, getString(R.string.reader_share)));
    }
}
