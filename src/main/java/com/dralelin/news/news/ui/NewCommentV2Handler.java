/*
 * Handler for the second comment screen that resets list state on each message and passes results
 * for codes 59 and 7 to loadComments. It keeps two activity references: a strong one for the list
 * reset and a weak one for delivery, which the constructor receives as separate arguments.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.CommentResponse;

import java.lang.ref.WeakReference;

class NewCommentV2Handler extends Handler
{
    final NewCommentV2Activity activity;
    private final WeakReference activityRef;

    public NewCommentV2Handler(NewCommentV2Activity newcommentv2activity, NewCommentV2Activity activity1)
    {
        super();
        activity = newcommentv2activity;
        activityRef = new WeakReference(activity1);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        NewCommentV2Activity newcommentv2activity = (NewCommentV2Activity)activityRef.get();
        // The refresh indicator stops and loadingMore clears for every message, before the code is
        // checked.
        activity.listView.stopRefresh();
        activity.loadingMore = false;
        switch(message.what)
        {
        default:
            return;
        case 59:
        case 7:
            // obj must be a CommentResponse; message.what is passed along, so loadComments
            // receives 59 or 7.
            newcommentv2activity.loadComments((CommentResponse)message.obj, message.what);
            return;
        }
    }
}
