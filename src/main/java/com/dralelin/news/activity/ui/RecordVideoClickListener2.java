/*
 * Forwards each click on the views it is attached to to RecordVideoActivity.ViewClick, passing the
 * clicked view.
 */
package com.dralelin.news.activity.ui;

import android.view.View;

final class RecordVideoClickListener2 implements View.OnClickListener {
   final RecordVideoActivity activity;

   RecordVideoClickListener2(RecordVideoActivity recordVideoActivity) {
      activity = recordVideoActivity;
   }

   @Override
   public void onClick(View view) {
      activity.ViewClick(view);
   }
}
