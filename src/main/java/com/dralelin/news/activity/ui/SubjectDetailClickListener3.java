/*
 * Passes every click on the bound view to SubjectDetailActivity.ViewClick, together with the
 * clicked view unchanged.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SubjectDetailClickListener3 implements View.OnClickListener {

   final SubjectDetailActivity activity;

   SubjectDetailClickListener3(SubjectDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
