/*
 * Callback that reports a chosen menu entry with its group, item and comment indices.
 */
package com.dralelin.news.user.adapter;

public  interface MessageMenuCallback {

   public  void onMenuItemSelected(int menuIndex, int groupIndex, int itemIndex, int commentIndex);
}
