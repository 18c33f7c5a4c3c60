/*
 * Orders bookmark books newest first by comparing the second argument's span date to the first's,
 * so the larger date sorts earlier.
 */
package king.james.bible.android.model.comparator;

import java.util.Comparator;

import king.james.bible.android.model.BookmarkBook;

public class BookmarkBookComparator implements Comparator<BookmarkBook> {

    public BookmarkBookComparator() {
    }

    @Override
    public int compare(BookmarkBook object1, BookmarkBook object2) {
        return Long.valueOf(object2.getBookSpan().getDate()).compareTo(object1.getBookSpan().getDate());
    }
}
