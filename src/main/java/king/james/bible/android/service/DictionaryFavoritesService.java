/*
 * Keeps favorite dictionary words as a map from letter ID to sets of word IDs, stored as Gson JSON
 * under "favorites" in private SharedPreferences. init stores the Context and restores the map;
 * each toggle through selectWord saves immediately. getFavoritesModels resolves the IDs into Word
 * lists letter by letter for a LoadWordsListener and refills the cache that search filters, so
 * search only sees what the last load produced.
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

public class DictionaryFavoritesService {
	
	private static DictionaryFavoritesService instance;	
		
	private Context mContext;
	private WordDataService wordDataService;
	/**
	 * Raw Map of letter ID to Set of word IDs as Gson yields it; an absent key parses to null and
	 * is replaced by an empty map.
	 */
	private Map favoritesMap;
	/**
	 * Words collected by the last getFavoritesModels call, in delivery order.
	 */
	private List cache;
	
	private DictionaryFavoritesService() {}
	
	public static DictionaryFavoritesService getInstance() {
		if (instance == null) {
		    synchronized (DictionaryFavoritesService.class) {
				if (instance == null) {
					instance = new DictionaryFavoritesService(); 
				}
		    } 
		}
	    return instance;
	}
	
	public void init(Context context)	{		
		mContext = context;		
		restore();
	}
	
	public void restore()	{		
		SharedPreferences prefs = mContext.getSharedPreferences(
				"BibleDictionaryFavoritesService_preference", Context.MODE_PRIVATE);
		if (null == prefs)	{
			return;
		}
		
		Gson gson = new GsonBuilder().create();
		
		Type type = new TypeToken<Map<Long, Set<Long>>>(){}.getType();
		favoritesMap = gson.fromJson(prefs.getString("favorites", ""), type);
		if (null == favoritesMap)	{
			favoritesMap = new HashMap();
		}
	}
	
	public void save()	{		
		SharedPreferences prefs = mContext.getSharedPreferences(
				"BibleDictionaryFavoritesService_preference", Context.MODE_PRIVATE);
		if (null == prefs)	{
			return;
		}
		
		SharedPreferences.Editor ed = prefs.edit();
		if (null == ed)	{
			return;
		}
		
		Gson gson = new GsonBuilder().create();
		ed.putString("favorites", gson.toJson(favoritesMap));
		ed.apply();
	}
	
	/**
	 * Adds the word if absent, otherwise removes it; both paths save.
	 */
	public void selectWord(long letterID, long wordID)	{
		if (!isInFavorites(letterID, wordID))	{
			putWord(letterID, wordID);
		}
		else	{
			remove(letterID, wordID);
		}
	}
	
	public boolean isInFavorites(long letterID, long wordID)	{
		return favoritesMap.containsKey(letterID) && ((Set) favoritesMap.get(letterID)).contains(wordID);
	}
	
	private void putWord(long letterID, long wordID)	{
		if (!favoritesMap.containsKey(letterID))	{
			favoritesMap.put(letterID, new HashSet());
		}
		
		((Set)favoritesMap.get(letterID)).add(wordID);
		save();
	}
	
	/**
	 * An emptied set stays in the map, so its letter is still visited by getFavoritesModels and
	 * contributes 0 to the count.
	 */
	private void remove(long letterID, long wordID)	{
		if (!favoritesMap.containsKey(letterID))	{
			return;
		}
		
		((Set)favoritesMap.get(letterID)).remove(wordID);
		save();
	}
	
	private void initCache() {
		if (cache != null) {
			cache.clear();
		} else {
			cache = new ArrayList<>();
		}
	}

	/**
	 * Clears the cache, reports the word count over letters that LetterDataService resolves, then
	 * delivers one sorted batch per letter in LetterComparator order. isParseWords is checked
	 * before the count and before each batch; stopping midway skips onFinishParseWords.
	 */
	public void getFavoritesModels(LoadWordsListener listener) {

		initCache();

		if (null == listener)	{
			return;
		}

		if (favoritesMap.isEmpty())	{
			listener.onWordsCount(0);
			return;
		}

		int wordsCount = 0;
		List<Letter> letters = new ArrayList<>();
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

		// The total passed to onFinishParseWords is the number of letters delivered (batches),
		// not of words.
		int deliveredLetterCount = 0;
		for (Letter letter : letters) {
			if (!listener.isParseWords()) {
				return;
			}
			deliveredLetterCount++;
			listener.onParseWords(wordsCount, getFavoritesModels(letter.getId(), (Set) favoritesMap.get(letter.getId())));
		}

		listener.onFinishParseWords(wordsCount, deliveredLetterCount);
	}

	/**
	 * Looks up the words through WordDataService, created on first use, sorts them with
	 * WordComparator and appends them to the cache before returning the same list.
	 */
	private List getFavoritesModels(long letterID, Set wordsID) {

		if (wordDataService == null) {
			wordDataService = new WordDataService();
		}

		List<Word> words = wordDataService.getWords(letterID, wordsID, true);
		Collections.sort(words, new WordComparator());
		cache.addAll(words);
		return words;
	}

    /**
     * Prefix match ignoring case, e.g. "mo" matches "Moses"; a null or empty query returns the
     * cache list itself.
     */
    public List search(String query) {
        if (query == null || query.isEmpty() || cache.isEmpty()) {
            return cache;
        }
        List<Word> res = new ArrayList<>();
        for (int i = 0; i < cache.size(); i++) {
            Word w = (Word) cache.get(i);
            if (w.getName().toUpperCase().startsWith(query.toUpperCase()))
                res.add(w);
        }
        return res;
    }
}
