/*
 * Moves a ListView as a nineoldandroids ValueAnimator runs by selecting the row index that the
 * animator currently gives; ListViewScroller attaches it to an animator built with ofInt.
 */
package com.dralelin.news.common.util;

import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ListViewScrollListener implements AnimatorUpdateListener {
	final ListView listView;

	ListViewScrollListener(final ListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value must be an Integer, as ValueAnimator.ofInt produces; a float animator
		// would fail this cast.
		int fpv = (int) (Integer) animation.getAnimatedValue();
		listView.setSelection(fpv);
	}
}
