/*
 * A ListView that intercepts a touch only when the base class would intercept it and the gesture
 * detector built on ScrollGestureListener also returns true. Only the two-argument constructor
 * sets context and creates the detector. setViewPager stores a pager that this class does not
 * read.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	private GestureDetector gestureDetector;

	private ViewPager viewPager;
	private Context context;

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initGesture();
	}

	/** 设置GestureDetector */
	private void initGesture() {
		ScrollGestureListener listener = new ScrollGestureListener(this);
		gestureDetector = new GestureDetector(listener);
		// Turns off the fading edges at the list's top and bottom.
		this.setFadingEdgeLength(0);
	}

	/** 父类拦截且手势检测也返回true时才拦截 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The && short-circuits, so the detector sees only the events the base class already wants
		// to intercept.
		return super.onInterceptTouchEvent(event)
				&& gestureDetector.onTouchEvent(event);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

}
