/*
 * Switches the activity's tipsLayout to its text state. ActivityWebViewClient posts it when a page
 * finishes after a recorded error.
 */
package com.dralelin.news.activity.ui;

class HideLoadingRunnable implements Runnable {
   final ActivityWebViewClient parent;

   HideLoadingRunnable(ActivityWebViewClient activityWebViewClient) {
      parent = activityWebViewClient;
   }

   @Override
   public void run() {
      parent.activity.tipsLayout.showText();
   }
}
