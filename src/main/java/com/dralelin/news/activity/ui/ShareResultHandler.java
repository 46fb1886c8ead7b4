/*
 * Handles messages sent to the activity's handler. A message with arg1 18, sent after a successful
 * share, shows a short toast and reports the share through dataLoader.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
   final QooccactivityActivity activity;

   ShareResultHandler(QooccactivityActivity qooccactivityActivity) {
      activity = qooccactivityActivity;
   }

   @Override
   public void handleMessage(Message message) {
      switch (message.arg1) {
         case 18:
            Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            activity.dataLoader.reportShare();
            break;
         default:
            break;
      }

      // This runs for every message, including unknown arg1 values, so any message reloads the
      // index page.
      activity.loadIndexPage();
      super.handleMessage(message);
   }
}
