/*
 * Static helpers: a comment title looked up by position through the database, and a process-wide
 * load-day flag that starts true, with a getter and setter.
 */
package king.james.bible.android.service;

import king.james.bible.android.db.BibleDataBase;

public abstract class BookService {
	
	public static String getTitle(BibleDataBase bibleDataBase, int position) {
		return bibleDataBase.readCommentTitleByPosition(position);
	}
	
	private static boolean mLoadDay = true;
	
	public static boolean isLoadDay() {
		return mLoadDay;
	}

	public static void setLoadDay(boolean loadDay) {
		mLoadDay = loadDay;
	}
	
}
