/*
 * Binds the list screen's back button, award link, loading tips view and toolbar to fields of an
 * IntegralStoreListActivity. No listeners are set here; the activity wires its own clicks in
 * initHeader.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class IntegralStoreListActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of the four ids makes inject fail with that
   * field's description.
   */
  public static void inject(Finder finder, IntegralStoreListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBn'");
    target.mBackBn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_award, "field 'mAward'");
    target.mAward = (TextView) view;
    view = finder.findRequiredView(source, R.id.load_tips_view, "field 'mLoadView'");
    target.mLoadView = (LoadTipsView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Clears the same four fields that inject set.
   */
  public static void reset(IntegralStoreListActivity target) {
    target.mBackBn = null;
    target.mAward = null;
    target.mLoadView = null;
    target.toolbar = null;
  }
}
