/*
 * Reports three outcomes for a file, each receiving that file's path.
 */
package com.dralelin.news.activity.ui;

public interface MessageCallback {
   void onFailure(String filePath);

   void onMessage(String filePath);

   void onSuccess(String filePath);
}
