/*
 * Binding helper for the video screen: inject looks up the required webview_layout view in the
 * source and stores it in the LinearLayout field, and reset sets that field back to null.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class VideoActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.news.ui.VideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
  }

  public static void reset(com.dralelin.news.news.ui.VideoActivity target) {
    target.mLinearLayout = null;
  }
}
