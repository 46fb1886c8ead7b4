/*
 * Binds the settings screen's views to the SettingActivity fields and sends their clicks to its
 * Button method. inject looks up each view by id in source, casts it to the field's type and
 * stores it on target. For each of the ten clickable views it also attaches a listener that
 * forwards the click to target.Button(View), which then branches on the view id. reset clears the
 * same eighteen fields that inject sets, so the activity holds no views after it is called.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class SettingActivity$$ViewInjector {
  /**
   * Must run after the layout is inflated, because each view is looked up by id in source.
   * findRequiredView fails with the quoted description when the id is missing from the layout.
   * Each cast fails if the layout uses a different widget type for that id, for example a
   * LinearLayout where a RelativeLayout is expected.
   */
  public static void inject(Finder finder, final com.dralelin.news.news.ui.SettingActivity target, Object source) {
    View view;
    // The same local view is reused for each binding, so each listener is attached to the view
    // that was just looked up.
    view = finder.findRequiredView(source, R.id.lay_clear_cache, "field 'mClearCache' and method 'Button'");
    target.mClearCache = (RelativeLayout) view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicking, so a double tap does not open the same screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every clickable view calls the one target method, so adding a new clickable row here
          // also needs a matching case in SettingActivity.Button.
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_check_new, "field 'mCheckNew' and method 'Button'");
    target.mCheckNew = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_feed_back, "field 'mFeedBack' and method 'Button'");
    target.mFeedBack = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_about_us, "field 'mAboutUs' and method 'Button'");
    target.mAboutUs = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_update_password, "field 'mLayUpdatePassword' and method 'Button'");
    target.mLayUpdatePassword = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_mobile_net_load_image, "field 'mMobileNetLoadImage' and method 'Button'");
    target.mMobileNetLoadImage = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_push, "field 'mPush' and method 'Button'");
    target.mPush = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_platform, "field 'mLayPlatform' and method 'Button'");
    target.mLayPlatform = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    // The two checkboxes get no click listener here; their changes reach the activity through its
    // OnCheckedChangeListener instead.
    target.mCbMobileLoad = (CheckBox) finder.findRequiredView(source, R.id.cb_moblie_net_load_image, "field 'mCbMobileLoad'");
    target.mCbPush = (CheckBox) finder.findRequiredView(source, R.id.cb_push, "field 'mCbPush'");
    // lineView is stored as a plain View because only its visibility is changed.
    target.lineView = finder.findRequiredView(source, R.id.line6, "field 'lineView'");
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'Button'");
    target.mBtnLoginOut = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
    // The text and image views below are display-only, so they are bound without any listener.
    target.mTxtAppVersion = (TextView) finder.findRequiredView(source, R.id.txt_app_version, "field 'mTxtAppVersion'");
    target.mTxtCacheSize = (TextView) finder.findRequiredView(source, R.id.txt_cache_size, "field 'mTxtCacheSize'");
    target.mImgSinaPlatfrom = (ImageView) finder.findRequiredView(source, R.id.img_sina_platfrom, "field 'mImgSinaPlatfrom'");
    target.mImgTencentPlatfrom = (ImageView) finder.findRequiredView(source, R.id.img_tencent_platfrom, "field 'mImgTencentPlatfrom'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The back button goes through the same Button dispatcher, where its id calls onBackPressed.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'Button'");
    target.mBackBtn = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Button(p0);
        }
      });
  }
  /**
   * Sets each field that inject filled back to null, in the same order. After this the activity
   * must not touch its views until inject is called again.
   */
  public static void reset(com.dralelin.news.news.ui.SettingActivity target) {
    target.mClearCache = null;
    target.mCheckNew = null;
    target.mFeedBack = null;
    target.mAboutUs = null;
    target.mLayUpdatePassword = null;
    target.mMobileNetLoadImage = null;
    target.mPush = null;
    target.mLayPlatform = null;
    target.mCbMobileLoad = null;
    target.mCbPush = null;
    target.lineView = null;
    target.mBtnLoginOut = null;
    target.mTxtAppVersion = null;
    target.mTxtCacheSize = null;
    target.mImgSinaPlatfrom = null;
    target.mImgTencentPlatfrom = null;
    target.toolbar = null;
    target.mBackBtn = null;
  }
}
