/*
 * Forwards ShareSDK results to a MessageCallback, passing along the image path given at
 * construction so the caller can tell which shared image the result belongs to. With the
 * no-argument constructor the listener stays null, and every callback does nothing beyond error
 * logging.
 */
package com.dralelin.news.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.email.Email;

import com.dralelin.news.activity.ui.MessageCallback;
import com.dralelin.news.common.util.Logger;

import java.util.HashMap;

public class OneKeyShareCallbackActivity implements PlatformActionListener {

    private MessageCallback mShareListner;
    private String mShareImagePath;


    public OneKeyShareCallbackActivity(){

    }
    public OneKeyShareCallbackActivity(MessageCallback l, String sharePath){
        mShareListner = l;
        mShareImagePath = sharePath;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if(mShareListner != null) //取消分享
            mShareListner.onMessage(mShareImagePath);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap res) {
        // A completion on the email platform is never reported to the listener, while SMS
        // completions are, unlike in OneKeyShareCallback.
        if(!(platform instanceof Email)) {
            if(mShareListner != null) //分享成功
                mShareListner.onSuccess(mShareImagePath);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Logger.error("error  = " + throwable.toString());
        if(mShareListner != null) //分享失败
            mShareListner.onFailure(mShareImagePath);
    }
}
