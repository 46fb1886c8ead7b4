/*
 * Turns file-based result callbacks into handler messages on ImpoliteHomeActivity. Success sends
 * 113, failure sends 114, and a plain message sends nothing. Each callback then renames the given
 * file through FileUtils.renameFileToDat.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.common.util.FileUtils;

class HomeMessageCallback implements com.dralelin.news.activity.ui.MessageCallback {
   final ImpoliteHomeActivity activity;

   HomeMessageCallback(ImpoliteHomeActivity impoliteHomeActivity) {
      activity = impoliteHomeActivity;
   }

   @Override
   public void onFailure(String filePath) {
      activity.sendHandlerMessage(114, 0, 0, null);
      FileUtils.renameFileToDat(filePath);
   }

   @Override
   public void onMessage(String filePath) {
      FileUtils.renameFileToDat(filePath);
   }

   @Override
   public void onSuccess(String filePath) {
      activity.sendHandlerMessage(113, 0, 0, null);
      FileUtils.renameFileToDat(filePath);
   }
}
