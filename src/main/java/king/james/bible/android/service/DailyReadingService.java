/*
 * Makes one shared instance lazily in a synchronized getInstance, so every caller gets the same
 * object. clearDailyReadingBackStack has an empty body, so calling it changes nothing.
 */
package king.james.bible.android.service;

/**
 * Daily reading: no screen in this app. Only the member the reader calls; there is no back stack to clear.
 */
public class DailyReadingService {

    private static DailyReadingService instance;

    private DailyReadingService() {
    }

    public static synchronized DailyReadingService getInstance() {
        if (instance == null) {
            instance = new DailyReadingService();
        }
        return instance;
    }

    public void clearDailyReadingBackStack() {
    }
}
