/*
 * Reports only a successful share. onSuccess posts a message with arg1 18 to the activity's
 * dataHandler, which handles it on that handler's thread. The failure and message callbacks do
 * nothing.
 */
package com.dralelin.news.activity.ui;

import android.os.Message;

class ShareMessageCallback implements MessageCallback {
   final QooccactivityActivity activity;

   ShareMessageCallback(QooccactivityActivity qooccactivityActivity) {
      activity = qooccactivityActivity;
   }

   @Override
   public void onFailure(String filePath) {
   }

   @Override
   public void onMessage(String filePath) {
   }

   @Override
   public void onSuccess(String filePath) {
      Message message = activity.dataHandler.obtainMessage();
      message.arg1 = 18;
      message.sendToTarget();
   }
}
