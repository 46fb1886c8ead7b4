/*
 * Binds SetNicknameActivity's views for ButterKnife. inject looks up the nickname field, next
 * button, nick layout and toolbar by id, stores them in the activity's fields, and sends clicks on
 * the button and the layout to the activity's onClick. reset sets those fields back to null.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class SetNicknameActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.SetNicknameActivity target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // bound id must exist in the inflated layout.
    target.mNicknameTv = (android.widget.EditText) finder.findRequiredView(source, R.id.nickname_tv, "field 'mNicknameTv'");
    View view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nick_lay, "field 'nickLay' and method 'onClick'");
    target.nickLay = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  public static void reset(com.dralelin.news.user.ui.SetNicknameActivity target) {
    target.mNicknameTv = null;
    target.nextBtn = null;
    target.nickLay = null;
    target.toolbar = null;
  }
}
