/*
 * An Android handler that refers to its adapter only through a weak reference, so queued messages
 * do not keep the adapter from being garbage-collected.
 */
package com.dralelin.news.news.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakAdapterHandler extends Handler {

    private final WeakReference adapterRef;

    public WeakAdapterHandler(NewCommentAdapter adapter) {
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        NewCommentAdapter adapter = (NewCommentAdapter) adapterRef.get();
        int what = msg.what;
    }
}
