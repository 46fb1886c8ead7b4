/*
 * Binds WapActivity's views by id through ButterKnife's Finder and wires its click handlers.
 * inject looks up each required view, casts it to the field's type and stores it. The menu and
 * back buttons get listeners that lead to ViewClick. reset clears the stored fields; the back
 * button was never stored, so there is nothing to clear for it.
 */
package com.dralelin.news.activity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.MyWebView;

public class WapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.activity.ui.WapActivity target, Object source) {
    View view;
    target.mWebView = (MyWebView) finder.findRequiredView(source, R.id.notice_webview, "field 'mWebView'");
    target.mTitleTv = (TextView) finder.findRequiredView(source, R.id.impolite_title_textview, "field 'mTitleTv'");
    target.mTipsLay = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mTipsLay'");
    // One lookup serves both the menuBtn field and its click listener; the view variable is then
    // reused for the back button.
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'ViewClick'");
    target.menuBtn = (ImageView) view;
    view.setOnClickListener(new WapViewClickListener(target));
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back_button, "method 'ViewClick'");
    view.setOnClickListener(new WapBackClickListener(target));
  }

  public static void reset(com.dralelin.news.activity.ui.WapActivity target) {
    target.mWebView = null;
    target.mTitleTv = null;
    target.mTipsLay = null;
    target.menuBtn = null;
    target.toolbar = null;
  }
}
