/*
 * Click listener for one comment row, fixed to a group and child position. Avatar and name clicks
 * pass the comment's author to the adapter, a reply-name click passes the comment itself, and
 * reply buttons show the adapter's popup and bind its actions to this row.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.UserInfo2;

class CommentItemClickListener implements View.OnClickListener {
    final GroupedCommentAdapter adapter;
    private int groupPosition;
    private int childPosition;
    /**
     * The positions are captured once, so a listener must be rebuilt whenever its row is bound to
     * another comment.
     */
    public CommentItemClickListener(GroupedCommentAdapter adapter, int groupPosition, int childPosition) {
        this.adapter=adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        Comment2 mComment2 = adapter.getCommentAt(groupPosition, childPosition);
        UserInfo2 userInfo2 = adapter.getCommentAt(groupPosition, childPosition).getUser();
        switch (view.getId()) {
            case R.id.iv_heard:
            case R.id.tv_name:
            case R.id.iv_heard2:
            case R.id.tv_name2:
                adapter.handleUserClick(userInfo2, null);

                break;

            case R.id.tv_reply_name:
                adapter.handleUserClick(null, mComment2);
                break;
            case R.id.tv_reply_reply:
            case R.id.tv_reply:
            case R.id.tv_reply2:
                // A y offset of minus the view height minus popupOffset lifts the popup above the
                // anchor: a height of 60 and an offset of 10 give -70.
                adapter.popupWindow.showAsDropDown(view,0,-(view.getHeight()+adapter.popupOffset));
                adapter.bindPopupActions(groupPosition, childPosition, view.getId());

                break;
            default:
                break;
        }
    }
}
