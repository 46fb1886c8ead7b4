/*
 * Dialog button listener that closes the dialog and takes no other action.
 */
package com.dralelin.news.user.ui;

import android.content.DialogInterface;

class ChatDialogDismissListener implements DialogInterface.OnClickListener  {
  final ChatActivity activity;
  ChatDialogDismissListener(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
