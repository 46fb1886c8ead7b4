/*
 * Lets channels be reordered by dragging. Every touch down stores its point and installs a new
 * long-click listener from the subclass; package-visible fields such as dragPosition, the drag
 * points and offsets, the item sizes and isMoving are shared with those listeners. A drag is live
 * while both a snapshot from startDrag and a valid dragPosition exist. During a drag, moves shift
 * the snapshot and slide the channels in between, dispatchDraw paints the snapshot above the
 * children, and up or cancel calls stopDrag.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dralelin.news.user.adapter.ChannelSelectAdapter;

/**
 * Channel grid of the channel screen. A long press lifts a channel (the listener of
 * longClickListener); it follows the finger, the channels between its place and the finger slide
 * over (the listener of moveListener moves it in the adapter), and letting go drops it there.
 */
abstract class ChannelGridBase extends GridView {

    int downX;
    int downY;
    int windowX;
    int windowY;
    int dragOffsetX;
    int dragOffsetY;
    int dragPointX;
    int dragPointY;
    /**
     * INVALID_POSITION means no drag is under way, and onTouchEvent handles a drag only while this
     * is valid.
     */
    int dragPosition = AdapterView.INVALID_POSITION;
    int dropPosition = AdapterView.INVALID_POSITION;
    int startPosition = AdapterView.INVALID_POSITION;
    int itemHeight;
    int itemWidth;
    int itemTotalCount;
    int lastRowItemCount;
    /** Set through setNumColumns (also from android:numColumns while the grid is built). */
    int columnCount;
    boolean isMoving = false;
    String lastAnimationTag;
    Vibrator vibrator;

    private Bitmap dragBitmap;
    private int dragX;
    private int dragY;
    private int horizontalSpacing;
    private int verticalSpacing;

    public ChannelGridBase(Context context) {
        super(context);
        init(context);
    }

    public ChannelGridBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelGridBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    abstract AdapterView.OnItemLongClickListener longClickListener(MotionEvent ev);

    abstract Animation.AnimationListener moveListener();

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Falls back to 4 columns when the layout gave none, since onMove takes positions modulo
        // columnCount and a zero would throw.
        if (columnCount <= 0) {
            columnCount = 4;
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Values of zero or less, such as auto-fit, keep the last column count for the slide math.
        if (numColumns > 0) {
            columnCount = numColumns;
        }
    }

    @Override
    public void setHorizontalSpacing(int spacing) {
        super.setHorizontalSpacing(spacing);
        // Kept here because onMove needs the spacing to turn one cell step into a self-relative
        // offset.
        horizontalSpacing = spacing;
    }

    @Override
    public void setVerticalSpacing(int spacing) {
        super.setVerticalSpacing(spacing);
        verticalSpacing = spacing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            // A new listener is built for each press with this down event, so a long press uses
            // the matching touch point.
            setOnItemLongClickListener(longClickListener(ev));
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Floats the snapshot of the lifted channel at the raw touch point.
     */
    public void startDrag(Bitmap bitmap, int rawX, int rawY) {
        dragBitmap = bitmap;
        // Turns the raw point into the snapshot's top-left by removing dragPoint and dragOffset as
        // set beforehand. For example, raw 500 with dragPoint 40 and dragOffset 60 puts the left
        // edge at 400.
        dragX = rawX - dragPointX - dragOffsetX;
        dragY = rawY - dragPointY - dragOffsetY;
        invalidate();
    }

    /**
     * A drag began: the selected channel is no longer highlighted while it moves.
     */
    public void onDragStarted() {
        if (getAdapter() instanceof ChannelSelectAdapter) {
            ((ChannelSelectAdapter) getAdapter()).setHideHighlight(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true for every event while dragging keeps the grid from scrolling or clicking
        // underneath.
        if (dragBitmap != null && dragPosition != AdapterView.INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The snapshot keeps the finger at the same point inside it as at the lift.
                    dragX = x - dragPointX;
                    dragY = y - dragPointY;
                    invalidate();
                    // While isMoving is set, new slides are skipped, so animations already running
                    // are not restarted.
                    if (!isMoving) {
                        onMove(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Slides the channels between the lifted one and the one under (x, y) one place over.
     */
    private void onMove(int x, int y) {
        // Positions are adapter positions, so a point over no item, or over the lifted one, leaves
        // everything in place.
        int position = pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION || position == dragPosition) {
            return;
        }
        dropPosition = position;
        int moveCount = dropPosition - dragPosition;
        if (moveCount == 0) {
            return;
        }
        // RELATIVE_TO_SELF measures in item sizes, so one cell step is (size + spacing) / size;
        // for example, width 100 with spacing 10 gives 1.1.
        float xOffset = (float) (itemWidth + horizontalSpacing) / itemWidth;
        float yOffset = (float) (itemHeight + verticalSpacing) / itemHeight;
        int step = moveCount > 0 ? 1 : -1;
        // Each channel after dragPosition up to dropPosition, or back down to it, moves one place
        // toward the gap. With 4 columns, dragging 2 to 5 moves 3 and 5 one cell left and moves 4,
        // which starts the second row, to the end of the first.
        for (int i = 0; i != moveCount; i += step) {
            int holdPosition = dragPosition + i + step;
            float toX;
            float toY;
            if (step > 0) {
                // moves one place back (left, or to the end of the row above)
                toX = holdPosition % columnCount == 0 ? (columnCount - 1) * xOffset : -xOffset;
                toY = holdPosition % columnCount == 0 ? -yOffset : 0;
            } else {
                // moves one place on (right, or to the start of the row below)
                toX = (holdPosition + 1) % columnCount == 0 ? -(columnCount - 1) * xOffset : xOffset;
                toY = (holdPosition + 1) % columnCount == 0 ? yOffset : 0;
            }
            View holdView = getChildAt(holdPosition - getFirstVisiblePosition());
            if (holdView == null) {
                continue;
            }
            Animation animation = moveAnimation(toX, toY);
            if (holdPosition == dropPosition) {
                // Only the animation that reaches dropPosition is tagged; lastAnimationTag is
                // package-visible for the move listener.
                lastAnimationTag = animation.toString();
            }
            animation.setAnimationListener(moveListener());
            holdView.startAnimation(animation);
        }
    }

    private Animation moveAnimation(float toX, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toY);
        // fillAfter keeps the channel at its new place after the 300 ms slide, until stopDrag
        // clears the animations.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        return animation;
    }

    private void stopDrag() {
        // Clearing the snapshot and dragPosition first means the following events skip the drag
        // branch of onTouchEvent.
        dragBitmap = null;
        dragPosition = AdapterView.INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            // Animations are cleared and all children shown, then the adapter is notified so the
            // grid is rebuilt from its data.
            getChildAt(i).clearAnimation();
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (getAdapter() instanceof ChannelSelectAdapter) {
            ((ChannelSelectAdapter) getAdapter()).setHideHighlight(false);
        }
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The snapshot is drawn after the children so it floats above every channel; a recycled
        // bitmap is skipped, because drawing it would throw.
        if (dragBitmap != null && !dragBitmap.isRecycled()) {
            canvas.drawBitmap(dragBitmap, dragX, dragY, null);
        }
    }
}
