/*
 * Binds EditSignatureActivity's text field, toolbar and length label, and routes clicks on the
 * back and submit views to btn_click. findRequiredView uses the description string in its error
 * when a view is missing. reset only nulls the three fields and leaves the listeners in place.
 */
package com.dralelin.news.user.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;

public class EditSignatureActivity$$ViewInjector {
  public static void inject(Finder finder, final EditSignatureActivity target, Object source) {
    target.mEdtContent = (EditText) finder.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.mLenTips = (TextView) finder.findRequiredView(source, R.id.len_tips, "field 'mLenTips'");
    View view;
    // The back button and the submit button share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'btn_click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.btn_click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'btn_click'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.btn_click(v);
      }
    });
  }

  /**
   * The listeners set in inject stay attached after reset.
   */
  public static void reset(EditSignatureActivity target) {
    target.mEdtContent = null;
    target.toolbar = null;
    target.mLenTips = null;
  }
}
