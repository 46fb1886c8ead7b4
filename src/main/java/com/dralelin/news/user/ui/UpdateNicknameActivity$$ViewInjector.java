/*
 * Binds the nickname screen's four views into an UpdateNicknameActivity. Clicks on its back and
 * set buttons go to the activity's single onClick, which tells them apart by view id. reset nulls
 * the same four fields again.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class UpdateNicknameActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.UpdateNicknameActivity target, Object source) {
    View view;
    // The quoted description names the field and method that depend on this id, and
    // findRequiredView uses it in the error it raises when the view is absent.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mNicknameEdt = (android.widget.EditText) finder.findRequiredView(source, R.id.nickname_edt, "field 'mNicknameEdt'");
    view = finder.findRequiredView(source, R.id.set_btn, "field 'setBtn' and method 'onClick'");
    target.setBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the references that inject assigned are cleared; the click listeners stay attached to
   * their views.
   */
  public static void reset(com.dralelin.news.user.ui.UpdateNicknameActivity target) {
    target.backBtn = null;
    target.mNicknameEdt = null;
    target.setBtn = null;
    target.toolbar = null;
  }
}
