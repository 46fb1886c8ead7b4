/*
 * Binds and unbinds the ten view fields of a news comment row holder. inject looks up each field's
 * id inside source through Butter Knife's finder, which fails with the quoted field description
 * when a required view is absent. reset sets every field back to null so the holder no longer
 * references the row's views.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

public class NewsCommentAdapter$CommentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsCommentAdapter.CommentViewHolder target, Object source) {
    // Each lookup is cast to the field's declared type; frontLine needs no cast because it is a
    // plain View.
    target.avatarImg = (CircleImageView) finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.channelImg = (ImageView) finder.findRequiredView(source, R.id.channel_img, "field 'channelImg'");
    target.channelBgImg = (CircleView) finder.findRequiredView(source, R.id.channel_bg_img, "field 'channelBgImg'");
    target.mTxtUserName = (TextView) finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.mTxtCommentContent = (TextView) finder.findRequiredView(source, R.id.txt_comment_content, "field 'mTxtCommentContent'");
    target.mTxtCommentTime = (TextView) finder.findRequiredView(source, R.id.txt_comment_time, "field 'mTxtCommentTime'");
    target.mTxtAddOne = (TextView) finder.findRequiredView(source, R.id.addOne, "field 'mTxtAddOne'");
    target.mLayAttention = (TextView) finder.findRequiredView(source, R.id.lay_attention, "field 'mLayAttention'");
    target.mLayComment = (TextView) finder.findRequiredView(source, R.id.lay_comment, "field 'mLayComment'");
    target.frontLine = finder.findRequiredView(source, R.id.lay_attention_front_line, "field 'frontLine'");
  }

  /**
   * Must mirror inject field for field; a field handled in only one of the two would stay bound or
   * never be bound.
   */
  public static void reset(NewsCommentAdapter.CommentViewHolder target) {
    target.avatarImg = null;
    target.channelImg = null;
    target.channelBgImg = null;
    target.mTxtUserName = null;
    target.mTxtCommentContent = null;
    target.mTxtCommentTime = null;
    target.mTxtAddOne = null;
    target.mLayAttention = null;
    target.mLayComment = null;
    target.frontLine = null;
  }
}
