/*
 * Handler tied to a MyMessageAdapter through a WeakReference, so queued messages do not keep the
 * adapter alive. handleMessage fetches the adapter, which may be null once collected, before
 * switching on message.what.
 */
package com.dralelin.news.user.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {

    private final WeakReference adapterRef;

    public MessageHandler(MyMessageAdapter myMessageAdapter) {
        this.adapterRef = new WeakReference(myMessageAdapter);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        MyMessageAdapter mMessageAdapter = (MyMessageAdapter)adapterRef.get();
        switch (message.what) {

            default:
                break;
        }
    }
}
