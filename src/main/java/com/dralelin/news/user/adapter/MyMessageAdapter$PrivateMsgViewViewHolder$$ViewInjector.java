/*
 * Generated ButterKnife binder for the private-message row holder: inject finds each required view
 * by id in source and stores it on the holder, and reset clears those fields again.
 */
package com.dralelin.news.user.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;

public class MyMessageAdapter$PrivateMsgViewViewHolder$$ViewInjector {
    public static void inject(Finder finder, MyMessageAdapter$PrivateMsgViewViewHolder target, Object source) {
        target.avatarImg = (CircleImageView) finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
        target.txt_user_name = (TextView) finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
        target.txt_private_msg_content = (TextView) finder.findRequiredView(source, R.id.txt_private_msg_content, "field 'txt_private_msg_content'");
        target.txt_private_msg_num = (TextView) finder.findRequiredView(source, R.id.txt_private_msg_num, "field 'txt_private_msg_num'");
        target.txt_comment_time = (TextView) finder.findRequiredView(source, R.id.txt_comment_time, "field 'txt_comment_time'");
        // The divider is stored as a plain View; a missing id makes findRequiredView fail with an
        // error naming the quoted field.
        target.my_msg_list_itme_bottom_line = finder.findRequiredView(source, R.id.my_msg_list_itme_bottom_line, "field 'my_msg_list_itme_bottom_line'");
    }

    /**
     * Nulls each reference set by inject so the holder releases the row's views.
     */
    public static void reset(MyMessageAdapter$PrivateMsgViewViewHolder target) {
        target.avatarImg = null;
        target.txt_user_name = null;
        target.txt_private_msg_content = null;
        target.txt_private_msg_num = null;
        target.txt_comment_time = null;
        target.my_msg_list_itme_bottom_line = null;
    }
}
