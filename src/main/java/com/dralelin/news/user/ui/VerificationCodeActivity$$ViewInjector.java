/*
 * Binds the seven view fields of a VerificationCodeActivity from a layout source through
 * ButterKnife's Finder, and attaches a click listener built around the activity to each of the
 * three clickable views. findRequiredView gets a text naming the field and method, which it uses
 * to report a missing id. reset nulls exactly the fields that inject sets, so the two must be kept
 * in step when a bound view is added or removed.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public  class VerificationCodeActivity$$ViewInjector {
  public static void inject(final Finder finder, final VerificationCodeActivity target, Object source) {
    // One local is reused for the three views that need both a field assignment and a listener;
    // the other views are cast and stored directly.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new VerificationCodeSendClickListener(target)
    );
    // Text-only views get no listener, so a required lookup and cast is all they need.
    target.mPhoneTipsTv = (TextView) finder.findRequiredView(source, R.id.phone_tips_tv, "field 'mPhoneTipsTv'");
    target.mCodeEdt = (EditText) finder.findRequiredView(source, R.id.code_edt, "field 'mCodeEdt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(
      new VerificationCodeSubmitClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'onClick'");
    target.mCodeBtn = (Button) view;
    view.setOnClickListener(
      new VerificationCodeBackClickListener(target)
    );
    target.mTimeBtn = (Button) finder.findRequiredView(source, R.id.time_btn, "field 'mTimeBtn'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Leaves the listeners set by inject on the views themselves; only the activity's references are
   * dropped.
   */
  public static void reset(VerificationCodeActivity target) {
    target.backBtn = null;
    target.mPhoneTipsTv = null;
    target.mCodeEdt = null;
    target.nextBtn = null;
    target.mCodeBtn = null;
    target.mTimeBtn = null;
    target.toolbar = null;
  }
}
