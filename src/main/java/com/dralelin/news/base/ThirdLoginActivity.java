/*
 * Base activity that signs a user in through a ShareSDK platform and then with the app's own
 * server. login either reuses a stored valid platform session or asks the platform for user info,
 * whose outcome arrives in onComplete, onCancel or onError. Those callbacks repost it to the main
 * thread through UIHandler into handleMessage. A completed platform step (code 2) starts a
 * HandlerThread that runs LoginTask for the server login (code 6). For a returning user whose
 * merged subscriptions are non-empty, a second LoginTask (code 7) uploads them before finishLogin
 * closes the activity according to loginType. When shareCallback is set, it hears only the auth
 * outcome.
 */
package com.dralelin.news.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.dralelin.keepalive.connection.library.PushManager;
import com.dralelin.news.R;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.ui.PlatformCheckCallback;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import java.util.HashMap;
import java.util.List;

public class ThirdLoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    private final static int MSG_AUTH_CANCEL = 3;
    private final static int MSG_AUTH_ERROR = 4;
    private final static int MSG_AUTH_COMPLETE = 5;
    /**
     * Codes 6 and 7 must match the cases in LoginTask, which echoes its type back as msg.what.
     */
    private final static int MSG_LOGIN = 6;
    private final static int MSG_Friends = 7;
    private static final int MSG_LOGIN_COMPLETED_PLATFORM = 2;
    /**
     * Types 1 to 8 return RESULT_OK and finish. Type 9 skips the server login and only finishes.
     * Any other value opens the user center first.
     */
    private int loginType;

    private PlatformCheckCallback shareCallback;
    private Handler loginHandler;
    private HandlerThread loginThread;
    private LoginTask loginTask;
    private Runnable friendsTask;
    /**
     * Package-visible so LoginTask can read it for the code-7 upload; onDestroy clears it.
     */
    List friends;

    /**
     * res is not used; only the PlatformDb travels on, as a code-2 message to the main thread.
     */
    private void notifyLoginSuccess(PlatformDb db, HashMap res) {
        Message msg = new Message();
        msg.what = MSG_LOGIN_COMPLETED_PLATFORM;
        msg.obj = db;
        UIHandler.sendMessage(msg, this);
    }

    private void finishLogin() {
        // The broadcast goes out first, whatever loginType is.
        sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        switch (loginType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 9:
                finish();
                break;
            default:
                startActivity(new Intent(getApplication(), UserCenterv6Activity.class));
                finish();
                break;
        }

        PushManager pushManager = new PushManager(currentActivity);
        pushManager.logout();
    }


    /**
     * A valid platform with a stored user id skips the network request and goes straight to code
     * 2. No case in handleMessage matches the 0x01 message posted here.
     */
    public void login(Platform platform, int loginType) {
        this.loginType = loginType;
        if (platform.isValid() && (platform.getDb().getUserId() != null)) {
            UIHandler.sendEmptyMessage(0x01, this);
            PlatformDb db = platform.getDb();
            db.put("name", platform.getName());
            notifyLoginSuccess(db, null);
        } else {
            platform.setPlatformActionListener(this);
            // Asks the platform for the authorized user's info; the answer arrives through this
            // activity's PlatformActionListener methods.
            platform.showUser(null);
            // Except for type 9, the session is checked again right after showUser, and a session
            // that is already valid posts code 2 at once.
            if (this.loginType != 9) {
                if (platform.isValid() && (platform.getDb().getUserId() != null)) {
                    UIHandler.sendEmptyMessage(0x01, this);
                    PlatformDb db = platform.getDb();
                    db.put("name", platform.getName());
                    notifyLoginSuccess(db, null);
                }
            }
        }
    }

    public void loginWithCallback(Platform platform, int loginType, PlatformCheckCallback callback) {
        this.shareCallback = callback;
        login(platform, loginType);
    }

    /** Drops the callback loginWithCallback set, so later results no longer reach it. */
    public void clearAuth() {
        this.shareCallback = null;
    }

    /**
     * Runs on the main thread for messages from the platform callbacks, from login and from
     * LoginTask.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                if (this.shareCallback != null) {
                    // desc is the platform name put in msg.obj by onCancel or onError.
                    String desc = msg.obj == null ? "" : msg.obj.toString();
                    this.shareCallback.onPlatformUnchecked(desc);
                }
                Toast.makeText(getApplication(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_LOGIN_COMPLETED_PLATFORM:
                PlatformDb db = msg.obj != null ? (PlatformDb) msg.obj : null;
                String nickName = db == null ? "" : db.getPlatformNname();
                // The resource text is formatted with the platform name as its single argument.
                String string = String.format(getApplication().getResources().getString(R.string.logining).toString(), nickName);
                Toast.makeText(getApplication(), string, Toast.LENGTH_SHORT).show();
                if (this.loginType != 9) {
                    // 后台线程处理登录
                    loginThread = new HandlerThread("newThread");
                    loginThread.start();
                    loginHandler = new Handler(loginThread.getLooper());
                    loginHandler.removeCallbacks(this.loginTask);
                    // msg.obj is the PlatformDb, which LoginTask receives as values[1].
                    loginTask = new LoginTask(this, MSG_LOGIN, msg.obj);
                    loginHandler.post(this.loginTask);
                }
                break;
            case MSG_AUTH_ERROR:
                if (this.shareCallback != null) {
                    String desc = msg.obj == null ? "" : msg.obj.toString();
                    this.shareCallback.onPlatformUnchecked(desc);
                }
                Toast.makeText(getApplication(), R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                if (this.shareCallback != null) {
                    String desc = msg.obj == null ? "" : msg.obj.toString();
                    this.shareCallback.onPlatformChecked(desc);
                }
                break;
            case MSG_LOGIN:
                // A null user, meaning the server login failed, ends handling here with the
                // activity left open. First-time users also stop here.
                UserInfo2 bm = (UserInfo2) msg.obj;
                if (bm != null) {
                    bm.getNickname();
                    if (!bm.isFirst()) {
                        List channels = bm.getSubscribeChannels();
                        friends = UserSession.mergeSubscriptions(getApplication(), channels);
                        if (friends != null && friends.size() > 0) {
                            // The upload is posted to the same login thread that ran the code-6
                            // task.
                            this.loginHandler.removeCallbacks(friendsTask);
                            friendsTask = new LoginTask(this, MSG_Friends);
                            this.loginHandler.post(friendsTask);
                        } else {
                            finishLogin();
                        }
                    }
                }
                break;
            case MSG_Friends:
                finishLogin();
                break;
            default:
                break;
        }
        return false;
    }

    public void onCancel(Platform platform, int action) {
        // Only results of the user-info request are reported; other platform actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_CANCEL;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, this);
        }
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Code 2 is posted before code 5, so the login toast and server login start ahead of
            // the callback's onPlatformChecked.
            SettingsPrefs.setLoginFromLoginActivity(getApplication(), true);
            notifyLoginSuccess(platform.getDb(), res);
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, this);
        }
        System.out.println(res);
    }

    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, this);
        }
        t.printStackTrace();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before any platform call; onDestroy stops it again.
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        // Login and upload tasks still queued are removed before the thread reference is dropped,
        // so they never run after destruction.
        if (this.loginThread != null) {
            if (loginTask != null) {
                loginHandler.removeCallbacks(loginTask);
                loginTask = null;
            }
            if (friendsTask != null) {
                loginHandler.removeCallbacks(friendsTask);
                friendsTask = null;
            }
            loginThread.interrupt();
            this.loginThread = null;
        }
        // Empties the merged channel list and drops the reference.
        if (friends != null) {
            friends.clear();
            friends = null;
        }
        System.gc();
        super.onDestroy();
    }
}
