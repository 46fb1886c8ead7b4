/*
 * Refresh hook that loads chat messages once for each lastMessageId: it copies that id into
 * nextMessageId and sets isResend before calling loadMessages.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.Refreshable;

class ChatRefreshListener implements Refreshable {
  final ChatActivity activity;
  ChatRefreshListener(ChatActivity chatActivity) {
    activity = chatActivity;
  }
  @Override
  public void refresh() {
    if(!activity.nextMessageId.equals(activity.lastMessageId)) {
      activity.nextMessageId = activity.lastMessageId;
      activity.isResend = true;
      activity.loadMessages(activity.isResend);
    }
  }
}
