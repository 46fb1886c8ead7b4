/*
 * Runs a blocking server call for ThirdLoginActivity on its login thread. The call is chosen by
 * the task's type, and the result goes back to the activity's handleMessage through UIHandler,
 * with the type reused as the message code.
 */
package com.dralelin.news.base;

import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.utils.UIHandler;

import com.dralelin.news.common.model.LoginResult2;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.user.account.BlockingUserApi;

class LoginTask implements Runnable {
    private PlatformDb db;
    private int type;
    final ThirdLoginActivity activity;

    public LoginTask(ThirdLoginActivity activity, Object... values) {
        this.activity = activity;
        // values[0] is the message code (6 for login, 7 for the channel upload). values[1], when
        // present, is the PlatformDb of the authorized platform.
        this.type = Integer.valueOf(values[0].toString());
        if (values.length < 2) return;
        this.db = values == null ? null : (PlatformDb) values[1];
    }

    public void run() {
        Message msg = new Message();
        msg.what = this.type;
        switch (this.type) {
            case 6:
                UserInfo2 bm = null;
                if (this.db != null) {
                    LoginResult2 br;
                    String platformType = db.getPlatformNname();
                    // A platform named TencentWeibo selects mode 2; any other or empty name
                    // selects mode 1.
                    int mode = (!TextUtils.isEmpty(platformType) && platformType.equals("TencentWeibo")) ? 2 : 1;
                    br = BlockingUserApi.thirdPartyLogin(mode, db.getUserId(), db.getUserName(), db.getUserIcon());
                    if (br != null && br.isSuccess()) {
                        // msg.obj stays null when the server call fails or returns no data.
                        bm = br.getData() == null ? null : (UserInfo2) br.getData();
                    }
                }
                msg.obj = bm;
                break;
            case 7:
                msg.obj = BlockingUserApi.updateInterestedChannels(activity.friends);
                break;
        }
        // The message is sent even when obj is null, so the activity always learns that the task
        // ended.
        UIHandler.sendMessage(msg, this.activity);
    }
}
