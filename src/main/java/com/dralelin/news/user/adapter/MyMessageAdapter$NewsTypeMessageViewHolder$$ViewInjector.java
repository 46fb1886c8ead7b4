/*
 * Generated ButterKnife binder for the news-type message row holder: inject looks up each view by
 * resource id inside source, casts it to the field's type and stores it on the holder, and reset
 * nulls those fields again. The holder's constructor reaches inject through ButterKnife.inject, so
 * each id here has to exist in the inflated news row layout and match the holder's @InjectView
 * annotations.
 */
package com.dralelin.news.user.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

public class MyMessageAdapter$NewsTypeMessageViewHolder$$ViewInjector {
    public static void inject(Finder finder, MyMessageAdapter$NewsTypeMessageViewHolder target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout missing any of these views stops binding at that line.
        target.avatarImg = (CircleImageView) finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
        target.mTxtUserName = (TextView) finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
        target.mTxtMessageInfoTime = (TextView) finder.findRequiredView(source, R.id.txt_comment_time, "field 'mTxtMessageInfoTime'");
        target.txt_user = (TextView) finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
        target.ll_user = (LinearLayout) finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
        target.txt_comment_content = (TextView) finder.findRequiredView(source, R.id.txt_comment_content, "field 'txt_comment_content'");
        target.txt_other_comment_content = (TextView) finder.findRequiredView(source, R.id.txt_other_comment_content, "field 'txt_other_comment_content'");
        target.ll_news_title = (TextView) finder.findRequiredView(source, R.id.txt_news_title, "field 'll_news_title'");
        // The bottom divider is stored as a plain View, so no cast is needed.
        target.my_msg_list_itme_bottom_line = finder.findRequiredView(source, R.id.my_msg_list_itme_bottom_line, "field 'my_msg_list_itme_bottom_line'");
        target.tv_voteCount = (TextView) finder.findRequiredView(source, R.id.tv_voteCount, "field 'tv_voteCount'");
        target.lay_vote = (RelativeLayout) finder.findRequiredView(source, R.id.lay_vote, "field 'lay_vote'");
        target.im_vote = (ImageView) finder.findRequiredView(source, R.id.im_vote, "field 'im_vote'");
        target.tv_one = (TextView) finder.findRequiredView(source, R.id.tv_one, "field 'tv_one'");
    }

    /**
     * Clears every view reference set by inject so the holder stops pointing at the released
     * views.
     */
    public static void reset(MyMessageAdapter$NewsTypeMessageViewHolder target) {
        target.avatarImg = null;
        target.mTxtUserName = null;
        target.mTxtMessageInfoTime = null;
        target.txt_user = null;
        target.ll_user = null;
        target.txt_comment_content = null;
        target.txt_other_comment_content = null;
        target.ll_news_title = null;
        target.my_msg_list_itme_bottom_line = null;
        target.tv_voteCount = null;
        target.lay_vote = null;
        target.im_vote = null;
        target.tv_one = null;
    }
}
