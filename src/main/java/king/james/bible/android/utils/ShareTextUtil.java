/*
 * Builds the plain text of a verse for copying or sharing.
 */
package king.james.bible.android.utils;

import android.text.Html;

import java.util.List;

import king.james.bible.android.model.Verse;

public abstract class ShareTextUtil {

    /**
     * A verse as copied or shared: "chapter:verse text" without markup, e.g. "1:1 In the
     * beginning...". searchModels are the words the list was searched for; they are not part of
     * the text.
     */
    public static String getChapterWordText(Verse verse, List searchModels) {
        // fromHtml drops tags and decodes entities, and trim removes the breaks left after block
        // tags; a null text still gives a prefix such as "1:3 ".
        String text = Html.fromHtml(SettingsTextUtil.prepareText(verse.getText(), false)).toString().trim();
        return verse.getChapterNum() + ":" + verse.getPosition() + " " + text;
    }
}
