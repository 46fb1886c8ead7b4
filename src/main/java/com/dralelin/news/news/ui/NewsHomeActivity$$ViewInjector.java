/*
 * Binds the home activity's views by id and wires their clicks to the activity's handler methods.
 * inject looks up each view in source through the Finder, stores it in the matching field of
 * target, and attaches click listeners that call back into target. reset later clears those fields
 * again. Several ids share one handler: clickScrollToTitle serves the title text, the title image
 * and the toolbar, and userButton serves two ids.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class NewsHomeActivity$$ViewInjector {
  /**
   * The third argument to each findRequiredView call only describes the binding, for the finder to
   * report when that id cannot be found in source.
   */
  public static void inject(Finder finder, final com.dralelin.news.news.ui.NewsHomeActivity target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each cast and listener must come right
    // after its own findRequiredView call.
    view = finder.findRequiredView(source, R.id.seach_fly, "field 'mSeachfly' and method 'searchButton'");
    target.mSeachfly = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.searchButton();
        }
      });
    // The clicked view p0 is forwarded here, unlike the no-argument handlers searchButton,
    // userButton and openLeftMenu.
    view = finder.findRequiredView(source, R.id.title_tv_home, "field 'tv_title' and method 'clickScrollToTitle'");
    target.tv_title = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickScrollToTitle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_img, "field 'mTitleImg' and method 'clickScrollToTitle'");
    target.mTitleImg = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickScrollToTitle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_haspoint, "field 'iv_haspoint'");
    target.iv_haspoint = (ImageView) view;
    // rl_userbtn and news_user_button are separate views, but clicking either one runs userButton.
    view = finder.findRequiredView(source, R.id.rl_userbtn, "field 'rl_userbtn' and method 'userButton'");
    target.rl_userbtn = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.userButton();
        }
      });
    view = finder.findRequiredView(source, R.id.news_user_button, "field 'news_user_button' and method 'userButton'");
    target.news_user_button = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.userButton();
        }
      });
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar' and method 'clickScrollToTitle'");
    target.toolbar = (Toolbar) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickScrollToTitle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.news_edit_button, "field 'news_edit_button'");
    target.news_edit_button = (ImageView) view;
    // open_left_menu is bound only for its click and stores no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.open_left_menu, "method 'openLeftMenu'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openLeftMenu();
        }
      });
  }
  /**
   * Only the stored fields are nulled. The click listeners stay on the views and still hold
   * target. The activity reaches this through ButterKnife.reset in onDestroy.
   */
  public static void reset(com.dralelin.news.news.ui.NewsHomeActivity target) {
    target.mSeachfly = null;
    target.tv_title = null;
    target.mTitleImg = null;
    target.iv_haspoint = null;
    target.rl_userbtn = null;
    target.news_user_button = null;
    target.toolbar = null;
    target.news_edit_button = null;
  }
}
