package com.dralelin.news.user.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter weakly, so queued messages do not keep it reachable.
 */
class AdapterHandler extends Handler {
    private final WeakReference adapterRef;

    public AdapterHandler(MyMessageAdapter2 adapter) {
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Becomes null once the adapter has been collected.
        MyMessageAdapter2 adapter = (MyMessageAdapter2) adapterRef.get();
        switch (msg.what) {
        }
    }
}
