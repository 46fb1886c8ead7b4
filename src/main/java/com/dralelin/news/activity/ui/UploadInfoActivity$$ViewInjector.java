/*
 * Binds the upload screen's views to UploadInfoActivity fields and wires its back and upload
 * buttons to the activity's BtnClick handler, following the ButterKnife Finder pattern. inject
 * runs first, with the activity and a view source, and reset later drops the field references.
 * BtnClick then tells the two buttons apart by view id.
 */
package com.dralelin.news.activity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.ScrollViewGridView;

public class UploadInfoActivity$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.activity.ui.UploadInfoActivity target, Object source) {
    // The description string passed to findRequiredView names the field, so ButterKnife's error
    // message says which binding failed when the id is missing from the source.
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mGridImg = (ScrollViewGridView) finder.findRequiredView(source, R.id.gridImg, "field 'mGridImg'");
    target.mEdtName = (EditText) finder.findRequiredView(source, R.id.edtName, "field 'mEdtName'");
    target.mEdtContent = (EditText) finder.findRequiredView(source, R.id.edtContent, "field 'mEdtContent'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    View view;
    // Both listeners forward to the same method, so one local view variable is reused for each
    // lookup.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'BtnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.BtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnUpload, "method 'BtnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.BtnClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(com.dralelin.news.activity.ui.UploadInfoActivity target) {
    target.mProgressBar = null;
    target.mGridImg = null;
    target.mEdtName = null;
    target.mEdtContent = null;
    target.toolbar = null;
  }
}
