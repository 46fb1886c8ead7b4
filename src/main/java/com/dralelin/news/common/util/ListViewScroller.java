/*
 * Scrolls a ListView to the top, using the platform smooth scroll from API 11 and an animator
 * driving ListViewScrollListener below that. scrollToTop then posts ScrollToTopTask 300 ms later,
 * which sets the selection to 0 once the smooth scroll has had time to run.
 */
package com.dralelin.news.common.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;

public class ListViewScroller {
	static void animateScrollTo(final int firstVisibleItem,
			final ListView MScrollView) {
		MScrollView.setSelection(firstVisibleItem);
		ValueAnimator va = ValueAnimator.ofInt(
				MScrollView.getFirstVisiblePosition(), firstVisibleItem);
		va.addUpdateListener(new ListViewScrollListener(MScrollView));
		// The duration is 30 ms per row of the first visible position read at this point, so
		// position 10 gives 300 ms.
		va.setDuration(MScrollView.getFirstVisiblePosition() * 30);// 动画时长
		va.start();
	}

	public static void scrollToTop(final ListView MScrollView) {
		if (MScrollView != null) {
			scrollToPosition(MScrollView, 0);
			MScrollView.postDelayed(new ScrollToTopTask(MScrollView), 300);
		}
	}

	@SuppressLint("NewApi")
	public static void scrollToPosition(final ListView MScrollView,
			final int firstVisibleItem) {
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				MScrollView.smoothScrollToPositionFromTop(0, 0);
			} else {
				animateScrollTo(firstVisibleItem, MScrollView);
			}
		} catch (NoSuchMethodError e) {
			animateScrollTo(firstVisibleItem, MScrollView);
		}
	}
}
