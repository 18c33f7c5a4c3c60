/*
 * Keeps two search histories, one for normal and one for devotional mode, and picks one on each
 * call from BiblePreferences.isDevotional(). Both are lists of SearchText stored as Gson JSON in
 * private SharedPreferences. init must run before other calls to set the Context and restore them.
 * addSearch records a query or refreshes the time of a matching one, search filters the current
 * list by substring, and getLastSearch returns the first entry after sorting. save trims each list
 * to 100 entries before writing.
 */
package king.james.bible.android.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import king.james.bible.android.model.SearchText;
import king.james.bible.android.model.comparator.SearchHistoryComparator;
import king.james.bible.android.utils.BiblePreferences;

public class SearchBookHistoryService {
	
	private static SearchBookHistoryService INSTANCE;
	private Context mContext;

	private List mSearchHistory;
	private List mSearchDevotionalHistory;

	/**
	 * Per-mode flags set by addSearch and not persisted, so getLastSearch returns "" until a
	 * search is added in that mode during this process.
	 */
	private boolean showSearch = false;
	private boolean showSearchDevotional = false;

	public abstract static class Param {
		/**
		 * Preferences file name: this class's fully qualified name plus "_preference".
		 */
		public static final String PREFS_KEY = SearchBookHistoryService.class.getName() + "_preference";
	}

	private SearchBookHistoryService() {}

	public static SearchBookHistoryService getInstance() {
		if (INSTANCE == null) {
		    synchronized (SearchBookHistoryService.class) {
				if (INSTANCE == null) {
					INSTANCE = new SearchBookHistoryService();
				}
		    }
		}
	    return INSTANCE;
	}
	
	public void init(Context context) {
		mContext = context;		
		restore();
	}

	@SuppressWarnings("unchecked")
	public void restore() {
		SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
		if (null == prefs) return;

		// Absent keys default to "[]"; if the second parse throws, the first list keeps its parsed
		// value.
		try {
			Type type = new TypeToken<List<SearchText>>() {}.getType();
			String historyJson = prefs.getString("SearchHistoryJson", "[]");
			mSearchHistory = new Gson().fromJson(historyJson, type);
			String devotionalHistoryJson = prefs.getString("SearchDevotionalHistoryJson", "[]");
			mSearchDevotionalHistory = new Gson().fromJson(devotionalHistoryJson, type);
		} catch (Exception e) {
			// unreadable history falls back to empty lists below
		}
		if (mSearchHistory == null) {
			mSearchHistory = new ArrayList();
		}
		if (mSearchDevotionalHistory == null) {
			mSearchDevotionalHistory = new ArrayList();
		}
	}



	public void save() {
		SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
		if (null == prefs) return;

		SharedPreferences.Editor ed = prefs.edit();
		if (null == ed) return;
		checkHistory(mSearchHistory);
		checkHistory(mSearchDevotionalHistory);
		ed.putString("SearchHistoryJson", new Gson().toJson(mSearchHistory));
		ed.putString("SearchDevotionalHistoryJson", new Gson().toJson(mSearchDevotionalHistory));
		ed.apply();
	}

	private List getModeHistoryList() {
		if (BiblePreferences.getInstance().isDevotional()) {
			return mSearchDevotionalHistory;
		}
		return mSearchHistory;
	}

	private void checkHistory(List history) {
		if (history.size() <= 100) {
			return;
		}
		prepareToSave(history);
	}

	private void sortHistory(List history) {
		Collections.sort(history, new SearchHistoryComparator());
	}

	/**
	 * Sorts with SearchHistoryComparator and drops everything past index 99: 103 entries give size
	 * 3, removing index 100 three times and leaving the first 100.
	 */
	private void prepareToSave(List history) {
		sortHistory(history);
		int size = history.size() - 100;
		for (int i = 0; i < size; i++) {
			history.remove(100);
		}
	}
	
	/**
	 * Case-insensitive substring match over the current mode's list, returning new SearchText
	 * copies rather than the stored entries.
	 */
	public synchronized List search(String text) {
		List result = new ArrayList();
		for (Object obj : getModeHistoryList()) {
			SearchText st = (SearchText) obj;
			if (st.getText().toLowerCase().contains(text.toLowerCase())) {
				result.add(new SearchText(st.getTime(), st.getText()));
			}
		}
		return result;
	}

	public void addSearch(String text) {
		if (BiblePreferences.getInstance().isDevotional()) {
			showSearchDevotional = true;
		} else {
			showSearch = true;
		}
		// Matching ignores case: an existing entry only gets a new time and the list is saved. A
		// new entry is appended without saving and is written by the next save.
		for (Object obj : getModeHistoryList()) {
			SearchText st = (SearchText) obj;
			if (st.getText().toLowerCase().equals(text.toLowerCase())) {
				st.setTime(System.currentTimeMillis());
				save();
				return;
			}
		}
		getModeHistoryList().add(new SearchText(System.currentTimeMillis(), text));
	}


	/**
	 * Returns "" if the mode's flag is unset or its list is empty; otherwise sorts the list in
	 * place and returns the text of entry 0.
	 */
	public String getLastSearch() {
		if (BiblePreferences.getInstance().isDevotional() && !showSearchDevotional) {
			return "";
		}
		if (!BiblePreferences.getInstance().isDevotional() && !showSearch) {
			return "";
		}
		if (getModeHistoryList().size() < 1) {
			return "";
		}
		sortHistory(getModeHistoryList());
		SearchText st = (SearchText) getModeHistoryList().get(0);
		return st.getText();
	}
}
