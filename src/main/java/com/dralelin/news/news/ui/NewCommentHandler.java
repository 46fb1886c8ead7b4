/*
 * Main-thread handler for the comment screen that reaches the activity through a weak reference
 * and returns early once the activity has been collected. Its switch sends each message to at most
 * one activity method.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewCommentHandler extends Handler
{
    private final WeakReference activityRef;

    public NewCommentHandler(NewCommentActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        NewCommentActivity activity = (NewCommentActivity)activityRef.get();
        if (activity == null)
        {
            return;
        }
        // 0 reports a load error; 7 and 59 (the pull-to-refresh page) hand the comments result on;
        // other codes are dropped.
        switch(message.what)
        {
        default:
            return;
        case 0:
            activity.showLoadError(message);
            return;
        case 7:
        case 59:
            break;
        }
        // Reached only through the break in the 7 and 59 case, because every other case returns
        // first.
        activity.handleCommentsResult(message);
    }
}
