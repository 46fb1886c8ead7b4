package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Set on txtGroup. It passes the click to SelectPictureActivity.ViewClick, which opens the folder
 * list for a result.
 */
final class SelectPictureGroupButtonClickListener implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureGroupButtonClickListener(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
