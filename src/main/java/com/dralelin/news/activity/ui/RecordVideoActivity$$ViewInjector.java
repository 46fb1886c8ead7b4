/*
 * Binds RecordVideoActivity's toolbar, record button, video frame and two text views by id, and
 * sends clicks on the record button and the back button to ViewClick. Each lookup is required, so
 * a missing view fails through the finder. The record button is both stored and given a listener,
 * while the back button only gets the listener. reset nulls the five stored fields and leaves the
 * click listeners on the views.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class RecordVideoActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.activity.ui.RecordVideoActivity target, Object source) {
    View view;
    // One required lookup serves both the imgBtnRecord field and its click binding, as the
    // description string says.
    view = finder.findRequiredView(source, R.id.imgBtnRecord, "field 'imgBtnRecord' and method 'ViewClick'");
    target.imgBtnRecord = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0) {
          target.ViewClick(p0);
        }
      });
    target.mTxtTips = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_tips, "field 'mTxtTips'");
    target.mTxtCountTime = (android.widget.TextView) finder.findRequiredView(source, R.id.txtCountTime, "field 'mTxtCountTime'");
    target.mLayVideo = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.layFrameVideo, "field 'mLayVideo'");
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    // Bound only for clicks, so no field holds the back button and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'ViewClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0) {
          target.ViewClick(p0);
        }
      });
  }

  /**
   * Must not be followed by code that uses these fields, since each is null afterwards.
   */
  public static void reset(com.dralelin.news.activity.ui.RecordVideoActivity target) {
    target.imgBtnRecord = null;
    target.mTxtTips = null;
    target.mTxtCountTime = null;
    target.mLayVideo = null;
    target.toolbar = null;
  }
}
