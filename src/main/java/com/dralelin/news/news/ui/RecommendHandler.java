/*
 * Passes every message unchanged to RecommendImgFragment.handleMessage; the weak reference lets
 * the fragment be collected while messages are queued, after which they are ignored.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RecommendHandler extends Handler {
    private final WeakReference fragmentRef;

    public RecommendHandler(RecommendImgFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        RecommendImgFragment fragment = (RecommendImgFragment) fragmentRef.get();
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }
}
