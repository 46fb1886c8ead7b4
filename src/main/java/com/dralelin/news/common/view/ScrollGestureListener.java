/*
 * Gesture listener for MyListView that treats a scroll as vertical when the vertical distance is
 * at least the horizontal one.
 */
package com.dralelin.news.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

 class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

     final MyListView listView;

     ScrollGestureListener(MyListView listView) {
         this.listView = listView;
     }

     @Override
     public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         // A tie counts as vertical: (10, 10) returns true and (12, 5) returns false.
         return Math.abs(distanceY) >= Math.abs(distanceX);
     }

     @Override
     public boolean onSingleTapUp(MotionEvent e) {
         return super.onSingleTapUp(e);
     }
 }
