/*
 * Binds the password screen's seven views into an UpdatePasswordActivity. Clicks on the back
 * button, the set button and the forgot-password text all go to the activity's one onClick, which
 * branches on view id. reset nulls those seven fields again.
 */
package com.dralelin.news.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class UpdatePasswordActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.user.ui.UpdatePasswordActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout and these ids must stay in step.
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
    // The three password inputs get no listeners; they are only read when the set button is
    // pressed.
    target.mOldPwdEdt = (android.widget.EditText) finder.findRequiredView(source, R.id.old_password_edt, "field 'mOldPwdEdt'");
    target.mNewPwdEdt = (android.widget.EditText) finder.findRequiredView(source, R.id.new_password_edt, "field 'mNewPwdEdt'");
    target.mConfirmPwdEdt = (android.widget.EditText) finder.findRequiredView(source, R.id.confirm_new_password_edt, "field 'mConfirmPwdEdt'");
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
    view = finder.findRequiredView(source, R.id.forget_pwd_tv, "field 'mTxtForgetPwd' and method 'onClick'");
    target.mTxtForgetPwd = (android.widget.TextView) view;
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
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  public static void reset(com.dralelin.news.user.ui.UpdatePasswordActivity target) {
    target.backBtn = null;
    target.mOldPwdEdt = null;
    target.mNewPwdEdt = null;
    target.mConfirmPwdEdt = null;
    target.setBtn = null;
    target.mTxtForgetPwd = null;
    target.toolbar = null;
  }
}
