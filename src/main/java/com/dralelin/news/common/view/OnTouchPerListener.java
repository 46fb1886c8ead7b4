/*
 * StickyLayout ignores the returned boolean; alpha equals current header height divided by
 * original height.
 */
package com.dralelin.news.common.view;

/**
 * Told by StickyLayout how much of its header shows: 1 fully shown, 0 folded.
 */
public interface OnTouchPerListener {
    boolean onTitleAlphaChanged(float alpha);
}
