/*
 * Delivers messages to SelectPictureGroupActivity.handleMessage through a weak reference, so a
 * queued message does not keep the activity reachable. Once it has been collected, messages are
 * dropped.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SelectPictureGroupHandler extends Handler {
   private final WeakReference activityRef;

   public SelectPictureGroupHandler(SelectPictureGroupActivity activity) {
      activityRef = new WeakReference(activity);
   }

   @Override
   public void handleMessage(Message msg) {
      SelectPictureGroupActivity activity = (SelectPictureGroupActivity) activityRef.get();
      if (activity != null) {
         activity.handleMessage(msg);
      }
   }
}
