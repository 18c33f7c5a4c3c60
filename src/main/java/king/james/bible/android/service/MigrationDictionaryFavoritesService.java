/*
 * Splits the older store by kind through two public reads. getMigrationData takes the word entries
 * and groups word ids under their letter id; getMigrationStrongsData takes the entries with letter
 * id -1. Both go through takeEntries, which writes back only what it did not take, so the two
 * calls can run in either order. A second call of the same kind returns null, and entries that do
 * not parse are never taken and stay stored.
 */
package king.james.bible.android.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Carries the concordance's favourites over from the older store: the preferences file
 * "DictionaryFavoritesService_preference" whose string set "favorites" holds entries
 * "letterId:wordId", Strong's entries with letter id -1. Each entry read is taken out of the older
 * store, so it is carried over once.
 */
public class MigrationDictionaryFavoritesService {

    private static final String PREFERENCES_NAME = "DictionaryFavoritesService_preference";
    private static final String KEY = "favorites";

    private static MigrationDictionaryFavoritesService instance;

    private MigrationDictionaryFavoritesService() {
    }

    public static synchronized MigrationDictionaryFavoritesService getInstance() {
        if (instance == null) {
            instance = new MigrationDictionaryFavoritesService();
        }
        return instance;
    }

    /** The older word favourites as letter id to word ids, or null when there are none. */
    public Map getMigrationData(Context context) {
        Map<Long, Set<Long>> favorites = new HashMap<>();
        // Example: entries "3:10", "3:11" and "5:2" give {3=[10, 11], 5=[2]}.
        for (long[] entry : takeEntries(context, false)) {
            if (!favorites.containsKey(entry[0])) {
                favorites.put(entry[0], new HashSet<Long>());
            }
            favorites.get(entry[0]).add(entry[1]);
        }
        return favorites.isEmpty() ? null : favorites;
    }

    /** The older Strong's favourites (strongs ids), or null when there are none. */
    public Set getMigrationStrongsData(Context context) {
        Set<Long> favorites = new HashSet<>();
        for (long[] entry : takeEntries(context, true)) {
            favorites.add(entry[1]);
        }
        return favorites.isEmpty() ? null : favorites;
    }

    /** Reads the older entries of one kind and removes them from the older store. */
    private Set<long[]> takeEntries(Context context, boolean strongs) {
        Set<long[]> entries = new HashSet<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With no stored set there is nothing to move and nothing to rewrite.
        Set<String> stored = prefs.getStringSet(KEY, null);
        if (stored == null) {
            return entries;
        }
        // The set returned by getStringSet is never changed in place; a new set of the entries
        // left behind is written instead.
        Set<String> kept = new HashSet<>();
        for (String value : stored) {
            long[] entry = parse(value);
            // An entry is taken when its being a Strong's entry (letter id -1) matches the kind
            // asked for; every other entry, unparsable ones included, goes to kept.
            if (entry != null && (entry[0] == -1) == strongs) {
                entries.add(entry);
            } else {
                kept.add(value);
            }
        }
        // Once nothing is left the key is removed, so later calls see a null set and return at
        // once. commit writes synchronously, so the store is updated before the caller uses the
        // result.
        if (kept.isEmpty()) {
            prefs.edit().remove(KEY).commit();
        } else {
            prefs.edit().putStringSet(KEY, kept).commit();
        }
        return entries;
    }

    /** "12:345" gives {12, 345}; anything else null (and stays in the older store). */
    private long[] parse(String value) {
        try {
            String[] parts = value.split(":");
            // "7" has no second part and "a:1" is not a number; both reach the catch and give
            // null. Parts after the second are ignored, so "1:2:3" gives {1, 2}.
            return new long[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }
}
