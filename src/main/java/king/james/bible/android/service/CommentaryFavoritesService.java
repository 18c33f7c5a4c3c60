/*
 * Keeps the user's favorite commentary dictionary words as a map from letter ID to sets of word
 * IDs, plus a separate set of Strong's IDs addressed by the letter ID -1. Both are stored as Gson
 * JSON in private SharedPreferences. init must run first: it stores the Context and restores
 * state, taking any non-empty migration data from MigrationDictionaryFavoritesService and saving
 * it. Each toggle updates memory and saves at once. Loading resolves IDs to Word objects for a
 * LoadWordsListener and fills a cache that search then filters, so search must follow a load.
 */
package king.james.bible.android.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.db.service.LetterDataService;
import king.james.bible.android.db.service.WordDataService;
import king.james.bible.android.model.dictionary.Letter;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.model.dictionary.comparator.LetterComparator;
import king.james.bible.android.model.dictionary.comparator.WordComparator;
import king.james.bible.android.model.dictionary.comparator.WordStrongsComparator;

public class CommentaryFavoritesService {
	
	private static CommentaryFavoritesService instance;	
		
	private Context mContext;
	private WordDataService wordDataService;
	/**
	 * Raw map of letter ID (Long) to Set of word IDs (Long), as Gson yields it from the
	 * "favorites" key.
	 */
	private Map favoritesMap;
	/**
	 * Strong's word IDs stored under "favoritesStrongs"; used whenever a letterID of -1 is passed.
	 */
	private Set favoritesStrongsSet;
	/**
	 * Words resolved by the last non-Strong's load; search filters this list.
	 */
	private List cache;
	/**
	 * Words resolved by the last Strong's load; strongsSearch filters this list.
	 */
	private List cacheStrongs;
	
	private CommentaryFavoritesService() {}
	
	public static CommentaryFavoritesService getInstance() {
		if (instance == null) {
		    // The second null check inside the class lock stops a thread that waited on the lock
		    // from building a second instance.
		    synchronized (CommentaryFavoritesService.class) {
				if (instance == null) {
					instance = new CommentaryFavoritesService(); 
				}
		    } 
		}
	    return instance;
	}
	
	public void init(Context context)	{		
		mContext = context;		
		restore();
	}
	
	/**
	 * Resets both collections, then adopts non-empty migration data and saves it. Because apply()
	 * updates the in-memory preferences at once, the reads below load that same data back.
	 */
	public void restore()	{
		favoritesMap = null;
		favoritesStrongsSet = null;
		Map migrationFavorites = MigrationDictionaryFavoritesService.getInstance().getMigrationData(mContext);
		if (migrationFavorites != null && !migrationFavorites.isEmpty()) {
			favoritesMap = migrationFavorites;
			// Only the map is written here, since save skips the Strong's set while it is still
			// null.
			save();
		}
		Set migrationStrongsFavorites = MigrationDictionaryFavoritesService.getInstance().getMigrationStrongsData(mContext);
		if (migrationStrongsFavorites != null && !migrationStrongsFavorites.isEmpty()) {
			favoritesStrongsSet = migrationStrongsFavorites;
			save();
		}
		SharedPreferences prefs = mContext.getSharedPreferences(
				"CommentaryFavoritesService_preference", Context.MODE_PRIVATE);
		if (null == prefs)	{
			return;
		}
		
		Gson gson = new GsonBuilder().create();
		
		Type type = new TypeToken<Map<Long, Set<Long>>>(){}.getType();
		// An absent key gives the empty default, which Gson parses to null; that case falls
		// through to an empty map.
		favoritesMap = gson.fromJson(prefs.getString("favorites", ""), type);
		if (null == favoritesMap)	{
			favoritesMap = new HashMap();
		}
		
		type = new TypeToken<Set<Long>>(){}.getType();
		favoritesStrongsSet = gson.fromJson(prefs.getString("favoritesStrongs", ""), type);
		if (null == favoritesStrongsSet)	{
			favoritesStrongsSet = new HashSet();
		}
	}
	
	public void save()	{		
		SharedPreferences prefs = mContext.getSharedPreferences(
				"CommentaryFavoritesService_preference", Context.MODE_PRIVATE);
		if (null == prefs)	{
			return;
		}
		
		SharedPreferences.Editor ed = prefs.edit();
		if (null == ed)	{
			return;
		}
		
		Gson gson = new GsonBuilder().create();
		// A null collection leaves its stored key unchanged, which matters while restore has set
		// only one of the two.
		if (favoritesMap != null)
			ed.putString("favorites", gson.toJson(favoritesMap));
		if (favoritesStrongsSet != null)
			ed.putString("favoritesStrongs", gson.toJson(favoritesStrongsSet));
		// apply writes to disk in the background but updates the in-memory preferences
		// immediately.
		ed.apply();
	}
	
