/*
 * Main-thread handler for the invitation detail screen that holds the activity weakly and returns
 * early once it has been collected. Code 0 goes to showMessage; codes 405 and 406 cast obj to
 * CommentListResponse and pass it to setNoteData; other codes are dropped.
 */
package com.dralelin.news.news.ui;

import android.os.Handler;
import android.os.Message;

import com.dralelin.news.common.model.CommentListResponse;

import java.lang.ref.WeakReference;

class InvitationDetailHandler extends Handler
{
    private final WeakReference activityRef;

    public InvitationDetailHandler(InvitationDetailActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        InvitationDetailActivity activity;
        super.handleMessage(message);
        activity = (InvitationDetailActivity)activityRef.get();
        if(activity == null)
        {
            return;
        }
        switch(message.what)
        {
        case 0:
            activity.showMessage(message);
            break;
        case 405:
            // Passing message.what tells setNoteData whether 405 or 406 arrived; obj must be a
            // CommentListResponse or the cast throws.
            activity.setNoteData((CommentListResponse)message.obj, message.what);
            break;
        case 406:
            activity.setNoteData((CommentListResponse)message.obj, message.what);
            break;
        default:
            break;
        }
    }
}
