/*
 * Turns link strings into model objects by finding fixed markers ("&chapter_num=", "&positions=",
 * "&rword=" or "letter="/"number=") and cutting out the text between them. A missing or
 * out-of-order marker makes a substring call throw, and a bad number makes parseInt throw. Every
 * parser catches any exception and returns null, so callers must check for null.
 */
package king.james.bible.android.utils;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.BookUrl;
import king.james.bible.android.model.Link;
import king.james.bible.android.model.dictionary.BibleUrl;

public abstract class UrlUtil {

    public static BibleUrl getBibleUrlModel(String url) {
        try {
            BibleUrl bibleUrl = new BibleUrl();
            // The chapter name runs from a fixed offset of 43 up to the chapter marker; the later
            // offsets 13, 11 and 7 are the lengths of each marker.
            String chapterName = url.substring(43, url.indexOf("&chapter_num="));
            bibleUrl.setChapterName(chapterName);
            bibleUrl.setChapterNum(Integer.parseInt(url.substring(url.indexOf("&chapter_num=") + 13, url.indexOf("&positions="))));
            // Positions are comma-separated, so "3,7" becomes {3, 7}; an empty or non-numeric
            // entry throws and the method returns null.
            String[] arrayString = url.substring(url.indexOf("&positions=") + 11, url.indexOf("&rword=")).split(",");
            int[] positionArray = new int[arrayString.length];
            for (int i = 0; i < arrayString.length; i++) {
                positionArray[i] = Integer.parseInt(arrayString[i]);
            }
            bibleUrl.setPositions(positionArray);
            bibleUrl.setRWord(url.substring(url.indexOf("&rword=") + 7));
            // The id comes from a database lookup by the parsed name, so this needs the database
            // singleton to be ready.
            bibleUrl.setChapterId(BibleDataBase.getInstance().getChapterIdByName(chapterName));
            return bibleUrl;
        } catch (final Exception e) {
            return null;
        }
    }

    public static Link getLinkUrlModel(String url) {
        try {
            //u: letter=P;number=103
            String[] arrayString = url.split(";");
            // Splitting "letter=P;number=103" gives letter "P" and number 103; input with no ";"
            // throws on index 1 and yields null.
            arrayString[0] = arrayString[0].replace("letter=", "");
            arrayString[1] = arrayString[1].replace("number=", "");
            Link link = new Link();
            link.setLetter(arrayString[0]);
            link.setNumber(Integer.parseInt(arrayString[1]));
            return link;
        } catch (final Exception e) {
            return null;
        }
    }

    public static BookUrl convertUrl(String url) {
        try {
            BookUrl bookUrl = new BookUrl();
            // Same layout as the parser above but with a 27-character prefix; every value stays a
            // string, with no number parsing or database lookup.
            bookUrl.setChapter(url.substring(27, url.indexOf("&chapter_num=")));
            bookUrl.setChapterNum(url.substring(url.indexOf("&chapter_num=") + 13, url.indexOf("&positions=")));
            bookUrl.setPositions(url.substring(url.indexOf("&positions=") + 11, url.indexOf("&rword=")).split(","));
            bookUrl.setRword(url.substring(url.indexOf("&rword=") + 7));
            return bookUrl;
        } catch (final Exception e) {
            return null;
        }
    }
}
