/*
 * Stacks its children vertically and scrolls the whole group, so a top pane (child 0) can be
 * pushed off screen to reveal a bottom pane (child 1). onInterceptTouchEvent watches drags and
 * takes over a gesture only when the pane under the finger cannot scroll further that way but the
 * container can. onTouchEvent then moves the content and starts a fling on release. Every step,
 * from a drag or from the fling replayed in computeScroll, passes through computeScrollDelta,
 * which keeps scrollY between zero and the point where the bottom pane fills the view. isDragging,
 * lastTouchY and the velocity tracker are shared by the intercept and touch paths.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PairScrollView extends ViewGroup {
	private int touchSlop;

	/**
	 * Reference Y for deltas. The intercept path only refreshes it on DOWN and on takeover, so
	 * small moves add up from the down point until they pass touchSlop.
	 */
	private int lastTouchY;
	private Scroller scroller;
	/**
	 * True while this view owns the gesture. It also turns true on DOWN while a fling is still
	 * running, so a touch catches the moving content.
	 */
	private boolean isDragging;
	private int minFlingVelocity;
	/**
	 * Obtained lazily and released by recycleVelocityTracker, so it is null between gestures.
	 */
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;

	public PairScrollView(Context context) {
		super(context);
		initScroller();
	}

	public PairScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public PairScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	/**
	 * Clamps a requested vertical scroll to the allowed range and returns the signed amount to
	 * apply. It returns 0 when there is no second child, or when the delta is 0.
	 */
	private int computeScrollDelta(int delta) {
		int end, scrollY = getScrollY(), limitedDelta = 0, deltaMagnitude = Math.abs(delta);

		if (delta > 0) {
			View child = getChildAt(1);
			if (child == null)
				return limitedDelta;
			// Room left before the bottom pane's top reaches the view top, or its bottom reaches
			// the container's bottom. Example: top=1000, bottom=2000, scrollY=0, getBottom()=1000
			// gives min(1000, 1000)=1000, so a delta of 50 passes unchanged.
			end = Math.min(child.getTop() - scrollY,
					child.getBottom() - scrollY - getBottom());
			limitedDelta = Math.min(end, deltaMagnitude);
		} else if (delta < 0) {
			// Scrolling back cannot go above the top. Example: scrollY=30 with delta -50 gives
			// -30.
			limitedDelta = -(Math.min(deltaMagnitude, scrollY));
		}

		return limitedDelta;
	}

	/**
	 * Event coordinates are relative to this view, but child bounds are in content coordinates, so
	 * the current scrollY is subtracted. Horizontal scroll is not accounted for.
	 */
	private boolean isPointInView(View view, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollY = getScrollY();

		return y >= view.getTop() - scrollY && y < view.getBottom() - scrollY
				&& x >= view.getLeft() && x < view.getRight();
	}

	/**
	 * Shared by all constructors. It reads the platform slop and fling thresholds that the touch
	 * handling compares against.
	 */
	private void initScroller() {
		ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);

		scroller = new Scroller(getContext());

		ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Y is bounded from 0 to the bottom of child 1. Each animated step is still clamped by
	 * computeScrollDelta in computeScroll.
	 */
	private void flingVertical(int velocityY) {
		scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0,
                computeHorizontalScrollRange(), 0, computeVerticalScrollRange());

		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Used on DOWN, so samples from an earlier gesture do not skew the velocity.
	 */
	private void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public void resetScroll() {
		scrollTo(0, 0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();

			if (oldX != x || oldY != y) {
				// Fling positions are clamped like drags. When the clamp yields 0, the fling is
				// stopped at the edge instead of pushing against it.
				final int delta = computeScrollDelta(y - oldY);
				if (delta != 0) {
					scrollBy(x - oldX, delta);
					onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
				} else {
					scroller.forceFinished(true);
				}
			}

			// Keeps requesting frames until the scroller reports the animation is done.
			if (!awakenScrollBars()) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}

		super.computeScroll();
	}

	@Override
	protected int computeVerticalScrollRange() {
		// Index of the bottom pane. Its bottom edge is the scroll range that flings are bounded
		// by.
		final int paneCount = 1;

		View child = getChildAt(paneCount);
		if (child != null) {
			return child.getBottom();
		}

		return super.computeVerticalScrollRange();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children must carry MarginLayoutParams, because measureChildWithMargins and the cast in
		// onLayout rely on them.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		int childCount = getChildCount();

		// With fewer than two children this view never intercepts, and touches outside both panes
		// are left to the children.
		if (childCount >= 2) {
			View topView = getChildAt(0);
			View bottomView = getChildAt(1);

			if (!isPointInView(topView, ev) && !isPointInView(bottomView, ev))
				return intercept;

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchY = (int) ev.getY();
				resetVelocityTracker();
				velocityTracker.addMovement(ev);

				// A DOWN during a running fling takes the gesture immediately.
				isDragging = !scroller.isFinished();
			}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				isDragging = false;
				recycleVelocityTracker();
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				int touchY = (int) ev.getY();
				int deltaY = touchY - lastTouchY;
				int absDeltaY = Math.abs(deltaY);

				// Below the slop nothing changes, so taps and tiny moves stay with the children.
				if (absDeltaY > touchSlop) {
					ensureVelocityTracker();
					velocityTracker.addMovement(ev);

					// Finger moving up, so the content should scroll down.
					if (deltaY < 0) {
						if (isPointInView(topView, ev)) {
							if (!ViewCompat.canScrollVertically(topView, 1)) {
								if (ViewCompat.canScrollVertically(this, 1)) {
									// Restarting the reference at takeover keeps the slop distance
									// from being applied as an initial jump in onTouchEvent.
									lastTouchY = (int) ev.getY();
									isDragging = true;
								}
							}
						} else if (isPointInView(bottomView, ev)) {
							// Until the bottom pane is fully shown, drags on it move the container
							// rather than the pane.
							if (ViewCompat.canScrollVertically(this, 1)) {
								isDragging = true;
							}
						} else {
							isDragging = false;
						}
					} else if (deltaY > 0) {
						// Finger moving down over the top pane pulls the container back toward the
						// top when it is scrolled.
						if (isPointInView(topView, ev)) {
							if (ViewCompat.canScrollVertically(this, -1)) {
								isDragging = true;
							}
						} else if (isPointInView(bottomView, ev)) {
							// The bottom pane keeps the gesture until its own content is back at
							// its start.
							if (!ViewCompat.canScrollVertically(bottomView, -1)) {
								if (ViewCompat.canScrollVertically(this, -1)) {
									isDragging = true;
								}
							}
						} else {
							isDragging = false;
						}
					}
				}
			}
				break;
			}

			intercept = isDragging;
		}

		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final MarginLayoutParams lparams = (MarginLayoutParams) child
					.getLayoutParams();

			final int width = child.getMeasuredWidth();
			final int height = child.getMeasuredHeight();

			int childLeft = paddingLeft + lparams.leftMargin;
			int childTop = paddingTop + lparams.topMargin;

			child.layout(childLeft, childTop, childLeft + width, childTop
					+ height);

			// The next child starts below this one's bottom margin, so the children stack in
			// order, each at its measured height.
			paddingTop = childTop + height + lparams.bottomMargin;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			// A used height of 0 measures each child against the full height on its own. The
			// stacked total can then exceed the view, which is what makes it scrollable.
			measureChildWithMargins(child, widthMeasureSpec, 0,
					heightMeasureSpec, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ensureVelocityTracker();
		velocityTracker.addMovement(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Touching during a fling stops it and keeps the drag going from the current position.
			isDragging = !scroller.isFinished();

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastTouchY = (int) event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				// 1000 gives pixels per second, capped at the platform maximum fling speed.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityY = (int) velocityTracker.getYVelocity(0);

				if (Math.abs(velocityY) > minFlingVelocity) {
					// An upward swipe has negative velocity but must increase scrollY, hence the
					// sign flip.
					flingVertical(-velocityY);
				}

				recycleVelocityTracker();
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (isDragging) {
				int activePointerIndex = 0;
				final int y = (int) event.getY(activePointerIndex);
				// Finger moving up gives a positive delta, which scrolls the content down.
				final int deltaY = -(y - lastTouchY);
				final int scrollY = computeScrollDelta(deltaY);
				if (scrollY != 0) {
					final int oldScrollY = getScrollY();
					scrollBy(0, scrollY);
					onScrollChanged(getScrollX(), getScrollY(), getScrollX(),
							oldScrollY);
				}
				lastTouchY = y;
			}
		}
			break;
		}

		return true;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// When a child claims the gesture, the tracker is released because this view will not see
		// the rest of it.
		if (disallowIntercept) {
			recycleVelocityTracker();
		}
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}
}
