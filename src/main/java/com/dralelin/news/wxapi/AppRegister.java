/*
 * Registers the given app id string with WeChat through WXAPIFactory every time this receiver gets
 * a broadcast, whatever the intent.
 */
package com.dralelin.news.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //【将应用的appId注册到微信】
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
