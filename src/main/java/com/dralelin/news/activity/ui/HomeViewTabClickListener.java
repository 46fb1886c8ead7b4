/*
 * Has no logic of its own beyond the stored ImpoliteHomeActivity; ViewClick in that activity
 * decides by the clicked view's id what to do.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Sends every click, whatever the view, on to the activity's ViewClick.
 */
final class HomeViewTabClickListener implements View.OnClickListener {
   final ImpoliteHomeActivity activity;

   HomeViewTabClickListener(ImpoliteHomeActivity impoliteHomeActivity) {
      activity = impoliteHomeActivity;
   }

   @Override
   public void onClick(View view) {
      activity.ViewClick(view);
   }
}
