package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Set on btnComplete by SelectPictureActivity. It passes the click to ViewClick, which calls
 * complete with the selected pictures.
 */
final class SelectPictureCompleteClickListener implements View.OnClickListener {

   final SelectPictureActivity activity;

   SelectPictureCompleteClickListener(SelectPictureActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.ViewClick(v);
   }
}
