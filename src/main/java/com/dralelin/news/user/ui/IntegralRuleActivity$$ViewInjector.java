/*
 * Binds the rules screen's web view, title, load-tips view and toolbar to fields, and sends
 * back-button clicks to ViewClick with the clicked view. reset nulls those four fields.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.MyWebView;

public class IntegralRuleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.user.ui.IntegralRuleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_webview, "field 'mWebView'");
    target.mWebView = (MyWebView) view;
    view = finder.findRequiredView(source, R.id.impolite_title_textview, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.load_tips_view, "field 'mTipsLay'");
    target.mTipsLay = (LoadTipsView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // back_button has no field: it is looked up only to attach the listener, and ViewClick's
    // switch on the view id sends it to handleBack.
    view = finder.findRequiredView(source, R.id.back_button, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.ViewClick(v);
        }
      });
  }

  public static void reset(com.dralelin.news.user.ui.IntegralRuleActivity target) {
    target.mWebView = null;
    target.mTitleTv = null;
    target.mTipsLay = null;
    target.toolbar = null;
  }
}
