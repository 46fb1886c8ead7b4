/*
 * Receives a state code with the from and to positions of a moved item.
 */
package com.dralelin.news.user.adapter;

public interface ItemMoveListener {
    void onItemMoved(int state, int fromPosition, int toPosition);
}
