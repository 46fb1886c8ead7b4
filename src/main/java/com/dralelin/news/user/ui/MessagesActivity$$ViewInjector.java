/*
 * Binds MessagesActivity to its layout. It fills toolbar and attaches one forwarding listener to
 * each of four views, each listener calling the method named in that view's description string.
 * findRequiredView uses the description in its error when an id is missing, so a layout without
 * one of these ids fails at inject time. reset clears only toolbar, and the listeners stay on
 * their views.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

/**
 * Injects the views and click listeners of com.dralelin.news.user.ui.MessagesActivity
 */
public class MessagesActivity$$ViewInjector {
  /**
   * source is whatever ButterKnife.inject was given; here it is the activity itself, after
   * setContentView.
   */
  public static void inject(Finder finder, final MessagesActivity target, Object source) {
    View view;
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'Button'");
    view.setOnClickListener(new MessagesBackClickListener(target));
    view = finder.findRequiredView(source, R.id.private_msg_lay, "method 'privateMsgClickListener'");
    view.setOnClickListener(new MessagesPrivateMsgClickListener(target));
    view = finder.findRequiredView(source, R.id.reply_me_lay, "method 'replyToMeClickListener'");
    view.setOnClickListener(new MessagesReplyToMeClickListener(target));
    view = finder.findRequiredView(source, R.id.praise_me_lay, "method 'praiseToMeClickListener'");
    view.setOnClickListener(new MessagesPraiseToMeClickListener(target));
  }

  public static void reset(MessagesActivity target) {
    target.toolbar = null;
  }
}
