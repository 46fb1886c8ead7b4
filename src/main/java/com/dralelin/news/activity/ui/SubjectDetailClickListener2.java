/*
 * Forwards every click on the bound view to SubjectDetailActivity.ViewClick, handing over the
 * clicked view unchanged.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectDetailClickListener2 implements View.OnClickListener {

   final SubjectDetailActivity activity;

   SubjectDetailClickListener2(SubjectDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
