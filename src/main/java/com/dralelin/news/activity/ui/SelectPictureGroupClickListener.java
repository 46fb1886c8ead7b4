/*
 * Routes every click on the bound view to SelectPictureGroupActivity.handleClick; the clicked view
 * itself is not passed on.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class SelectPictureGroupClickListener implements View.OnClickListener {

   final SelectPictureGroupActivity activity;

   SelectPictureGroupClickListener(SelectPictureGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.handleClick();
   }

}
