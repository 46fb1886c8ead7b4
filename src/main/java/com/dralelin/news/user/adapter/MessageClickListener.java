/*
 * Handles taps on a message row: the avatar or a user name opens that user's profile, and comment
 * text shows the adapter's popup above the view and sets up its actions. The user id and type come
 * from altMessages or messages, chosen by the adapter's useAltList flag and indexed by the stored
 * position. No profile opens for an empty id, for user type 3 or for the default user id.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.model.MessageInfo;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.UserCenterv6Activity;

/*
用户跳转
 */
class MessageClickListener implements View.OnClickListener {
    final MyMessageAdapter adapter;
    private int position;
    private int replyPosition;

    public MessageClickListener(MyMessageAdapter adapter, int position, int replyPosition) {
        this.adapter = adapter;
        this.position = position;
        this.replyPosition = replyPosition;
    }

    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {

            case R.id.avatar_img:
            case R.id.txt_user_name:
            case R.id.txt_user:
                String user_id;
                int type;
                // Both lists are indexed by the same position, so position has to be valid for
                // whichever list is active.
                if (this.adapter.useAltList) {
                    user_id = ((MessageInfo) this.adapter.altMessages.get(this.position)).userId;
                    type = ((MessageInfo) this.adapter.altMessages.get(this.position)).userType;
                } else {
                    user_id = ((CommentInfo) this.adapter.messages.get(this.position)).userId;
                    type = ((CommentInfo) this.adapter.messages.get(this.position)).userType;
                }

                // For txt_user the id becomes the replied-to user's id from messages, while type
                // stays the row author's.
                if (view.getId() == R.id.txt_user) {
                    user_id = ((CommentInfo) this.adapter.messages.get(this.position)).replyUser.userId;
                }
                String localUserId = SettingsPrefs.getUserId(this.adapter.activity);
                String defaultUserId = SettingsPrefs.getDefaultUserId(this.adapter.activity);

                // Example: user_id "42" with type 1 and a different default id opens the profile;
                // type 3 or an empty id does nothing.
                if (!TextUtils.isEmpty(user_id) && type != 3)
                {
                    if (TextUtils.isEmpty(defaultUserId) || !defaultUserId.equals(user_id))
                    {
                        intent = new Intent(this.adapter.activity, UserCenterv6Activity.class);
                        // userId is added only when nobody is logged in or the target differs from
                        // the local user; tapping your own name opens the profile without that
                        // extra.
                        if (TextUtils.isEmpty(localUserId)) {
                            intent.putExtra("userId", user_id);
                        } else if (!TextUtils.isEmpty(localUserId) && !localUserId.equals(user_id)) {
                            intent.putExtra("userId", user_id);
                        }
                        intent.putExtra("enterType", 3);
                        // Request code 102 lets the activity pick out this result in
                        // onActivityResult.
                        this.adapter.activity.startActivityForResult(intent, 102);
                    }
                }
                break;
            case R.id.txt_comment_content:
                // The negative y offset lifts the popup by the view height plus the popup height,
                // so it sits directly above the tapped text.
                this.adapter.popupWindow.showAsDropDown(view, 0, -(view.getHeight() + this.adapter.popupHeight));
                // The clicked view id tells setupPopupActions which text was tapped, together with
                // the row and reply positions.
                this.adapter.setupPopupActions(this.position, R.id.txt_comment_content, this.replyPosition);
                break;
            case R.id.txt_other_comment_content:
                this.adapter.popupWindow.showAsDropDown(view, 0, -(view.getHeight() + this.adapter.popupHeight));
                this.adapter.setupPopupActions(this.position, R.id.txt_other_comment_content, this.replyPosition);
                break;

            default:
                break;
        }
    }
}