	/**
	 * Toggles membership: letterID -1 flips the ID in the Strong's set, any other value flips the
	 * word under that letter; every change is saved immediately.
	 */
	public void selectWord(long letterID, long wordID) {
		if (-1 == letterID) {
			if (!isInFavorites(letterID, wordID)) {
				putStrongs(wordID);
			} else {
				removeStrongs(wordID);
			}
		} else {
			if (!isInFavorites(letterID, wordID)) {
				putWord(letterID, wordID);
			} else {
				remove(letterID, wordID);
			}
		}
	}
	
	public boolean isInFavorites(long letterID, long wordID)	{
		if (-1 == letterID) {
			return favoritesStrongsSet.contains(wordID);
		}
		// A word counts only if its letter has an entry and that letter's set holds the ID.
		return favoritesMap.containsKey(letterID) && ((Set) favoritesMap.get(letterID)).contains(wordID);
	}
	
	private void putWord(long letterID, long wordID)	{
		if (!favoritesMap.containsKey(letterID))	{
			favoritesMap.put(letterID, new HashSet());
		}
		
		((Set)favoritesMap.get(letterID)).add(wordID);
		save();
	}
	
	private void putStrongs(long wordID)	{
		favoritesStrongsSet.add(wordID);
		save();
	}
	
	/**
	 * Removal leaves an emptied set in the map, so that letter stays a key and is still visited by
	 * later loads, adding 0 to the count.
	 */
	private void remove(long letterID, long wordID)	{
		if (!favoritesMap.containsKey(letterID))	{
			return;
		}
		
		((Set)favoritesMap.get(letterID)).remove(wordID);
		save();
	}
	
	private void removeStrongs(long wordID) {
		favoritesStrongsSet.remove(wordID);
		save();
	}

	private void initCache() {
		if (cache != null) {
			cache.clear();
		} else {
			cache = new ArrayList<>();
		}
	}

	private void initStrongsCache() {
		if (cacheStrongs != null) {
			cacheStrongs.clear();
		} else {
			cacheStrongs = new ArrayList<>();
		}
	}
	
	public void getFavoritesModels(LoadWordsListener listener, boolean isStrongs) {
		if (isStrongs) {
			getFavoritesStrongsModels(listener);
		} else {
			getFavoritesModels(listener);
		}
	}
	
	/**
	 * Delivers all Strong's favorites in one batch. The IDs are sorted ascending, the count is
	 * reported, then a single onParseWords call carries the sorted words and onFinishParseWords
	 * gets 1. isParseWords is checked before each step so the listener can stop; the cache is
	 * cleared first even when the listener is null.
	 */
	private void getFavoritesStrongsModels(LoadWordsListener listener) {

		initStrongsCache();

		if (null == listener)	{
			return;
		}

		// An empty set reports 0 and makes no batch or finish call.
		if (favoritesStrongsSet.isEmpty())	{
			listener.onWordsCount(0);
			return;
		}

		List<Long> favoritesStrongs = new ArrayList<>();
		favoritesStrongs.addAll(favoritesStrongsSet);
		Collections.sort(favoritesStrongs);

		int wordsCount = favoritesStrongs.size();

		if (!listener.isParseWords()) {
			return;
		}

		listener.onWordsCount(wordsCount);

		if (!listener.isParseWords()) {
			return;
		}

		listener.onParseWords(wordsCount, getFavoritesModels(-1, new HashSet<>(favoritesStrongs), true));

		listener.onFinishParseWords(wordsCount, 1);
	}
	
	/**
	 * Counts words only for letters that LetterDataService resolves, sorts those letters with
	 * LetterComparator and delivers one batch per letter. For example, letters 3→{5,9} and 7→{2}
	 * give a count of 3 and two onParseWords calls. A stop seen between letters returns without
	 * onFinishParseWords.
	 */
	private void getFavoritesModels(LoadWordsListener listener) {

		initCache();

		if (null == listener)	{
			return;
		}

		if (favoritesMap.isEmpty())	{
			listener.onWordsCount(0);
			return;
		}

		List<Letter> letters = new ArrayList<>();
		int wordsCount = 0;
		for (Object o : favoritesMap.entrySet()) {
			Map.Entry<Long, Set<Long>> entry = (Map.Entry<Long, Set<Long>>) o;
			Letter letter = LetterDataService.getInstance().getLetterById(entry.getKey());
			if (letter != null) {
				wordsCount += entry.getValue().size();
				letters.add(letter);
			}
		}

		if (!listener.isParseWords()) {
			return;
		}

		listener.onWordsCount(wordsCount);

		Collections.sort(letters, new LetterComparator());

		for (Letter letter : letters) {
			if (!listener.isParseWords()) {
				return;
			}
			listener.onParseWords(wordsCount, getFavoritesModels(letter.getId(), (Set) favoritesMap.get(letter.getId()), false));
		}

		listener.onFinishParseWords(wordsCount, 1);
	}

