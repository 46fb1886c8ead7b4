/*
 * Dialog confirm listener that resends the chat message at a fixed index and then closes the
 * dialog.
 */
package com.dralelin.news.user.ui;

import android.content.DialogInterface;

/**
 * 确认按钮内部监听
 */
class ChatDialogConfirmListener implements DialogInterface.OnClickListener {
  /**
   * Index passed to resendMessage; it is set when the listener is created for the dialog.
   */
  final int index;
  
  final ChatActivity activity;
  
  ChatDialogConfirmListener(final ChatActivity activity,final int index) {
    this.activity = activity;
    this.index = index;
  }
 
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.resendMessage(index);
    dialog.dismiss();
  }
}
