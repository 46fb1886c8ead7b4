/*
 * A ScrollView that dispatches touches as usual but always reports them as handled.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The base result is ignored. Returning true marks every event as consumed, so the parent
		// keeps routing the rest of each gesture here.
		super.dispatchTouchEvent(ev);
		return true;
	}
}
