/*
 * Forwards each result code and payload from a NewsApi request to that NewsApi's Handler as a
 * Message, and drops it when no Handler was set.
 */
package com.dralelin.news.request;

import android.os.Message;

class ApiCallback implements ResultCallback {

    final NewsApi owner;

    ApiCallback(NewsApi api){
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
