/*
 * A ViewPager whose touch handlers catch any exception thrown by the base class and then return
 * false, so the event counts as neither intercepted nor consumed.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	
	public HackyViewPager(Context context) {
		super(context);
	}
	
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Exceptions are dropped silently here, while onTouchEvent prints their stack trace.
		boolean isInterceptTouchEvent = false;
		try {
			isInterceptTouchEvent = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		return isInterceptTouchEvent;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isTouchEvent = false;
		try {
			isTouchEvent = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTouchEvent;
	}
}
