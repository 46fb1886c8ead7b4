/*
 * Turns ShareSDK platform callbacks into PlatformCheckCallback calls, and points the picture
 * result at bgImageView. authorize stores the callback, registers this activity as the platform's
 * listener and calls showUser(null). The onComplete, onError and onCancel methods all go through
 * notify, which wraps the platform name in a Message for UIHandler with this as the
 * Handler.Callback. handleMessage then reports to the stored callback, and shows a toast for a
 * cancel or an error.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.dralelin.news.R;
import com.dralelin.news.base.SetAvatarBaseActivity;

import java.util.HashMap;

/**
 * Base of the profile editor: the avatar / background picture flow of SetAvatarBaseActivity
 * (camera, gallery, crop; the popup's buttons go to popupParent) joined with the platform
 * authorization of ThirdLoginActivity (authorize = loginWithCallback, reported to a
 * PlatformCheckCallback).
 */
public class NewThirdLoginActivity extends SetAvatarBaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * These codes are only compared within this class, so they just need to differ from one
     * another.
     */
    private final static int MSG_AUTH_CANCEL = 3;
    private final static int MSG_AUTH_ERROR = 4;
    private final static int MSG_AUTH_COMPLETE = 5;

    /** The picked picture lands here when the background (not the avatar) is changed. */
    protected ImageView bgImageView;
    /** Click listener of the picture popup's buttons (default avatar, camera, gallery). */
    protected View.OnClickListener popupParent = avatarClickListener;

    /**
     * Holds only the latest callback, so a second authorize before the first answers sends both
     * results to the newer callback.
     */
    private PlatformCheckCallback checkCallback;

    /**
     * true: the picture replaces the avatar (100 px crop); false: the user-centre background
     * (500 px crop).
     */
    public void setChangeHeaderMode(boolean header) {
        circleAvatarEnabled = header;
        setSmallSize(header);
    }

    /**
     * Asks the platform for the user's authorization; the outcome goes to callback with the
     * platform's name.
     */
    public void authorize(Platform platform, int loginType, PlatformCheckCallback callback) {
        this.checkCallback = callback;
        // The listener is attached before showUser, so no result can arrive before it is set.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set on every result, whatever the request code, before the inherited handling reads it.
        plainAvatarView = bgImageView;
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean handleMessage(Message msg) {
        // desc is the platform name that notify stored, or empty when obj is null.
        String desc = msg.obj == null ? "" : msg.obj.toString();
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                if (this.checkCallback != null) {
                    this.checkCallback.onPlatformUnchecked(desc);
                }
                Toast.makeText(getApplication(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR:
                if (this.checkCallback != null) {
                    this.checkCallback.onPlatformUnchecked(desc);
                }
                Toast.makeText(getApplication(), R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                if (this.checkCallback != null) {
                    this.checkCallback.onPlatformChecked(desc);
                }
                break;
            default:
                break;
        }
        // Returning false tells Handler the message was not fully consumed, so its own
        // handleMessage may still run.
        return false;
    }

    private void notify(int what, Platform platform, int action) {
        // Only ACTION_USER_INFOR results are forwarded; a callback for any other action is dropped
        // and never reaches checkCallback.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = platform.getName();
            UIHandler.sendMessage(msg, this);
        }
    }

    public void onCancel(Platform platform, int action) {
        notify(MSG_AUTH_CANCEL, platform, action);
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        notify(MSG_AUTH_COMPLETE, platform, action);
    }

    public void onError(Platform platform, int action, Throwable t) {
        notify(MSG_AUTH_ERROR, platform, action);
    }
}
