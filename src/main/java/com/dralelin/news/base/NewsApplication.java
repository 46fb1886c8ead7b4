/*
 * Application object that holds process-wide state for the app: the session, user, device and
 * display settings, and channel values read from the manifest. onCreate sets the static instance
 * first, then, only when PushUtils.isAppProcessRunning reports true, applies the day or night
 * theme, configures the shared ImageLoader, builds the PendingIntent used for restarting, and
 * loads the application metadata. The channel readers depend on that metadata and cache their
 * results. When it is invoked as an uncaught-exception handler, it schedules a relaunch of
 * LoadingActivity one second later, finishes all activities and exits the process.
 */
package com.dralelin.news.base;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dralelin.keepalive.connection.library.PushUtils;
import com.dralelin.news.R;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.ChatActivityHolder;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.HTML5WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewsApplication extends Application implements Thread.UncaughtExceptionHandler {

    public String imei;
    public String sessionKey;
    public UserInfo2 currentUser;
    public String deviceToken;
    public int displayMode;
    public List cachedList;
    public ActivityInfo themeConfig;
    private ChatActivityHolder accountInfo;
    private String userName;
    private String avatarUrl;
    private boolean pushEnabled = true;
    private boolean syncEnabled = true;
    private int fontSize;
    private boolean pushToolbarEnabled;
    private boolean channelsChanged;
    private String cachedChannel;
    /**
     * Assigned at the start of onCreate, before the process check, so getInstance returns it even
     * in processes that skip the rest of setup.
     */
    private static NewsApplication instance;
    /**
     * Loaded with GET_META_DATA in onCreate; it stays null when the process check fails or the
     * package lookup throws, and then both channel readers return their empty results.
     */
    private ApplicationInfo appInfo;
    private String channel;
    private HTML5WebView webView;
    /**
     * Opens LoadingActivity; uncaughtException hands it to AlarmManager.
     */
    PendingIntent restartIntent;
    /**
     * Zero means not yet read, so a channel code that really parses as 0 is re-read on every call.
     */
    private int cachedChannelCode;

    public static NewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (PushUtils.isAppProcessRunning(this)) {

            // The theme is chosen before any other setup, from the night-mode preference.
            if (SettingsPrefs.isNightMode(this)) {
                this.setTheme(R.style.news_style_common_night_theme);
            } else {
                this.setTheme(R.style.news_style_common_day_theme);
            }
            MobclickAgent.setDebugMode(false);
            // The memory cache gets a tenth of the VM heap limit, for example 25.6 MiB when
            // maxMemory is 256 MiB.
            int memClass = (int) (Runtime.getRuntime().maxMemory() / 10);
            // Caps the disc cache at 250 MiB and 1000 files and names cached files by MD5. The
            // memory cache keeps images no larger than the screen and holds one size per image.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(NetworkUtils2.getScreenWidth(this), NetworkUtils2.getScreenHeight(this))
                    .discCacheSize(1024 * 1024 * 250) // 250 MiB
                    .discCacheFileCount(1000)
                    .memoryCacheSize(memClass)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .build();

            // ImageLoader must be initialised before any image is loaded; this only happens in the
            // branch that passes the process check.
            ImageLoader.getInstance().init(config);

            Intent intent = new Intent();
            ComponentName com1 = new ComponentName("com.dralelin.news", "com.dralelin.news.news.ui.LoadingActivity");
            intent.setComponent(com1);
            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code
            // and intent and replaces it with this one.
            restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setThemeConfig(ActivityInfo activityTheme) {
        this.themeConfig = activityTheme;
    }

    public void setCurrentUser(UserInfo2 user) {
        this.currentUser = user;
    }

    public void setAccountInfo(ChatActivityHolder accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setWebView(HTML5WebView webView) {
        this.webView = webView;
    }

    public void setSessionKey(String sessionId) {
        this.sessionKey = sessionId;
    }

    public void setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }

    public UserInfo2 getCurrentUser() {
        return currentUser;
    }

    public void setFontSize(int size) {
        this.fontSize = size;
    }

    public void setChannel(String channelId) {
        this.channel = channelId;
    }

    public void setSyncEnabled(boolean enabled) {
        this.syncEnabled = enabled;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    public void setChannelsChanged(boolean enabled) {
        this.channelsChanged = enabled;
    }

    public String getChannel() {
        return channel;
    }

    public void setImei(String code) {
        this.imei = code;
    }

    public ActivityInfo getThemeConfig() {
        return themeConfig;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isChannelsChanged() {
        return channelsChanged;
    }

    /**
     * Returns the second-to-last underscore-separated part of the UMENG_CHANNEL metadata and
     * caches it. For example "x_web_17" splits into three parts and yields "web". A value with no
     * underscore, or with only two parts such as "a_b", yields null and is not cached, so later
     * calls read the metadata again.
     */
    public String readChannelFromMetaData() {
        if (appInfo != null) {
            if (cachedChannel == null) {
                String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                if (msg == null || !msg.contains("_")) {
                    return null;
                }
                String[] array = msg.split("_");
                if (array.length > 2) {
                    cachedChannel = array[array.length - 2];
                    return cachedChannel;
                }

            } else {
                return cachedChannel;
            }
        }
        return null;
    }

    /**
     * Parses the last underscore-separated part of UMENG_CHANNEL as an int and caches it. For
     * example "x_web_17" yields 17. Fewer than three parts, or a last part that is not a number,
     * yield 0.
     */
    public int readChannelCodeFromMetaData() {
        if (appInfo != null) {
            if (cachedChannelCode == 0) {
                String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                if (msg == null || !msg.contains("_")) {
                    return 0;
                }
                String[] array = msg.split("_");
                if (array.length > 2) {
                    String string = array[array.length - 1];
                    try {
                        cachedChannelCode = Integer.parseInt(string);
                    } catch (Exception e) {
                        return 0;
                    }
                    return cachedChannelCode;
                }

            } else {
                return cachedChannelCode;
            }
        }
        return 0;
    }

    public ChatActivityHolder getAccountInfo() {
        return accountInfo;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //非正常退出
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // An RTC alarm does not wake the device, so the relaunch happens one second later or
        // whenever the device next wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        // All activities are finished before System.exit ends the process, and the alarm then
        // starts LoadingActivity in a fresh process.
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }

    /** The avatar shown last in the user centre. */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
