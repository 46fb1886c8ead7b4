/*
 * Receives popup actions: type 0 from CopyClickListener, 2 from ForwardClickListener.
 */
package com.dralelin.news.news.adapter;

public interface ReplyActionListener {
    public void onAction(int actionType, int viewId, int groupPosition, int childPosition);
}
