/*
 * Handler that reaches its DynamicAdapter only through a weak reference, so a queued message does
 * not keep the adapter reachable; get() can return null once the adapter is collected.
 */
package com.dralelin.news.user.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdapterHandler extends Handler {
    private final WeakReference adapterRef;

    public AdapterHandler(DynamicAdapter adapter) {
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        DynamicAdapter adapter = (DynamicAdapter) adapterRef.get();
        switch (msg.what) {
        }
    }
}
