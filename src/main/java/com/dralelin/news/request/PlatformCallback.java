/*
 * Turns each PlatformApi result into a Message with the code as what and the payload as obj, and
 * drops it when that PlatformApi has no Handler.
 */
package com.dralelin.news.request;

import android.os.Message;

class PlatformCallback implements ResultCallback{

    final PlatformApi owner;

    PlatformCallback(PlatformApi api){
        owner = api;
    }

    @Override
    public void onResult(int code, Object msg) {
        if (owner.handler != null) {
            Message tmp = owner.handler.obtainMessage();
            tmp.what = code;
            tmp.obj = msg;
            owner.handler.sendMessage(tmp);
        }
    }

}
