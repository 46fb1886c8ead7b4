/*
 * Binds ImpoliteHomeActivity's views. inject stores the title, the tab host, the four tab radio
 * buttons and the toolbar in the activity's fields. It gives each tab button its own listener
 * object, and it attaches listeners to the share and back buttons without keeping them in fields.
 * reset nulls the seven stored fields.
 */
package com.dralelin.news.activity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class ImpoliteHomeActivity$$ViewInjector {
  public static void inject(Finder finder, final ImpoliteHomeActivity target, Object source) {
    target.Impolite_tilte = (TextView) finder.findRequiredView(source, R.id.impolite_title_textview, "field 'Impolite_tilte'");
    target.mTabHost = (TabHost) finder.findRequiredView(source, R.id.tabhost, "field 'mTabHost'");
    View view;
    // Each description names the field and the method 'ViewClick', for the error Finder raises
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.act_indext_btn, "field 'indext_btn' and method 'ViewClick'");
    target.indext_btn = (RadioButton) view;
    view.setOnClickListener(
      new ImpoliteHomeClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.act_upload_btn, "field 'upload_btn' and method 'ViewClick'");
    target.upload_btn = (RadioButton) view;
    view.setOnClickListener(
      new HomeUploadTabClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.act_view_btn, "field 'view_btn' and method 'ViewClick'");
    target.view_btn = (RadioButton) view;
    view.setOnClickListener(
      new HomeViewTabClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.act_prizelist_btn, "field 'prizelist_btn' and method 'ViewClick'");
    target.prizelist_btn = (RadioButton) view;
    view.setOnClickListener(
      new HomePrizeTabClickListener(target)
    );
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.tb_toolbar, "field 'toolbar'");
    // The share and back buttons only get listeners; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.share_button, "method 'ViewClick'");
    view.setOnClickListener(
      new HomeShareClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.back_button, "method 'ViewClick'");
    view.setOnClickListener(
      new HomeBackClickListener(target)
    );
  }

  /**
   * The click listeners remain attached to their views; only the field references are cleared.
   */
  public static void reset(ImpoliteHomeActivity target) {
    target.Impolite_tilte = null;
    target.mTabHost = null;
    target.indext_btn = null;
    target.upload_btn = null;
    target.view_btn = null;
    target.prizelist_btn = null;
    target.toolbar = null;
  }
}
