/*
 * Shows the progress state of the activity's tipsLayout. ActivityWebViewClient posts it to the UI
 * thread whenever a page starts.
 */
package com.dralelin.news.activity.ui;

class ShowLoadingRunnable implements Runnable {
   final ActivityWebViewClient parent;

   ShowLoadingRunnable(ActivityWebViewClient activityWebViewClient) {
      parent = activityWebViewClient;
   }

   @Override
   public void run() {
      parent.activity.tipsLayout.showProgress();
   }
}
