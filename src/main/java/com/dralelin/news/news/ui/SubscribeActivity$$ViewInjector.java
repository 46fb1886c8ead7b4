/*
 * Binds the channel-ordering screen's list and login prompt to SubscribeActivity fields and sends
 * clicks on five views to its ViewClick method. Only mListView and mLayLogin are stored; the other
 * views are looked up just to attach a listener that forwards the click. reset therefore clears
 * only those two fields.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.DragSortListView;

public class SubscribeActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted description when the id is missing from the inflated layout,
   * and each cast fails if the widget type differs.
   */
  public static void inject(Finder finder, final com.dralelin.news.news.ui.SubscribeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_channel_list, "field 'mListView'");
    target.mListView = (DragSortListView) view;
    view = finder.findRequiredView(source, R.id.lay_login, "field 'mLayLogin'");
    target.mLayLogin = (RelativeLayout) view;
    // The ll container and the submit button both forward here, and ViewClick handles them in one
    // shared case.
    view = finder.findRequiredView(source, R.id.ll, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit_subscribe, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_login, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
    // The back button goes to ViewClick as well, which checks for unsaved changes before closing.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'ViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ViewClick(p0);
        }
      });
  }
  /**
   * The click-only views were never stored in fields, so only the two bound fields need clearing.
   */
  public static void reset(com.dralelin.news.news.ui.SubscribeActivity target) {
    target.mListView = null;
    target.mLayLogin = null;
  }
}
