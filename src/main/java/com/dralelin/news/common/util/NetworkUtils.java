/*
 * Static helpers for network state, external storage, screen size, URL query values and the app's
 * version code. Network and screen checks delegate to NetworkUtils2. The many short methods are
 * aliases of the same few checks, and most of them take a Context only to pass it on. The instance
 * from getInstance holds no state, so callers get the same behaviour from the static methods.
 */
package com.dralelin.news.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.dralelin.news.base.NewsApplication;

/**
 * Static helpers for network, storage and screen state; the network and screen helpers are those
 * of NetworkUtils2.
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    private NetworkUtils() {
    }

    /**
     * Creates the single instance on first call and returns it afterwards. The context argument is
     * not used.
     */
    public static NetworkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable() {
        // Uses the application object as the Context, so callers without an Activity can check the
        // network.
        return isNetworkAvailable(NewsApplication.getInstance());
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetConnect(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean b(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils2.isWifi(context);
    }

    /** Opens the system's network settings. */
    public static void openNetworkSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The start comes from the application context, not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NewsApplication.getInstance().startActivity(intent);
    }

    // ---------------------------------------------------------------- storage

    public static boolean isSdCardMounted() {
        // Only the fully mounted, writable state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdCardMounted();
    }

    public static boolean isSdCardAvailable() {
        return isSdCardMounted();
    }

    public static boolean hasSdCard() {
        return isSdCardMounted();
    }

    public static boolean a() {
        return isSdCardMounted();
    }

    // ---------------------------------------------------------------- screen

    public static int getScreenWidth(Context context) {
        return NetworkUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return NetworkUtils2.getScreenHeight(context);
    }

    public static int dip2px(Context context, float dp) {
        return NetworkUtils2.dpToPx(context, dp);
    }

    // ---------------------------------------------------------------- text and URLs

    public static boolean isNotEmpty(String s) {
        // Also rejects the literal text "null", which a server may send for a missing field:
        // "null" gives false and "x" gives true.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    public static String getUrl(int[] ids) {
        return NetworkUtils2.getString(ids);
    }

    /** The value of a query parameter of the URL, or null. */
    public static String getUrlParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        try {
            // Uri decodes the value, so "a%20b" comes back as "a b". A null value means the name
            // is absent or the URL is not hierarchical, and the manual scan below is tried next.
            String value = Uri.parse(url).getQueryParameter(name);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int start = url.indexOf('?');
        // Without a '?', the whole string is treated as the query, so "a=1&b=2" with name "b"
        // gives "2". Values found here are returned without decoding.
        String query = start >= 0 ? url.substring(start + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty name, such as "=x".
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    public static String getParam(String url, String name) {
        return getUrlParam(url, name);
    }

    /** The app's version code, sent with the login requests. */
    public static String getAppCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is converted to text because the login requests send it as a string.
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            // "0" stands for an unknown version when the package lookup fails.
            return "0";
        }
    }
}
