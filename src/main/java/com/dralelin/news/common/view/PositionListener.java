/*
 * Callback reporting a changed position as an index.
 */
package com.dralelin.news.common.view;

public interface PositionListener {
    void onPositionChanged(int index);
}
