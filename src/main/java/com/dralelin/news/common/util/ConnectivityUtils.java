/*
 * Thin static wrappers that let user screens read and write per-user settings and network state
 * through one class. Each call passes straight through to SettingsPrefs or NetworkUtils2, and this
 * class keeps no state of its own. Several pairs of methods are plain aliases that read or write
 * the same stored value.
 */
package com.dralelin.news.common.util;

import android.content.Context;

/**
 * Network state and the signed-in user's settings, as the user screens ask for them.
 */
public class ConnectivityUtils {

    public static boolean isNightMode(Context context) {
        // Reads the flag from SettingsPrefs on every call, so a change to the setting shows up on
        // the next call.
        return SettingsPrefs.isNightMode(context);
    }

    public static boolean isAvailable(Context context) {
        // Delegates to NetworkUtils2, which returns true only when an active network reports
        // itself connected.
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    /** The signed-in user's id; empty when nobody signed in. */
    public static String getUserId(Context context) {
        return SettingsPrefs.getUserId(context);
    }

    public static String getLoginUserId(Context context) {
        return SettingsPrefs.getUserId(context);
    }

    /** Empty when nobody signed in. */
    public static String getToken(Context context) {
        // Reads the same stored value as getUserId and getLoginUserId.
        return SettingsPrefs.getUserId(context);
    }

    public static void saveLoginInfo(Context context, String userId) {
        SettingsPrefs.setUserId(context, userId);
    }

    public static void saveUpdateTime(Context context, String time) {
        // The value is stored under the "update_time" key.
        SettingsPrefs.putStringValue(context, "update_time", time);
    }

    public static int getAttentionFansNum(Context context, int defaultNum) {
        return SettingsPrefs.getAttentionNum(context, defaultNum);
    }

    public static void saveAttentionFansNum(Context context, int num) {
        // Writes the same stored value as saveAttentionNum, so the two methods can be used
        // interchangeably.
        SettingsPrefs.setAttentionNum(context, num);
    }

    public static void saveAttentionNum(Context context, int num) {
        SettingsPrefs.setAttentionNum(context, num);
    }
}
