/*
 * Binds ChatActivity's annotated view fields to the views found in source, attaches click
 * listeners to the face, send and back buttons, and lets reset drop those field references again.
 */
package com.dralelin.news.user.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.FaceRelativeLayout;

public class ChatActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView with a description naming the field or method it
   * serves. The face and send views share the local variable view, so the same object is both
   * stored in its field and given a listener. The back button only gets a listener because
   * ChatActivity keeps no field for it.
   */
  public static void inject(Finder finder, final com.dralelin.news.user.ui.ChatActivity target, Object source) {
    target.mTitletv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'mTitletv'");
    target.facelayout = (FaceRelativeLayout) finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'facelayout'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_face, "field 'mFaceBtn' and method 'Button'");
    target.mFaceBtn = (ImageView) view;
    view.setOnClickListener(
      new ChatButtonClickListener(target)
      );
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'Button'");
    target.mSendBtn = (Button) view;
    view.setOnClickListener(
      new ChatSendClickListener(target)
      );
    target.mSendMsg = (EditText) finder.findRequiredView(source, R.id.et_sendmessage, "field 'mSendMsg'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    finder.findRequiredView(source, R.id.back_btn, "method 'Button'").setOnClickListener(
      new ChatBackClickListener(target)
    );
  }

  /**
   * Clears only the seven fields set in inject; the click listeners stay attached to their views.
   */
  public static void reset(com.dralelin.news.user.ui.ChatActivity target) {
    target.mTitletv = null;
    target.facelayout = null;
    target.mFaceBtn = null;
    target.mSendBtn = null;
    target.mSendMsg = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
