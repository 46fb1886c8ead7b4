/*
 * Forwards every click on the bound view to SelectPictureActivity.ViewClick, passing the clicked
 * view along unchanged.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SelectPictureClickListener implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureClickListener(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
