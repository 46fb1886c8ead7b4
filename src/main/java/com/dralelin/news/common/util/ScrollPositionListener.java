/*
 * Receives the previous and new vertical offsets for each scroll that ScrollToggleListener passes
 * on.
 */
package com.dralelin.news.common.util;

public interface ScrollPositionListener {

	public void onPositionChanged(int lastY, int newY);
	
}
