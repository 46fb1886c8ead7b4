/*
 * Binds UploadMainFragment's views through ButterKnife's Finder. inject looks up three required
 * views by id and stores them in the fragment's fields. It then gives four buttons a click
 * listener that forwards to the same onViewClick method, which tells the buttons apart by view id.
 * reset clears the three field references so the fragment keeps no views once its view is torn
 * down; the click listeners stay on the views themselves.
 */
package com.dralelin.news.activity.ui;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class UploadMainFragment$$ViewInjector {
  public static void inject(Finder finder, final com.dralelin.news.activity.ui.UploadMainFragment target, Object source) {
    // findRequiredView throws instead of returning null when an id is missing, so each field is
    // non-null after inject; the quoted text names the binding in that error.
    target.mLyUploadTips = (LinearLayout) finder.findRequiredView(source, R.id.layUploadTips, "field 'mLyUploadTips'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mTipsLay = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'mTipsLay'");
    // DebouncingOnClickListener ignores clicks that come before it re-enables itself, so a quick
    // double tap does not start two camera or picker screens.
    finder.<android.view.View>findRequiredView(source, R.id.btnPhotograph, "method 'ViewClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    finder.<android.view.View>findRequiredView(source, R.id.btnChoicePhoto, "method 'ViewClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    finder.<android.view.View>findRequiredView(source, R.id.btnRecordVideo, "method 'ViewClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    finder.<android.view.View>findRequiredView(source, R.id.btnChioceVideo, "method 'ViewClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  public static void reset(com.dralelin.news.activity.ui.UploadMainFragment target) {
    target.mLyUploadTips = null;
    target.mListView = null;
    target.mTipsLay = null;
  }
}
