/*
 * Runnable that sets the activity's isResend flag and then loads messages with that flag set to
 * true.
 */
package com.dralelin.news.user.ui;

class ChatLoadRunnable implements Runnable {
  final ChatActivity activity;
  ChatLoadRunnable(final ChatActivity activity) {
    this.activity = activity;
  }
  @Override
  public void run() {
    activity.isResend = true;
    activity.loadMessages(activity.isResend);
  }
}
