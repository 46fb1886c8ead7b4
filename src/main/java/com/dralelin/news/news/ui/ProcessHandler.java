/*
 * Forwards each message to ProcessFragment.handleMessage on the handler's thread, holding the
 * fragment weakly so messages arriving after it is collected are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ProcessHandler extends Handler {
    private final WeakReference fragmentRef;

    public ProcessHandler(ProcessFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ProcessFragment fragment = (ProcessFragment) fragmentRef.get();
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }
}
