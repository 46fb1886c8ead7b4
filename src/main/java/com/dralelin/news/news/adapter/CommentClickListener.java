/*
 * Handles taps on one comment row, branching on the tapped view's id: the avatar opens that user's
 * profile, the comment body opens a reply popup, and the follow control either follows the author
 * or sends the user to log in first. Everything it does goes through the owning
 * NewsCommentAdapter, whose activity, selectedComment and userId it reads or writes, plus the
 * comment item fixed at construction.
 */
package com.dralelin.news.news.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.ui.LoginActivity;
import com.dralelin.news.user.ui.UserCenterv6Activity;

class CommentClickListener implements View.OnClickListener {
    final NewsCommentAdapter adapter;
    private Comment2 item;


    public CommentClickListener(NewsCommentAdapter adapter, Comment2 item, NewsCommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;

    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.avatar_img:
                UserInfo2 user = this.item.getUser();
                String userId = SettingsPrefs.getUserId(this.adapter.activity);
                String defaultUserId = SettingsPrefs.getDefaultUserId(this.adapter.activity);
                // Profiles are skipped for a missing user, user type 3, and the user whose id
                // matches the stored default user id.
                if(user != null && user.getUserType() != 3 && (TextUtils.isEmpty(defaultUserId) || !defaultUserId.equals(user.getUserId()))) {
                    Intent intent = new Intent(this.adapter.activity, UserCenterv6Activity.class);
                    // This reduces to "no one is logged in, or the avatar is someone else's": the
                    // userId extra is added in those cases and left out when the avatar is the
                    // logged-in user's own.
                    if(TextUtils.isEmpty(userId) || !TextUtils.isEmpty(userId) && !userId.equals(user.getUserId())) {
                        intent.putExtra("userId", user.getUserId());
                    }

                    intent.putExtra("enterType", 3);
                    this.adapter.activity.startActivityForResult(intent, 102);
                }
                break;
            case R.id.lay_comment:
                String nickname = this.item.getUser() != null ? this.item.getUser().getNickname() : "匿名用户";
                if(TextUtils.isEmpty(nickname)) {
                    // Reached only with a non-null user whose nickname is empty, because a null
                    // user already yields the non-empty fallback label.
                    int userType = this.item.getUser().getUserType();
                    // The nickname test is always false at this point, so only user type 3 shows
                    // its location; any other type gets the fallback label.
                    if(!TextUtils.isEmpty(this.item.getUser().getNickname()) || userType == 3) {
                        nickname = this.item.getUser().getLocation();
                    } else {
                        nickname = "匿名用户";
                    }
                }

                // Example: nickname "Tom" gives the hint "@Tom" followed by a tab, drawn in grey
                // by the font tag below.
                String replyTarget = "@" + nickname + "\t";
                String html = "<font color=\"#c2c2c2\">" + replyTarget + "</font>";
                Spanned hint = Html.fromHtml(html);
                // The comment is stored on the shared adapter before the popup opens, so the
                // comment being replied to can be read back from there.
                this.adapter.selectedComment = this.item;
                this.adapter.activity.showCommentPopup(hint);

                break;
            case R.id.lay_attention:
                // Set in both branches, whether the user then logs in or follows directly.
                this.adapter.activity.setNeedRefresh(true);
                String currentUserId = SettingsPrefs.getUserId(NewsApplication.getInstance());
                if (TextUtils.isEmpty(currentUserId)) {
                    UserInfo2 commentUser = this.item.getUser();
                    if (commentUser != null) {
                        // Keeps the author's id on the adapter while the login screen (request
                        // code 100) is open.
                        this.adapter.userId = commentUser.getUserId();
                    }

                    Intent loginIntent = new Intent(this.adapter.activity, LoginActivity.class);
                    loginIntent.putExtra("enterType", 7);
                    this.adapter.activity.startActivityForResult(loginIntent, 100);
                    ToastHelper.showHudToast(this.adapter.activity, R.drawable.sad, "登录后可关注");
                } else {
                    UserInfo2 commentUser = this.item.getUser();
                    if (commentUser != null) {
                        this.adapter.followUser(commentUser.getUserId());
                    }
                }
                break;
        }
    }
}
