/*
 * Splits a comment's HTML text into Paragraph chunks of under 5000 characters, breaking only where
 * "<p>" starts. createModels walks from tag to tag and adds each segment to the current chunk
 * until the next one would reach the limit. Then it emits that chunk and starts a new one. Each
 * chunk keeps its start offset in the full text, and its index becomes its position.
 * createParagraph uses that position to fetch the comment's book spans.
 */
package king.james.bible.android.utils.builder;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.Paragraph;

public abstract class ParagraphBuilder {

    public static List createModels(final Comment comment, final long rootChapterId) {
        if (comment == null) {
            return new ArrayList();
        }

        String paragraphText = comment.getText();

        List result = new ArrayList();

        if (paragraphText.length() < 5000) {
            result.add(createParagraph(comment, result.size(), 0, paragraphText, rootChapterId));
            return result;
        }

        int currentPos = paragraphText.indexOf("<p>", 0);

        // With no "<p>", or a first "<p>" only at offset 0, there is nowhere to split, so the
        // whole text becomes one paragraph even when it is 5000 characters or more.
        if (currentPos < 1) {
            result.add(createParagraph(comment, result.size(), 0, paragraphText, rootChapterId));
            return result;
        }
        // The first chunk starts at 0, so text before the first tag stays with it.
        currentPos = 0;

        boolean inProcess = true;
        //current length of par
        int currentParLength = 0;
        //current index (start)
        int startPos = 0;
        String parText = "";
        while (inProcess) {
            //current length of new par
            int nextParLength;
            //start of new par
            int nextPos = paragraphText.indexOf("<p>", currentPos + 3);
            if (nextPos < 0) {
                nextPos = paragraphText.length();
                inProcess = false;
            }
            String newStr = paragraphText.substring(currentPos, nextPos);
            nextParLength = newStr.length();
            // With segments of 3000, 1500 and 2000 characters, the first two join into 4500;
            // adding 2000 would give 6500, so the 4500 chunk is emitted and the 2000 segment
            // starts the next one.
            if ((currentParLength + nextParLength) < 5000) {
                parText += newStr;
                currentParLength += nextParLength;
                if (!inProcess) {
                    result.add(createParagraph(comment, result.size(), startPos, parText, rootChapterId));
                }
            } else {
                //adding current par to list
                result.add(createParagraph(comment, result.size(), startPos, parText, rootChapterId));
                //adding new par to list
                if (!inProcess) {
                    // If the final segment did not fit, it is emitted alone here, because the loop
                    // ends before it could join a later chunk.
                    result.add(createParagraph(comment, result.size(), currentPos, newStr, rootChapterId));
                }
                currentParLength = 0;
                parText = newStr;
                currentParLength += nextParLength;
                startPos = currentPos;
            }
            currentPos = nextPos;
        }
        return result;
    }

    private static Paragraph createParagraph(Comment comment, int position, int startSymbolPosition, String text, long rootChapterId) {
        Paragraph result = new Paragraph();
        result.setText(text);
        result.setPosition(position);
        result.setCommentId(comment.getId());
        result.setChapterId(comment.getChapterId());
        result.setChapterRootId(rootChapterId);
        result.setStartSymbolPosition(startSymbolPosition);
        // Spans are keyed by chunk index, so the comment's map must use the same 0-based positions
        // that createModels assigns.
        result.setBookSpanList((List) comment.getBookSpanPositionMap().get(result.getPosition()));
        List bookSpans = new ArrayList();
        if (result.getBookSpanList() != null) {
            for (BookSpan span : (List<BookSpan>) result.getBookSpanList()) {
                // The no-color list keeps only bookmark and note spans; every other span type
                // stays only in the full list.
                if (span.getBookSpanType().equals(BookSpanType.Bookmark) || span.getBookSpanType().equals(BookSpanType.Note)) {
                    bookSpans.add(span);
                }
            }
        }
        result.setBookSpanListNoColor(bookSpans);
        return result;
    }
}
