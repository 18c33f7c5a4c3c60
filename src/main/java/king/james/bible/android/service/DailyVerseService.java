/*
 * Makes one shared instance lazily in a synchronized getInstance, so all callers share it.
 * clearDailyVerseBackStack has an empty body and changes no state.
 */
package king.james.bible.android.service;

/**
 * Daily verses: no screen in this app. Only the member the reader calls; there is no back stack to clear.
 */
public class DailyVerseService {

    private static DailyVerseService instance;

    private DailyVerseService() {
    }

    public static synchronized DailyVerseService getInstance() {
        if (instance == null) {
            instance = new DailyVerseService();
        }
        return instance;
    }

    public void clearDailyVerseBackStack() {
    }
}
