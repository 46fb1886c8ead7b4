/*
 * Runs from the toolbar view's message queue after postAnimate, and animates the view to its shown
 * or hidden offset over 300 ms.
 */
package com.dralelin.news.common.util;

import com.nineoldandroids.view.ViewPropertyAnimator;

class ToolbarAnimRunnable implements Runnable {
	final ScrollAnimator owner;
	
	ToolbarAnimRunnable(ScrollAnimator _owner){
		owner = _owner;
	}

	@Override
	public void run() {
		// Measured on first use, and measured again while the view still reports zero height.
		if (owner.toolbarHeight <= 0) {
			owner.toolbarHeight = owner.toolbarView.getHeight();
		}

		int yDest = 0;
		
		// A direction of -1 shows the bar at 0; otherwise it moves by its height, so a height of
		// 120 gives 120 for BOTTOM and -120 for TOP.
		switch (owner.hideEdge){
			case BOTTOM:
				yDest = owner.lastDirection == -1 ? 0 : owner.toolbarHeight;
				break;
			case TOP:
				yDest = owner.lastDirection == -1 ? 0 : -owner.toolbarHeight;
				break;
		}

		ViewPropertyAnimator.animate(owner.toolbarView)
				.setDuration(300).translationY(yDest);
	}
	
}
