/*
 * Binds the registration screen's views to RegisterActivity's fields, attaches click listeners to
 * its seven clickable views, and clears those fields again on teardown. inject looks up each view
 * by id in the given source and casts it to the field's declared type. A clickable view also gets
 * a listener object that holds the activity. reset nulls every field that inject sets. inject has
 * to run after the layout exists, because every lookup is required.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.MyScrollView;

/**
 * Injects the views and click listeners of com.dralelin.news.user.ui.RegisterActivity
 *
 */
public class RegisterActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws rather than returning null when the id is absent, and the
   * quoted text names the field and method so the failure says what was missing. A view whose
   * layout type does not match its field's cast fails here with a ClassCastException.
   */
  public static void inject(Finder finder, final com.dralelin.news.user.ui.RegisterActivity target, Object source) {
    target.scrollSv = (MyScrollView) finder.findRequiredView(source, R.id.scroll_sv, "field 'scrollSv'");
    // One local is reused for each clickable view, so the same instance receives both the field
    // assignment and its listener.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new RegisterBackClickListener(target)
    );
    target.mPhoneEdt = (EditText) finder.findRequiredView(source, R.id.phone_edt, "field 'mPhoneEdt'");
    target.mPwdEdt = (EditText) finder.findRequiredView(source, R.id.pwd_edt, "field 'mPwdEdt'");
    target.mCodeEdt = (EditText) finder.findRequiredView(source, R.id.code_edt, "field 'mCodeEdt'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'onClick'");
    target.mCodeBtn = (TextView) view;
    view.setOnClickListener(
      new RegisterCodeClickListener(target)
    );
    target.mTimeBtn = (Button) finder.findRequiredView(source, R.id.time_btn, "field 'mTimeBtn'");
    target.mAgreeCk = (CheckBox) finder.findRequiredView(source, R.id.agree_ck, "field 'mAgreeCk'");
    // point is bound to ponit_left and pointr to ponit, so the ids and field names do not pair up
    // by spelling; keep this mapping when renaming either side.
    target.point = (TextView) finder.findRequiredView(source, R.id.ponit_left, "field 'point'");
    target.pointr = (TextView) finder.findRequiredView(source, R.id.ponit, "field 'pointr'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'accountTv' and method 'onClick'");
    target.accountTv = (TextView) view;
    view.setOnClickListener(
      new RegisterLoginClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = (Button) view;
    view.setOnClickListener(
      new RegisterButtonClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.sina_btn, "field 'sinaBtn' and method 'onClick'");
    target.sinaBtn = (Button) view;
    view.setOnClickListener(
      new RegisterSinaClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.tencent_btn, "field 'tencentBtn' and method 'onClick'");
    target.tencentBtn = (Button) view;
    view.setOnClickListener(
      new RegisterTencentClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.terms_service_tv, "field 'termsServiceTv' and method 'onClick'");
    target.termsServiceTv = (TextView) view;
    view.setOnClickListener(
      new RegisterTermsClickListener(target)
    );
    // toolbar is assigned last; RegisterActivity.onCreate hands it to setSupportActionBar right
    // after inject returns.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views, and each still holds
   * the activity until the views themselves are released.
   */
  public static void reset(com.dralelin.news.user.ui.RegisterActivity target) {
    target.scrollSv = null;
    target.backBtn = null;
    target.mPhoneEdt = null;
    target.mPwdEdt = null;
    target.mCodeEdt = null;
    target.mCodeBtn = null;
    target.mTimeBtn = null;
    target.mAgreeCk = null;
    target.point = null;
    target.pointr = null;
    target.accountTv = null;
    target.registerBtn = null;
    target.sinaBtn = null;
    target.tencentBtn = null;
    target.termsServiceTv = null;
    target.toolbar = null;
  }
}
