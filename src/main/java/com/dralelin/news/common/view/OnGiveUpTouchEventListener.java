/*
 * Its answer decides whether a downward drag may unfold the header; ev is the current move event.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;

/**
 * Asked by StickyLayout, while its header is folded, whether the content is scrolled to its top,
 * so that a pull down unfolds the header.
 */
public interface OnGiveUpTouchEventListener {
    boolean isAtTop(MotionEvent ev);
}
