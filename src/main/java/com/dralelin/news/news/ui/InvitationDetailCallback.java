/*
 * Maps popup actions from the comment list onto the invitation detail activity. Action 0 copies
 * the chosen comment, 1 opens a reply box, and other values are ignored; index and position pass
 * through unchanged.
 */
package com.dralelin.news.news.ui;

import com.dralelin.news.news.adapter.PopupActionListener;

class InvitationDetailCallback implements PopupActionListener
{
    final InvitationDetailActivity activity;

    InvitationDetailCallback(InvitationDetailActivity invitationdetailactivity)
    {
        activity = invitationdetailactivity;
    }

    @Override
    public void onPopupAction(int action, int index, int position)
    {
        switch(action)
        {
        case 0:
            activity.copyComment(index, position);
            break;
        case 1:
            activity.showReplyBox(index, position);
            break;
        default:
            break;
        }
    }
}
