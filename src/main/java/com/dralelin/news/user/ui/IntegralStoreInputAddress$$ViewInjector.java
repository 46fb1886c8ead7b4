/*
 * Binds only the toolbar of the address form by its id; the activity looks up the other form views
 * itself, and reset drops the single reference.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class IntegralStoreInputAddress$$ViewInjector {
  public static void inject(Finder finder, IntegralStoreInputAddress target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(IntegralStoreInputAddress target) {
    target.toolbar = null;
  }
}
