/*
 * Binds the views of the goods detail screen to the fields of an IntegralStoreDetails instance,
 * and later clears them. inject looks up each id through the given Finder and casts it to the
 * field's type. For the back and address buttons it also installs a click listener that forwards
 * to target.onClick, so both taps share one switch in the activity. reset undoes inject, leaving
 * the activity with no view references. inject must run after the layout is inflated, because
 * every lookup is required.
 */
package com.dralelin.news.user.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class IntegralStoreDetails$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. source is what the Finder
   * searches, which is the activity itself when ButterKnife.inject(this) is used.
   */
  public static void inject(Finder finder, final IntegralStoreDetails target, Object source) {
    View view;
    // findRequiredView fails with this description text if the id is absent from the layout, so a
    // removed or renamed id stops injection here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_address_btn, "field 'mInputAdressBtn' and method 'onClick'");
    target.mInputAdressBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.points_lay, "field 'pointsLay'");
    target.pointsLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avataImg'");
    target.avataImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.remark_tv, "field 'mRemarkTv'");
    target.mRemarkTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.load_tips_view, "field 'mLoadView'");
    target.mLoadView = (LoadTipsView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Sets back to null each field that inject fills; a field added to inject needs a matching line
   * here.
   */
  public static void reset(IntegralStoreDetails target) {
    target.mBackBtn = null;
    target.mInputAdressBtn = null;
    target.pointsLay = null;
    target.mViewPager = null;
    target.avataImg = null;
    target.mRemarkTv = null;
    target.mLoadView = null;
    target.nameTv = null;
    target.mTitleTv = null;
    target.toolbar = null;
  }
}
