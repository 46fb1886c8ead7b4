/*
 * DragSortListView asks for a float image on lift, passes each move with the previous touch, and
 * releases the image on drop.
 */
package com.dralelin.news.common.view;

import android.graphics.Point;
import android.view.View;

/**
 * Makes, moves and releases the floating image of a row dragged in a DragSortListView.
 */
public interface DragShadow {

    View createDragView(int position);

    void onDragMove(View floatView, Point location, Point touch);

    void releaseDragView(View floatView);
}
