/*
 * Keeps per-article read marks and free-form strings in the private preferences file
 * news_read.xml. isRead and markRead share the key scheme channelID_id, so channel 7 and article
 * 42 map to 7_42, and the same article id in another channel is tracked separately. The string
 * helpers reach the same file through the application instance instead of a passed Context.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralelin.news.base.NewsApplication;

public class NewsReadPrefs {
    private static final String PREFERENCE_FILE = "news_read.xml";

    public static String getReadString(String str) {
        SharedPreferences prefs = NewsApplication.getInstance().getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        // Returns an empty string for a key that was never written.
        return prefs.getString(str, "");
    }


    public static void putReadString(String key, String value) {
        SharedPreferences sharedPref = NewsApplication.getInstance().getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 是否已经阅读过
     *
     * @param context
     * @param id
     * @param channelID
     * @return
     */
    public static boolean isRead(Context context, String id, String channelID) {
        return context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE).getBoolean(channelID + "_" + id, false);
    }

    /**
     * 标记已阅读的文章
     *
     * @param context
     * @param id
     * @param channelID
     */
    public static void markRead(Context context, String id, String channelID) {
        context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(channelID + "_" + id, true).commit();
    }
}
