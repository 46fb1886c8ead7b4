/*
 * Static helpers used by the network code and the screens. They build request addresses from
 * string resources and hand out the fixed key and success value of the server's JSON replies. They
 * also check connectivity and screen size, put smiley pictures into text spans, copy text to the
 * clipboard, and save pictures. Many public methods are aliases that forward to one
 * implementation, so a change to that implementation reaches every alias. The only shared state is
 * the in-memory set of picture addresses saved during the current process.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.SpannableMessage;
import com.dralelin.news.common.model.SpannableText;
import com.dralelin.news.common.model.StyledText;
import com.dralelin.news.request2.SmileyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Static helpers shared by the network layer and the screens: request URLs built from string
 * resources, the keys of the server's JSON replies, network and screen state, and the text,
 * clipboard and picture helpers.
 */
public class NetworkUtils2 {

    /** Key of the result field in the server's JSON replies. */
    private static final String MSG_KEY = "msg";

    /** Value of that field when a request succeeded. */
    private static final String SUCCESS_VALUE = "success";

    /** Pictures saved to the gallery during this run. */
    private static final Set<String> savedPics = Collections.synchronizedSet(new HashSet<String>());

    /**
     * The private constructor means the class cannot be instantiated; every member is reached
     * statically.
     */
    private NetworkUtils2() {
    }

    // ---------------------------------------------------------------- URLs

