/*
 * Forwards messages to NewsDetailActivity.handleMessage_ while holding the activity only weakly,
 * so queued messages do not keep a destroyed activity alive.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DetailHandler extends Handler
{

    private final WeakReference activityRef;

    public DetailHandler(NewsDetailActivity newsdetailactivity)
    {
        activityRef = new WeakReference(newsdetailactivity);
    }

    public void handleMessage(Message message)
    {
        NewsDetailActivity newsdetailactivity = (NewsDetailActivity)activityRef.get();
        // get() returns null once the activity has been collected, and the message is then
        // dropped.
        if(newsdetailactivity != null)
            newsdetailactivity.handleMessage_(message);
    }
}
