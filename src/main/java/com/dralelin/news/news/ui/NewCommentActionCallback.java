/*
 * Maps reply actions from the comment list onto the comment activity. Action 0 copies the comment
 * text, 1 opens the reply box, 2 shares the news, and any other value is ignored; the group,
 * position and child indexes pass through unchanged.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.news.adapter.ReplyActionListener;

class NewCommentActionCallback implements ReplyActionListener
{
    final NewCommentV2Activity activity;

    NewCommentActionCallback(NewCommentV2Activity newcommentv2activity)
    {
        activity = newcommentv2activity;
    }

    @Override
    public void onAction(int action, int groupPosition, int position, int childPosition)
    {
        switch(action)
        {
        case 0:
            activity.copyCommentText(groupPosition, position, childPosition);
            break;
        case 1:
            activity.openReplyBox(groupPosition, position, childPosition);
            break;
        case 2:
            activity.shareNews(groupPosition, position, childPosition);
            break;
        default:
            break;
        }
    }
}
