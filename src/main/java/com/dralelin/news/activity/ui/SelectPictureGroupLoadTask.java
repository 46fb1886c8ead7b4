/*
 * Fills groupList with all picture folders, then posts the mode given at construction as the
 * message code. groupList is set first, so the handler sees the new list.
 */
package com.dralelin.news.activity.ui;

class SelectPictureGroupLoadTask implements Runnable {
   final SelectPictureGroupActivity activity;
   
   private int mode;
   
   public SelectPictureGroupLoadTask(SelectPictureGroupActivity activity, Object... params) {
      this.activity = activity;
      mode = Integer.valueOf(params[0].toString());
   }
   
   @Override
   public void run() {
      activity.groupList = activity.pictureLoader.getAllFolders();
      activity.postMessage(mode, 0, 0, null);
   }

}
