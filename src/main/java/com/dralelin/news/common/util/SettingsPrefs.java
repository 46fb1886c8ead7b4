/*
 * Static getters and setters for app settings, most kept under fixed keys in the private
 * preferences file SettingsPref.xml. Every setter uses commit, so it writes to disk before
 * returning, and every getter falls back to a default when its key is absent. The push flag lives
 * only in the database through NewsDao. The user id is written to both stores, and getUserId
 * copies it from the file into the database when the database has none. The ad display time uses
 * its own preferences file, show_ad_time.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralelin.news.common.database.NewsDao;

public class SettingsPrefs {
    private static final String PREFERENCE_FILE = "SettingsPref.xml";

    /**
     * getStringValue(context, "temple_user_id") reads this value back.
     */
    public static void setTempleUserId(Context context, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("temple_user_id", value);
        editor.commit();
    }

    public static void setCoverImagePath(Context context, String path) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("cover_image_path", path);
        editor.commit();
    }

    /**
     * Returns an empty string until setCoverImagePath has run.
     */
    public static String getCoverImagePath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getString("cover_image_path", "");
    }

    public static void setCheckInTime(Context context, String time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("checkintime", time);
        editor.commit();
    }

    /**
     * The check-in time is kept as a string and comes back empty when it was never set.
     */
    public static String getCheckInTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getString("checkintime", "");
    }

    /**
     * isDownloading reads false while this key has never been written.
     */
    public static void setDownloading(Context context, boolean isDownloading) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isdownloading", isDownloading);
        editor.commit();
    }

    public static boolean isDownloading(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getBoolean("isdownloading", false);
    }

    /**
     * context.MODE_PRIVATE reads the same static constant as Context.MODE_PRIVATE. The time is
     * stored as a long under last_time_check_update.
     */
    public static void setLastCheckUpdateTime(Context context, long time) {
        context.getSharedPreferences(PREFERENCE_FILE, context.MODE_PRIVATE).edit()
                .putLong("last_time_check_update", time).commit();
    }

    /**
     * Writes any key into the same file, so a pairName such as user_id overwrites the value owned
     * by a named setter.
     */
    public static void putStringPair(Context context, String pairName, String value) {
        context.getSharedPreferences(PREFERENCE_FILE,
                context.MODE_PRIVATE).edit()
                .putString(pairName, value).commit();
    }

    /**
     * isShareWechat returns false until this has stored true.
     */
    public static void setShareWechat(Context context, boolean sharewechat) {
        context.getSharedPreferences(PREFERENCE_FILE,
                context.MODE_PRIVATE).edit()
                .putBoolean("sharewechat", sharewechat).commit();
    }

    public static boolean isShareWechat(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE,
                context.MODE_PRIVATE)
                .getBoolean("sharewechat", false);
    }

    /**
     * getPakegeChannelType returns 0 while this key is unset.
     */
    public static void setPakegeChannelType(Context context, int pakegechannletype) {
        context.getSharedPreferences(PREFERENCE_FILE,
                context.MODE_PRIVATE).edit()
                .putInt("pakegechanneltype", pakegechannletype).commit();
    }

    public static int getPakegeChannelType(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
                .getInt("pakegechanneltype", 0);
    }

    public static void setPakegeUserId(Context context, String pakegeuserid) {
        context.getSharedPreferences(PREFERENCE_FILE,
                context.MODE_PRIVATE).edit()
                .putString("pakegeuserid", pakegeuserid).commit();
    }

    /**
     * Unlike the other string getters, this returns null rather than an empty string when the key
     * is absent.
     */
    public static String getPakegeUserId(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
                .getString("pakegeuserid", null);
    }

    /**
     * 是否已显示过使用说明
     *
     * @param context
     * @return
     */
    public static boolean isShowHowToUse(Context context) {
        // Reads false until setShowHowToUse(context, true) has been called.
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
                .getBoolean("isshowhowtouse", false);
    }

    public static void setShowHowToUse(Context context, boolean isshow) {
        context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("isshowhowtouse", isshow).commit();
    }

    /**
     * 读取数据库中保存的标记
     *
     * @param context
     * @return
     */
    public static boolean isFlagSet(Context context) {
        // Not a preference: the flag is read through a new NewsDao, so its value and default come
        // from the database.
        return new NewsDao(context).isPushEnabled();
    }

    /**
     * Stores the flag in the database only; nothing is written to SettingsPref.xml.
     */
    public static void setDbFlag(Context context, boolean ispush) {
        new NewsDao(context).setPushEnabled(ispush);
    }

    /**
     * 是否需要重新加载频道
     *
     * @param context
     * @param isReloadChannel
     */
    public static void setReloadChannel(Context context, boolean isReloadChannel) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_reload_channel", isReloadChannel);
        editor.commit();
    }

    /**
     * 用户ID
     *
     * @param context
     * @param userId
     */
    public static void setUserId(Context context, String userId) {
        // The id goes into the preferences file first and then into the database, so both stores
        // hold it.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_id", userId);
        editor.commit();

        new NewsDao(context).saveUserId(userId);
    }

    /**
     * 获取用户ID
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {

        // The database is the primary source. When it has no id, the preferences copy (or an empty
        // string) is saved into it. The value returned is always a fresh database read, never the
        // preferences string itself.
        String userId = new NewsDao(context).getUserId();
        if (TextUtils.isEmpty(userId)) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                    Context.MODE_PRIVATE);
            userId = prefs.getString("user_id", "");
            new NewsDao(context).saveUserId(userId);
        }
        return new NewsDao(context).getUserId();
    }


    /**
     * 设置用户类型
     *
     * @param context
     * @param userType
     */
    public static void setUserType(Context context, int userType) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_type", userType);
        editor.commit();
    }

    /**
     * 获取用户类型
     *
     * @param context
     * @return
     */
    public static int getUserType(Context context) {
        // Returns 0 when no user type has been stored.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getInt("user_type", 0);
    }

    /**
     * 设置默认用户id
     *
     * @param context
     * @param userid
     */
    public static void setDefaultUserId(Context context, String userid) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("default_user_id", userid);
        editor.commit();
    }

    /**
     * 获取默认用户id
     *
     * @param context
     * @return
     */
    public static String getDefaultUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        // Returns an empty string when no default id has been stored.
        return prefs.getString("default_user_id", "");
    }

    /**
     * 设置夜间模式
     *
     * @param context
     * @param isNightMode
     */
    public static void setNightMode(Context context, boolean isNightMode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_night_mode", isNightMode);
        editor.commit();
    }

    /**
     * Reads false until night mode has been set to true.
     */
    public static boolean isNightMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getBoolean("is_night_mode", false);
    }

    /**
     * 设置关注数量
     */
    public static void setAttentionNum(Context context, int attentionNum) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("attentionNum", attentionNum);
        editor.commit();
    }


    /**
     * 获取关注数量
     */
    public static int getAttentionNum(Context context, int attentionNum) {
        // The second argument is only the fallback for an absent key, so getAttentionNum(ctx, 5)
        // returns 5 on a fresh install.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getInt("attentionNum", attentionNum);
    }


    /**
     * 第一次启动
     *
     * @param context
     * @param isFirst
     */
    public static void setFirstStart(Context context, boolean isFirst) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_start", isFirst);
        editor.commit();
    }

    /**
     * An absent key reads false, so a fresh install does not count as first start until
     * setFirstStart(context, true) has run.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        return prefs.getBoolean("is_first_start", false);
    }


    /**
     * 设置移动网络是否加载图片
     *
     * @param context
     * @param isMobileNetLoadImage
     */
    public static void setMobileNetLoadImage(Context context, boolean isMobileNetLoadImage) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mobile_net_load_image", isMobileNetLoadImage);
        editor.commit();
    }

    /**
     * Defaults to true, so images load on mobile networks until this is set to false.
     */
    public static boolean isMobileNetLoadImage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getBoolean("mobile_net_load_image", true);
    }


    /**
     * 设置字体大小
     *
     * @param context
     * @param fontSize
     */
    public static void setFontSize(Context context, int fontSize) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putInt("font_size", fontSize).commit();
    }

    /**
     * fontSize is the fallback returned when font_size is absent.
     */
    public static int getFontSize(Context context, int fontSize) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getInt("font_size", fontSize);
    }

    /**
     * Stored as a long under loginTime.
     */
    public static void setLoginTime(Context context, long loginTime) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putLong("loginTime", loginTime).commit();
    }

    public static void setLoginFromLoginActivity(Context context, boolean isloginfromloginactivity) {
        context.getSharedPreferences(PREFERENCE_FILE, context.MODE_PRIVATE).edit()
                .putBoolean("loginfromloginactivity", isloginfromloginactivity).commit();
    }

    public static boolean isLoginFromLoginActivity(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, context.MODE_PRIVATE).getBoolean("loginfromloginactivity", false);
    }

    public static void setChannelTime(Context context, String channelTime) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString("get_channel_time", channelTime).commit();
    }

    /**
     * channelTime is the fallback returned when get_channel_time is absent.
     */
    public static String getChannelTime(Context context, String channelTime) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getString("get_channel_time", channelTime);
    }

    /**
     * 设置广告显示时间
     *
     * @param context
     * @param adTime
     */
    public static void setShowAdTime(Context context, int adTime) {
        // Uses a separate preferences file named show_ad_time, with a key of the same name, not
        // SettingsPref.xml, so load does not read it.
        SharedPreferences prefs = context.getSharedPreferences("show_ad_time", Context.MODE_PRIVATE);
        prefs.edit().putInt("show_ad_time", adTime).commit();
    }

    /**
     * Returns 0 when no ad time has been stored.
     */
    public static int getShowAdTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("show_ad_time", Context.MODE_PRIVATE);
        return prefs.getInt("show_ad_time", 0);
    }


    /**
     * Stored as a boolean under uploadstate.
     */
    public static void setUploadState(Context context, boolean isUpload) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("uploadstate", isUpload).commit();
    }

    /**
     * Reads any string key, for example uploaddate as written by setUploadDate, with an empty
     * string as the default. A key holding a non-string value makes getString throw
     * ClassCastException.
     */
    public static String getStringValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void setUploadDate(Context context, String Datevalue) {

        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uploaddate", Datevalue);
        editor.commit();

    }

    /**
     * Behaves exactly like getStringValue.
     */
    public static String getStringValueAlt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * Writes any string key, so it can overwrite keys used by the named setters, just as
     * putStringPair can.
     */
    public static void putStringValue(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Returns 0 until setDownloadProgress has stored a value.
     */
    public static int getDownloadProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return prefs.getInt("download_progress", 0);
    }

    public static void setDownloadProgress(Context context, int progress) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        prefs.edit().putInt("download_progress", progress).commit();
    }

    public static boolean isLoadInform(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Stored under is_load_inform; returns true when the key is absent.
        return prefs.getBoolean("is_load_inform", true);
    }

    /** Reads the settings file into memory ahead of use. */
    public static void load(Context context) {
        // The returned map is discarded.
        context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getAll();
    }
}
