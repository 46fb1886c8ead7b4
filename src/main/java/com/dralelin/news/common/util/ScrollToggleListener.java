/*
 * Turns web view scroll callbacks into direction reports for ScrollAnimator, and brings the
 * toolbar back near the page bottom.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.common.view.RectChangeListener;
import com.dralelin.news.common.view.ScrollWebView;

class ScrollToggleListener implements RectChangeListener {
	final ScrollAnimator owner;
	final ScrollWebView webView;
	int lastY;
	
	ScrollToggleListener(ScrollAnimator _owner, ScrollWebView _webView){
		owner = _owner;
		webView = _webView;
	}

	@Override
	public void onRectChanged(int l, int t, int oldl, int oldt) {
		// Moves under 5 pixels are not reported, yet lastY is updated every time, so a drag in
		// small steps never registers.
		if (Math.abs(t - lastY) >= 5)
			owner.onScrolled(lastY, t);
		
		//when the bottom of the page is reached, animate as if scrolling up
		if((webView.getContentHeight() * webView.getScale()
				- (webView.getHeight() + webView.getScrollY())) <= 10){
			// Setting the field directly skips onScrolled's change check, so an animation is
			// posted on every callback near the end.
			owner.lastDirection = -1;
			owner.postAnimate();
		}
		
		lastY = t;
	}
}
