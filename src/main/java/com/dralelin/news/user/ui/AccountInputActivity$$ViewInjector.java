/*
 * Binds AccountInputActivity's back button, phone field, next button and toolbar to their layout
 * views through a ButterKnife Finder. It routes clicks on back and next to the activity's
 * Btn_click, and reset clears the four fields again.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class AccountInputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.user.ui.AccountInputActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and method
    // for that error.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'Btn_click'");
    target.backBtn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.Btn_click(v);
        }
      });
    // The phone field gets no listener; only the two buttons forward clicks.
    target.mPhoneEdt = (EditText) finder.findRequiredView(source, R.id.phone_find_edt, "field 'mPhoneEdt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'Btn_click'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.Btn_click(v);
        }
      });
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.dralelin.news.user.ui.AccountInputActivity target) {
    target.backBtn = null;
    target.mPhoneEdt = null;
    target.nextBtn = null;
    target.toolbar = null;
  }
}