	/**
	 * Resolves IDs to words, creating WordDataService on first use; letterID -1 selects the
	 * Strong's query. The sorted result is appended to the matching cache and also returned.
	 */
	private List getFavoritesModels(long letterID, Set wordsID, boolean isStrongs) {

		if (wordDataService == null) {
			wordDataService = new WordDataService();
		}

		List<Word> words;
		if (letterID == -1) {
			words = getStrongsFavoritesModels(wordsID);
		} else {
			words = getWordFavoritesModels(letterID, wordsID);
		}

		if (isStrongs) {
			Collections.sort(words, new WordStrongsComparator());
		} else {
			Collections.sort(words, new WordComparator());
		}
		if (isStrongs) {
			cacheStrongs.addAll(words);
		} else {
			cache.addAll(words);
		}
		return words;
	}

	private List getWordFavoritesModels(long letterID, Set wordsID) {
		return wordDataService.getWords(letterID, wordsID, false);
	}

	private List getStrongsFavoritesModels(Set wordsID) {
		return wordDataService.getStrongsWords(wordsID);
	}

	/**
	 * Case-insensitive prefix match on word names over the last load's cache, e.g. "ab" matches
	 * "Abraham"; a null or empty query returns the cache list itself rather than a copy.
	 */
	public List search(String query, boolean isStrongs) {
		if (isStrongs) {
			return strongsSearch(query);
		}
        if (query == null || query.isEmpty() || cache.isEmpty()) {
            return cache;
        }
        List<Word> res = new ArrayList<>();
        for (Object o : cache) {
            Word word = (Word) o;
            if (word.getName().toUpperCase().startsWith(query.toUpperCase()))
                res.add(word);
        }
        return res;
    }

	/**
	 * Strips leading zeros recursively: "007" becomes "07" then "7", and "0" or "000" end as "";
	 * null or empty gives "". A leading letter stops stripping, so "H07" is unchanged.
	 */
	private String replaceFirstZeros(String strongsQuery) {
        if (strongsQuery != null && !strongsQuery.isEmpty()) {
            if (strongsQuery.startsWith("0")) {
                if (strongsQuery.length() == 1) {
                    strongsQuery = "";
                } else {
                    strongsQuery = replaceFirstZeros(strongsQuery.substring(1, strongsQuery.length()));
                }
            }
            return strongsQuery;
        } else {
            return "";
        }
    }

	private List strongsSearch(String strongsQuery) {
		strongsQuery = replaceFirstZeros(strongsQuery);
        // After zero stripping, an empty query such as "000" returns the whole Strong's cache.
        if (strongsQuery == null || strongsQuery.isEmpty() || cacheStrongs.isEmpty()) {
            return cacheStrongs;
        }
        String firstChar = "" + strongsQuery.charAt(0);
        List<Word> res = new ArrayList<>();
        // A query starting with H or G is matched as a name prefix ignoring case, so "g12" matches
        // "G12" and "G125".
        if (firstChar.equalsIgnoreCase("H") || firstChar.equalsIgnoreCase("G")) {
            for (Object o : cacheStrongs) {
                Word word = (Word) o;
                if (word.getName().toUpperCase().startsWith(strongsQuery.toUpperCase()))
                    res.add(word);
            }
            return res;
        }
        // Any other text that Integer.parseInt rejects, including numbers beyond int range, yields
        // an empty list.
        if (!isInteger(strongsQuery)) {
            return res;
        }
        // A bare number matches both Hebrew and Greek Strong's entries
        for (Object o : cacheStrongs) {
            Word word = (Word) o;
            String wordName = word.getName().toUpperCase();
            // For example, "0123" is stripped to "123" and matches "H123" and "G1234".
            if (wordName.startsWith("H" + strongsQuery) || wordName.startsWith("G" + strongsQuery))
                res.add(word);
        }
        return res;
    }

    private static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return false;
        }
        return true;
    }
}
