/*
 * Slides a toolbar view out of sight while a ScrollWebView scrolls one way, and back when it
 * scrolls the other way. bind installs a ScrollToggleListener that reports offsets to onScrolled.
 * A change of direction posts a ToolbarAnimRunnable, which reads lastDirection, toolbarHeight and
 * hideEdge from this object. bind must run before any scroll is reported, because postAnimate uses
 * toolbarView.
 */
package com.dralelin.news.common.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dralelin.news.common.view.ScrollWebView;

public class ScrollAnimator {

	private LayoutInflater inflater;
	private Activity activity;
	ScrollDirection hideEdge;

	public ScrollPositionListener listener;
	
	int lastDirection = 0;
	/**
	 * -1 means not yet measured; ToolbarAnimRunnable fills it in.
	 */
	int toolbarHeight = -1;
	
	View toolbarView;
	
	final void postAnimate() {
		toolbarView.post(new ToolbarAnimRunnable(this));
	}
	
	void onScrolled(int lastY, int newY){
		// Moving toward the top gives -1, and equal offsets count as 1. The listener hears every
		// report, but an animation is posted only when the direction changes.
		int dir = newY < lastY ? -1 : 1;
		if(this.listener != null)
			listener.onPositionChanged(lastY, newY);
		if (dir != lastDirection){
			lastDirection = dir;
			postAnimate();
		}
	}
	
	private void setupScrollListener(ScrollWebView webview){
		webview.setOnCustomScroolChangeListener(
				new ScrollToggleListener(this, webview));
	}
	
	public View bind(ScrollWebView mWebView, View _toolbarView){
		toolbarView = _toolbarView;
		setupScrollListener(mWebView);
		return toolbarView;
	}
	
	public void setListener(ScrollPositionListener _listener){
		listener = _listener;
	}
	
	public ScrollAnimator(Activity _activity, ScrollDirection _edge){
		activity = _activity;
		inflater = LayoutInflater.from(_activity);
		hideEdge = _edge;
	}
}
