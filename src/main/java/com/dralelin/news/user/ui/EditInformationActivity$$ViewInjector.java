/*
 * Binds EditInformationActivity's annotated fields to views looked up from source and routes
 * clicks on ten views to the activity's single onClick. findRequiredView uses the description
 * string in its error when a view is absent. reset clears only the six field references; the click
 * listeners stay on their views.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class EditInformationActivity$$ViewInjector {
  public static void inject(Finder finder, final EditInformationActivity target, Object source) {
    // The three plain fields are bound first; these views get no listener here.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.mNickName = (TextView) finder.findRequiredView(source, R.id.txt_nickname, "field 'mNickName'");
    target.mSignature = (TextView) finder.findRequiredView(source, R.id.txt_signature, "field 'mSignature'");
    View view;
    // Each checkbox is both stored in a field and wired as a click source. This lets onClick read
    // the checked state the click has just produced.
    view = finder.findRequiredView(source, R.id.cb_sina_authorize, "field 'mCbSinaPlatfrom' and method 'onClick'");
    target.mCbSinaPlatfrom = (CheckBox) view;
    // Every listener forwards the view it received, so onClick tells the sources apart by view id.
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_qq_authorize, "field 'mCbTencentPlatfrom' and method 'onClick'");
    target.mCbTencentPlatfrom = (CheckBox) view;
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wechat_authorize, "field 'mCbWechatPlatfrom' and method 'onClick'");
    target.mCbWechatPlatfrom = (CheckBox) view;
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // From here on, the views are only click sources and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_change_header, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_change_usercenter_bg, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_change_nickname, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_change_signature, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_expert_authentication, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the bound fields so the activity no longer refers to the views. The listeners set in
   * inject are not removed.
   */
  public static void reset(EditInformationActivity target) {
    target.toolbar = null;
    target.mNickName = null;
    target.mSignature = null;
    target.mCbSinaPlatfrom = null;
    target.mCbTencentPlatfrom = null;
    target.mCbWechatPlatfrom = null;
  }
}
