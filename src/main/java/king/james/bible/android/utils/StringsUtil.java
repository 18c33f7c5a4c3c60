/*
 * Holds the morning and evening labels, read once from resources so that code without a Context
 * can reach them through the shared instance.
 */
package king.james.bible.android.utils;

import android.content.Context;

import king.james.bible.study.R;

/**
 * Strings that code without a Context needs; init(Context) must run at the app's start.
 */
public class StringsUtil {

    private static StringsUtil instance;

    private String morningString;
    private String eveningString;

    private StringsUtil() {
    }

    public static synchronized StringsUtil getInstance() {
        if (instance == null) {
            instance = new StringsUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // Until this runs, both getters return null; calling it again rereads the strings.
        morningString = context.getString(R.string.morning);
        eveningString = context.getString(R.string.evening);
    }

    public String getMorningString() {
        return morningString;
    }

    public String getEveningString() {
        return eveningString;
    }
}
