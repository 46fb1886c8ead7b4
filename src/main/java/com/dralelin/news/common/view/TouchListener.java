/*
 * Callback contract for passing a MotionEvent on through dispatchTouch, which returns a boolean.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;

/**
 * 事件的监听
 *
 */
public interface TouchListener {
    boolean dispatchTouch(MotionEvent event);
}
