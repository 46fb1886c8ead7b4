/*
 * Runs on the UI thread to set the worker's status view to 0B.
 */
package com.dralelin.news.common.util;

class ClearTextRunnable implements Runnable {
  final CacheClearThread thread;
  
  ClearTextRunnable(final CacheClearThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    String clearText = "0B";
    thread.statusView.setText(clearText);
  }

}
