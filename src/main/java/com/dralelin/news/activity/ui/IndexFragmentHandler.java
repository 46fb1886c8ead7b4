/*
 * Forwards each message to IndexFragment.onHandlerMessage through a weak reference. Once the
 * fragment has been collected, messages are dropped silently.
 */
package com.dralelin.news.activity.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class IndexFragmentHandler extends Handler {
   private final WeakReference fragmentRef;

   public IndexFragmentHandler(IndexFragment indexFragment) {
      fragmentRef = new WeakReference(indexFragment);
   }

   @Override
   public void handleMessage(Message message) {
      IndexFragment fragment = (IndexFragment)fragmentRef.get();
      if (fragment != null) {
         fragment.onHandlerMessage(message);
      }
   }
}
