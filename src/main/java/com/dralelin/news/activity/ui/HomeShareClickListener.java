/*
 * Stores the ImpoliteHomeActivity given at construction and lets its ViewClick pick the action, so
 * this class needs no change when that handling changes.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

/**
 * Sends every click, whatever the view, on to the activity's ViewClick.
 */
final class HomeShareClickListener implements View.OnClickListener {
   final ImpoliteHomeActivity activity;

   HomeShareClickListener(ImpoliteHomeActivity impoliteHomeActivity) {
      activity = impoliteHomeActivity;
   }

   @Override
   public void onClick(View view) {
      activity.ViewClick(view);
   }
}
