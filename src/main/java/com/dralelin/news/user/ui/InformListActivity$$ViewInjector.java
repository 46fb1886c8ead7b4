/*
 * Binds the message-list screen's views to its fields with ButterKnife's Finder, and clears them
 * again. inject looks up each required view by id, casts it into the matching field of the target,
 * and routes the back button's clicks to onBackClick. reset nulls the same five fields so the
 * activity no longer holds its views.
 */
package com.dralelin.news.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class InformListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.user.ui.InformListActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the inflated layout must contain back_btn
    // and every id below.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'backButton'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_viewpoint_img, "field 'publishbtn'");
    target.publishbtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.empty_lay, "field 'mEmptyLay'");
    target.mEmptyLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.mEmptyText = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_text2, "field 'mEmptyText2'");
    target.mEmptyText2 = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listener set on the back button stays on that view.
   */
  public static void reset(com.dralelin.news.user.ui.InformListActivity target) {
    target.backBtn = null;
    target.publishbtn = null;
    target.mEmptyLay = null;
    target.mEmptyText = null;
    target.mEmptyText2 = null;
  }
}
