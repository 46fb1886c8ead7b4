/*
 * Handles the result message of a comment submission on the main thread and updates
 * AddCommentActivity to match. Every message first dismisses the loading dialog and re-enables
 * submitting. Then what 0 shows an error toast. What 8 clears the input, asks any open detail or
 * image screen to refresh its counts, and finishes with RESULT_OK carrying the comment count.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.util.ToastHelper;

class AddCommentHandler extends Handler
{

    /**
     * Strong reference to the activity whose dialog, input field and flags this handler changes.
     */
    final AddCommentActivity activity;

    AddCommentHandler(AddCommentActivity addcommentactivity)
    {
        super();
        activity = addcommentactivity;
    }

    public void handleMessage(Message message)
    {
        // Runs before the switch, so even an unrecognized what value leaves the screen usable
        // again.
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        activity.canSubmit = true;
        switch(message.what)
        {
        default:
            return;

        case 0: // '\0'
            ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.error, "");
            return;

        case 8: // '\b'
            ToastHelper.showHudToast(activity.getApplicationContext(), R.drawable.hook, "\u63d0\u4ea4\u8bc4\u8bba\u6210\u529f");
            activity.commentInput.setText("");
            // ActivityStack finds the screen by class name; a null result means no such screen is
            // open, and the refresh is skipped.
            Activity activity1 = ActivityStack.getInstance().findActivityByClassName("NewsDetailActivity");
            if(activity1 != null)
                ((NewsDetailActivity)activity1).getNewsCommentCount();
            Activity activity2 = ActivityStack.getInstance().findActivityByClassName("ImageActivity");
            if(activity2 != null)
                ((ImageActivity)activity2).requestNewsStats();
            // The caller reads the count back from the "number" extra in its activity result.
            Intent intent = activity.getIntent().putExtra("number", activity.commentCount);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finishWithTransition();
            return;
        }
    }
}
