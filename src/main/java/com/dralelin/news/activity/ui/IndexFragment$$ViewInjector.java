/*
 * Binds IndexFragment's web view and load-tips view by id from the given source, with the finder
 * failing when either is missing; reset clears both fields again.
 */
package com.dralelin.news.activity.ui;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class IndexFragment$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.activity.ui.IndexFragment target, Object source) {
    target.mWebview = (android.webkit.WebView) finder.findRequiredView(source, R.id.activity_introduce_webview, "field 'mWebview'");
    target.mTipsLay = (com.dralelin.news.common.view.LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mTipsLay'");
  }

  /**
   * Only the two references are dropped; listeners set on the views are left in place.
   */
  public static void reset(com.dralelin.news.activity.ui.IndexFragment target) {
    target.mWebview = null;
    target.mTipsLay = null;
  }
}
