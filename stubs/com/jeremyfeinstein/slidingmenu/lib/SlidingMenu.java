/*
 * Stand-in for SlidingMenu of SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not served): a layout
 * holding the content ("above"), the menu ("behind": on the left, or on the right in RIGHT mode) and
 * the secondary menu (on the right). One of them shows at a time: opening a menu slides the content
 * aside by the menu's width (the view's width less the behind offset), closing slides it back. A
 * horizontal swipe opens a menu (from the screen edge with TOUCHMODE_MARGIN, anywhere with
 * TOUCHMODE_FULLSCREEN, never with TOUCHMODE_NONE); a tap or a swipe back on the content closes it.
 * The shadow drawable lines the content's edge, and a menu only partly open is darkened by the fade degree.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private static final int STATE_CONTENT = 0;
	private static final int STATE_MENU = 1;
	private static final int STATE_SECONDARY = 2;
	private static final long ANIMATION_TIME = 250;
	private static final int MARGIN_DP = 48;

	private final FrameLayout behindFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout aboveFrame;
	private final int touchSlop;
	private final int touchMargin;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private final Paint fadePaint = new Paint();
	private int state = STATE_CONTENT;
	private OnOpenedListener openedListener;

	private float downX;
	private float downY;
	private float downTranslation;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behindFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		aboveFrame = new FrameLayout(context);
		addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behindFrame.setVisibility(View.INVISIBLE);
		secondaryFrame.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		setWillNotDraw(false);
		fadePaint.setColor(Color.BLACK);
		placeFrames();
	}

	/** The view shown while no menu is open. */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		aboveFrame.removeAllViews();
		aboveFrame.addView(view, params);
	}

	/** The menu (the behind view). */
	public void setMenu(View view) {
		behindFrame.removeAllViews();
		behindFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSecondaryMenu(View view) {
		secondaryFrame.removeAllViews();
		secondaryFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		this.mode = mode;
		placeFrames();
		show(STATE_CONTENT, false);
	}

	public void setTouchModeAbove(int touchModeAbove) {
		if (touchModeAbove != TOUCHMODE_MARGIN && touchModeAbove != TOUCHMODE_FULLSCREEN
				&& touchModeAbove != TOUCHMODE_NONE) {
			throw new IllegalStateException("TouchMode must be set to either TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
		}
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** The part of the content that stays in sight while a menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		placeFrames();
	}

	/** How far the menu is darkened while it is only partly open (0 to 1). */
	public void setFadeDegree(float fadeDegree) {
		if (fadeDegree > 1.0f || fadeDegree < 0.0f) {
			throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
		}
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.openedListener = listener;
	}

	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	public void showSecondaryMenu(boolean animate) {
		if (mode != LEFT) {
			show(STATE_SECONDARY, animate);
		}
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		show(STATE_MENU, animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		show(STATE_CONTENT, animate);
	}

	/** closes an open menu, else opens the menu */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** the menu or the secondary menu is open */
	public boolean isMenuShowing() {
		return state != STATE_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return state == STATE_SECONDARY;
	}

	private void placeFrames() {
		LayoutParams behind = (LayoutParams) behindFrame.getLayoutParams();
		behind.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		behind.leftMargin = mode == RIGHT ? behindOffset : 0;
		behind.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behindFrame.setLayoutParams(behind);
		LayoutParams secondary = (LayoutParams) secondaryFrame.getLayoutParams();
		secondary.gravity = Gravity.RIGHT;
		secondary.leftMargin = behindOffset;
		secondaryFrame.setLayoutParams(secondary);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	/** Where the content sits with the given state shown. */
	private float translationFor(int forState) {
		if (forState == STATE_MENU) {
			return mode == RIGHT ? -menuWidth() : menuWidth();
		}
		if (forState == STATE_SECONDARY) {
			return -menuWidth();
		}
		return 0;
	}

	/** Whether the given state has a side of its own in this mode. */
	private boolean canShow(int forState) {
		return forState == STATE_CONTENT || forState == STATE_MENU || mode != LEFT;
	}

	private void show(final int newState, boolean animate) {
		if (!canShow(newState)) {
			return;
		}
		final int oldState = state;
		state = newState;
		if (newState != STATE_CONTENT) {
			// In RIGHT mode the menu and the secondary menu share the right side; the secondary lies on top.
			behindFrame.setVisibility(newState == STATE_MENU ? View.VISIBLE : View.INVISIBLE);
			secondaryFrame.setVisibility(newState == STATE_SECONDARY || mode == RIGHT ? View.VISIBLE : View.INVISIBLE);
		}
		final float target = translationFor(newState);
		aboveFrame.animate().cancel();
		Runnable end = new Runnable() {
			@Override
			public void run() {
				if (state != newState) {
					return;
				}
				if (newState == STATE_CONTENT) {
					behindFrame.setVisibility(View.INVISIBLE);
					secondaryFrame.setVisibility(View.INVISIBLE);
				} else if (openedListener != null && oldState != newState) {
					openedListener.onOpened();
				}
				invalidate();
			}
		};
		if (animate && getWidth() > 0 && aboveFrame.getTranslationX() != target) {
			aboveFrame.animate().translationX(target).setDuration(ANIMATION_TIME).withEndAction(end);
		} else {
			aboveFrame.setTranslationX(target);
			end.run();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// A new size moves an open menu's edge: keep the content beside it.
			aboveFrame.setTranslationX(translationFor(state));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float translation = aboveFrame.getTranslationX();
		int width = menuWidth();
		if (fadeDegree > 0 && translation != 0 && width > 0 && Math.abs(translation) < width) {
			// The part of a menu in sight is darkened the less it is open.
			fadePaint.setAlpha((int) (fadeDegree * (1 - Math.abs(translation) / width) * 255));
			if (translation > 0) {
				canvas.drawRect(0, 0, translation, getHeight(), fadePaint);
			} else {
				canvas.drawRect(getWidth() + translation, 0, getWidth(), getHeight(), fadePaint);
			}
		}
		if (shadowDrawable != null && shadowWidth > 0 && translation != 0) {
			int edge = (int) translation + (translation > 0 ? 0 : getWidth());
			if (translation > 0) {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			} else {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}

	/** Whether a gesture starting at x may open the side that a move in direction dx shows. */
	private int stateForSwipe(float x, float dx) {
		if (touchModeAbove == TOUCHMODE_NONE) {
			return -1;
		}
		if (dx > 0) {
			if (mode == RIGHT || behindFrame.getChildCount() == 0) {
				return -1;
			}
			return touchModeAbove == TOUCHMODE_FULLSCREEN || x <= touchMargin ? STATE_MENU : -1;
		}
		if (touchModeAbove == TOUCHMODE_MARGIN && x < getWidth() - touchMargin) {
			return -1;
		}
		if (mode == RIGHT) {
			return STATE_MENU;
		}
		return mode == LEFT_RIGHT && secondaryFrame.getChildCount() > 0 ? STATE_SECONDARY : -1;
	}

	private boolean onContent(float x) {
		float leftEdge = aboveFrame.getLeft() + aboveFrame.getTranslationX();
		return x >= leftEdge && x <= leftEdge + aboveFrame.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downTranslation = aboveFrame.getTranslationX();
				dragging = false;
				// While a menu is open, the part of the content in sight takes the touch to close it.
				return state != STATE_CONTENT && onContent(downX);
			case MotionEvent.ACTION_MOVE:
				if (state == STATE_CONTENT) {
					float dx = ev.getX() - downX;
					float dy = ev.getY() - downY;
					if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && stateForSwipe(downX, dx) >= 0) {
						dragging = true;
						return true;
					}
				}
				return false;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return state != STATE_CONTENT && onContent(ev.getX());
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(dx) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					int target = state == STATE_CONTENT ? stateForSwipe(downX, dx) : state;
					if (target > 0) {
						float end = translationFor(target);
						float from = state == STATE_CONTENT ? 0 : downTranslation;
						float moved = from + dx;
						float low = Math.min(0, end);
						float high = Math.max(0, end);
						if (state == STATE_CONTENT) {
							boolean right = target == STATE_SECONDARY || mode == RIGHT;
							behindFrame.setVisibility(target == STATE_MENU ? View.VISIBLE : View.INVISIBLE);
							secondaryFrame.setVisibility(right ? View.VISIBLE : View.INVISIBLE);
						}
						aboveFrame.setTranslationX(Math.max(low, Math.min(high, moved)));
						invalidate();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_CONTENT) {
					int target = stateForSwipe(downX, dx);
					if (dragging && target > 0 && Math.abs(aboveFrame.getTranslationX()) > menuWidth() / 3f) {
						show(target, true);
					} else {
						show(STATE_CONTENT, true);
					}
				} else if (!dragging || Math.abs(aboveFrame.getTranslationX()) < menuWidth() * 2 / 3f) {
					show(STATE_CONTENT, true);
				} else {
					show(state, true);
				}
				dragging = false;
				return true;
			default:
				return true;
		}
	}

	/** runs when a menu starts to open */
	public interface OnOpenListener {

		void onOpen();
	}

	/** runs once a menu has opened */
	public interface OnOpenedListener {

		void onOpened();
	}

	/** runs once the menus are closed */
	public interface OnClosedListener {

		void onClosed();
	}
}
