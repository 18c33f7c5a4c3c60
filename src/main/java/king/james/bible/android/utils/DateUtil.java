/*
 * Formats a mark's timestamp for display as the device's short date followed by its time.
 */
package king.james.bible.android.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class DateUtil {

    private static DateUtil instance;

    private DateUtil() {
    }

    public static synchronized DateUtil getInstance() {
        if (instance == null) {
            instance = new DateUtil();
        }
        return instance;
    }

    /**
     * The date and time of a mark (epoch milliseconds) in the device's formats.
     */
    public String getBookmarkTime(long date, Context context) {
        Date value = new Date(date);
        // Both formats follow the user's locale settings, and the time format follows the
        // 12/24-hour choice; they are joined by a single space, date first.
        return DateFormat.getDateFormat(context).format(value) + " " + DateFormat.getTimeFormat(context).format(value);
    }
}
