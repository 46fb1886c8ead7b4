/*
 * Routes message codes from HomeMessageCallback to ImpoliteHomeActivity. Code 113 loads the prize
 * data, 114 shows the share error, and any other code is ignored.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HomeHandler extends Handler {
   final ImpoliteHomeActivity activity;
   private final WeakReference activityRef;

   public HomeHandler(ImpoliteHomeActivity impoliteHomeActivity, ImpoliteHomeActivity impoliteHomeActivity1) {
      activity = impoliteHomeActivity;
      // Messages are dispatched through this weak reference to the second constructor argument,
      // not through the activity field.
      activityRef = new WeakReference(impoliteHomeActivity1);
   }

   @Override
   public void handleMessage(Message message) {
      switch (message.what) {
         case 113:
            ((ImpoliteHomeActivity)activityRef.get()).loadPrizeData();
            break;
         case 114:
            ((ImpoliteHomeActivity)activityRef.get()).showShareError();
            break;
         default:
            return;
      }
   }
}
