/*
 * Binds BigPictureActivity's views. inject finds the pager and checkbox, stores them in the
 * activity's fields, and attaches a separate listener object to each of the checkbox, back button
 * and complete button. reset clears only the two view fields.
 */
package com.dralelin.news.activity.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class BigPictureActivity$$ViewInjector {
  public static void inject(Finder finder, final BigPictureActivity target, Object source) {
    target.mViewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    View view;
    // The description string names the field and method involved, for the error Finder raises when
    // the view is absent.
    view = finder.findRequiredView(source, R.id.ckChoice, "field 'mCkChoice' and method 'ViewOnclick'");
    target.mCkChoice = (CheckBox) view;
    view.setOnClickListener(
      new BigPictureClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.back_btn, "method 'ViewOnclick'");
    view.setOnClickListener(
      new BigPictureBackClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.btnComplete, "method 'ViewOnclick'");
    view.setOnClickListener(
      new BigPictureCompleteClickListener(target)
    );
  }

  /**
   * The listeners set by inject stay on their views; only the field references are cleared.
   */
  public static void reset(BigPictureActivity target) {
    target.mViewpager = null;
    target.mCkChoice = null;
  }
}
