/*
 * Delivers messages to SelectPictureActivity.handleMessage through a weak reference, so queued
 * messages do not keep the activity reachable. Once it is collected, messages are dropped.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SelectPictureHandler extends Handler {
   private final WeakReference activityRef;

   public SelectPictureHandler(SelectPictureActivity activity) {
      activityRef = new WeakReference(activity);
   }

   @Override
   public void handleMessage(Message msg) {
      SelectPictureActivity activity = (SelectPictureActivity) activityRef.get();
      if (activity != null) {
         activity.handleMessage(msg);
      }
   }
}