    /**
     * The server's base address followed by the strings of the given resources. A first string
     * that is already a full address is not prefixed.
     */
    public static String getString(int[] ids) {
        // Resources are read through the application instance, so this works without a caller
        // context but needs NewsApplication to be created first.
        Context context = NewsApplication.getInstance();
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(context.getString(id));
        }
        // For example, resources "news/" and "list" give "news/list", which gets the base address
        // in front. An empty id array gives "", so the result is the base address alone.
        String path = sb.toString();
        // The check runs on the joined path, so an address that is already absolute is never given
        // a second base prefix.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return context.getString(R.string.server_base_url) + path;
    }

    public static String buildUrl(int[] ids) {
        return getString(ids);
    }

    public static String buildUrl(int id) {
        return getString(new int[]{id});
    }

    public static String getUrl(int[] ids) {
        return getString(ids);
    }

    public static String getUrl(int id) {
        return getString(new int[]{id});
    }

    public static String getUrlString(int[] ids) {
        return getString(ids);
    }

    /** The string of host followed by the string of path. */
    public static String getUrl(int host, int path) {
        // Unlike getString, this only joins the two strings: the base address is never added and
        // there is no scheme check.
        return c(host) + c(path);
    }

    /** The plain string of a resource. */
    public static String c(int id) {
        return NewsApplication.getInstance().getString(id);
    }

    public static String getBaseUrl(int id) {
        return c(id);
    }

    public static String getResourceUrl(int id) {
        return c(id);
    }

    /** Whether the address points at the news server. */
    public static boolean isInternalUrl(String url) {
        // This is a plain prefix match against the base address string; null gives false.
        return url != null && url.startsWith(c(R.string.server_base_url));
    }

    // ---------------------------------------------------------------- reply keys

    public static String getMsgKey() {
        // Each of the four key getters returns this same "msg" key, and each of the four success
        // getters below returns the same "success" value.
        return MSG_KEY;
    }

    public static String getResultKey() {
        return MSG_KEY;
    }

    public static String getStatusKey() {
        return MSG_KEY;
    }

    public static String getMessageKey() {
        return MSG_KEY;
    }

    public static String getSuccessValue() {
        return SUCCESS_VALUE;
    }

    public static String getSuccessCode() {
        return SUCCESS_VALUE;
    }

    public static String getSuccessMsg() {
        return SUCCESS_VALUE;
    }

    public static String getExpectedValue() {
        return SUCCESS_VALUE;
    }

    // ---------------------------------------------------------------- network state

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the result is "no network" rather than a
        // NullPointerException.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no network is active, which also gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // All three conditions must hold; a connected mobile network, for example, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    // ---------------------------------------------------------------- screen

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These are the current resource metrics, so the width and height follow the present
        // orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. For
        // example, 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, which gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    // ---------------------------------------------------------------- text

    /** Puts the face pictures of SmileyManager over the smiley texts found in the content. */
    static <T extends SpannableStringBuilder> T addSmileys(T text) {
        // Empty text is returned untouched, without fetching SmileyManager.
        if (text.length() == 0) {
            return text;
        }
        Context context = NewsApplication.getInstance();
        SmileyManager smileys = SmileyManager.getInstance(context);
        // Each match of the smiley pattern is looked up in the text-to-resource map. A match with
        // no entry, or a resource that does not decode to a bitmap, is skipped and keeps its plain
        // text.
        Matcher matcher = smileys.smileyPattern.matcher(text);
        while (matcher.find()) {
            Object resId = smileys.getTextToResId().get(matcher.group());
            if (resId == null) {
                continue;
            }
            // The map's values are cast to Integer resource ids; a value of any other type throws
            // ClassCastException here.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) resId);
            if (bitmap == null) {
                continue;
            }
            // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge of the smiley outside
            // the picture span.
            text.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The same object is returned. The generic bound lets callers get back their own subclass,
        // such as SpannableMessage or StyledText, without a cast.
        return text;
    }

    private static String nonNull(String content) {
        // Null becomes the empty string, so every text helper below accepts null content.
        return content == null ? "" : content;
    }

    public static SpannableMessage formatContent(String content) {
        SpannableMessage message = new SpannableMessage();
        // The content is appended before addSmileys runs, because the pattern can only match text
        // that is already in the builder.
        message.append(nonNull(content));
        return addSmileys(message);
    }

    public static SpannableMessage buildSpannableContent(String content) {
        return formatContent(content);
    }

    public static SpannableMessage toSpannable(String content) {
        return formatContent(content);
    }

    public static SpannableText toSpannableText(String content) {
        return addSmileys(new SpannableText(nonNull(content)));
    }

    public static SpannableText toSpanned(String content) {
        return toSpannableText(content);
    }

    public static StyledText toStyledText(String content) {
        return addSmileys(new StyledText(nonNull(content)));
    }

    public static String parseContent(String content) {
        return nonNull(content);
    }

    // ---------------------------------------------------------------- clipboard

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has a null label. Null text is copied as an empty string, and nothing is
            // copied when the clipboard service is unavailable.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, nonNull(text)));
        }
    }

    public static void copyToClipboard(String text, Context context) {
        copyText(text, context);
    }

    // ---------------------------------------------------------------- files and pictures

    public static void copyFile(Context context, File source, File target) throws IOException {
        // The nested finally blocks close the output before the input. The input is still closed
        // if opening the target throws.
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Bytes are copied in 8192-byte chunks until read returns -1 at the end of the
                // source. Any IOException goes to the caller, possibly leaving a partly written
                // target.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The file path behind a MediaStore content URI, or null. */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row's DATA column is used. An empty result, a null cursor or any
            // exception during the query gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed in finally, including when a path is returned from inside
                // the try.
                cursor.close();
            }
        }
        return null;
    }

    /** GIF pictures are loaded and cached by GifLoader rather than the image loader's cache. */
    public static boolean isLocalFile(String url) {
        // The match ignores case, so "a.GIF" counts; null gives false.
        return url != null && url.toLowerCase().endsWith(".gif");
    }

    /** Saves a GIF from GifLoader's cache into the picture folder. */
    public static void saveImage(final String url, final ResultCallback callback) {
        // The wrapping callback records the address only on success, then forwards the result to
        // the caller's callback, which may be null.
        new SaveGifTask(url, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    savedPics.add(url);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }).execute();
    }

    /** Saves a picture from the image loader's disc cache into the gallery. */
    public static void downloadImage(Activity activity, Object url, final ResultCallback callback) {
        // String.valueOf turns a null url into the string "null", and that string form is what
        // gets recorded in savedPics.
        final String imageUrl = String.valueOf(url);
        new SaveImageTask(imageUrl, activity, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    savedPics.add(imageUrl);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }).execute();
    }

    public static void savePic(Activity activity, String url, ResultCallback callback) {
        // For example, "x.gif" goes to saveImage and "x.jpg" goes to downloadImage.
        if (isLocalFile(url)) {
            saveImage(url, callback);
        } else {
            downloadImage(activity, url, callback);
        }
    }

    public static boolean isPicSaved(String url) {
        // Null or empty addresses give false. The shown code never persists the set, so only saves
        // made in the current process are reported.
        return !TextUtils.isEmpty(url) && savedPics.contains(url);
    }

    public static void showSavedPic(String url) {
        // A HUD toast with the hook drawable and a fixed message is shown on the application
        // context.
        ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.hook, "图片已保存");
    }

    public static String getStringRes(int id) {
        return c(id);
    }
}
