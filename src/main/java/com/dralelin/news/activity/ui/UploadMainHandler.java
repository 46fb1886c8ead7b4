/*
 * Routes messages posted to this handler to UploadMainFragment.handleMessage, holding the fragment
 * weakly so queued messages don't keep it reachable.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UploadMainHandler extends Handler {

    private final WeakReference fragmentRef;

    public UploadMainHandler(UploadMainFragment fragment) {
        super();
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        UploadMainFragment fragment = (UploadMainFragment) fragmentRef.get();
        // Messages arriving after the fragment has been collected are dropped.
        if (fragment != null) {
            fragment.handleMessage(message);
        }
    }
}
