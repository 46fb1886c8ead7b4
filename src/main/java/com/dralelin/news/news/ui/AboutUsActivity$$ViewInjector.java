/*
 * Binds AboutUsActivity's views and click handlers in ButterKnife's injector form. inject looks up
 * required views in source, assigns them to the activity's fields and attaches click listeners,
 * and reset clears those fields again.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class AboutUsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.news.ui.AboutUsActivity target, Object source) {
    target.lblCompanyInfo = (TextView) finder.findRequiredView(source, R.id.lbl_companyInfo, "field 'lblCompanyInfo'");
    target.lblVersion = (TextView) finder.findRequiredView(source, R.id.lbl_version, "field 'lblVersion'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    View view;
    // The back button and the website label only receive listeners and are not stored in fields.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'back_click'");
    view.setOnClickListener(
      new AboutUsOnClickListener(target));
    view = finder.findRequiredView(source, R.id.lbl_website, "method 'websiteclick'");
    view.setOnClickListener(
      new AboutUsTextClickListener(target));
  }

  /**
   * Only the three view fields are nulled; the listeners stay attached to their views.
   */
  public static void reset(com.dralelin.news.news.ui.AboutUsActivity target) {
    target.lblCompanyInfo = null;
    target.lblVersion = null;
    target.toolbar = null;
  }
}
