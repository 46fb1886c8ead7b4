/*
 * Reorders rows by dragging. A GestureDetector, fed from both touch methods, turns a long press
 * into startDrag. startDrag builds a float image through the DragShadow, hides the real row and
 * sets DRAGGING. From then on every event is intercepted: moves keep the image under the finger
 * and walk lastPosition one step at a time toward the row beneath, and up or cancel calls drop,
 * which releases the image, goes idle and reports the whole move. Positions given to both
 * listeners leave out header rows.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: a long press lifts a row, which then follows the finger.
 * Each row it passes is reported to the DragListener (onItemMove(from, to)); letting go drops it
 * and reports the start and end positions to the DropListener.
 */
public class DragSortListView extends ListView {

    /** dragState values */
    static final int IDLE = 0;
    static final int REMOVING = 1;
    static final int DRAGGING = 4;

    /**
     * srcPosition is where the drag began, and lastPosition and targetPosition follow the row the
     * lifted one now stands on. All of them exclude headers and hold INVALID_POSITION when idle.
     */
    int srcPosition = AdapterView.INVALID_POSITION;
    int targetPosition = AdapterView.INVALID_POSITION;
    int lastPosition = AdapterView.INVALID_POSITION;
    int dragState = IDLE;
    /**
     * Top-left of the float image in list coordinates; this class always sets x to 0.
     */
    Point floatLocation = new Point();
    boolean removeByFling;
    float flingVelocity;

    private DragListener dragListener;
    private DropListener dropListener;
    private DragShadow dragShadow;
    private View floatView;
    private int floatViewHeight;
    /**
     * Distance from the row top to the finger at lift, so the image does not jump to put its top
     * under the finger.
     */
    private int touchOffsetY;
    private final Point touchPoint = new Point();
    private final GestureDetector longPressDetector;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragShadow = new ListItemDragShadow(this);
        longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // pointToPosition counts header rows, and startDrag expects them removed.
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                if (position != AdapterView.INVALID_POSITION) {
                    startDrag(position - getHeaderViewsCount(), (int) e.getX(), (int) e.getY());
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public boolean isDragging() {
        return dragState == DRAGGING;
    }

    /**
     * Lifts the row at position (adapter position, headers excluded); x, y is the touch point.
     */
    public boolean startDrag(int position, int x, int y) {
        // The last bound keeps the position within the data rows; for example, an adapter count of
        // 12 that includes 1 header and 1 footer allows positions 0 to 9.
        if (dragState != IDLE || position < 0 || getAdapter() == null
                || position >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        // The row must be on screen, since getChildAt takes a child index; the position is
        // therefore shifted by the headers and the first visible row.
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        View v = dragShadow.createDragView(position);
        if (row == null || v == null) {
            return false;
        }
        floatView = v;
        floatViewHeight = row.getHeight();
        // Measured and laid out at the row's exact size, because the image is painted by
        // dispatchDraw rather than laid out by the list.
        measureFloatView(row.getWidth(), row.getHeight());
        touchOffsetY = y - row.getTop();
        srcPosition = position;
        lastPosition = position;
        targetPosition = position;
        dragState = DRAGGING;
        touchPoint.set(x, y);
        floatLocation.set(0, y - touchOffsetY);
        // The real row turns invisible, leaving a gap where the image came from.
        row.setVisibility(View.INVISIBLE);
        requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private void measureFloatView(int width, int height) {
        floatView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        floatView.layout(0, 0, width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so a long press is found even while the list
        // scrolls; once dragging, the list claims all events itself.
        longPressDetector.onTouchEvent(ev);
        if (dragState == DRAGGING) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragState != DRAGGING) {
            longPressDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Point prev = new Point(touchPoint);
                touchPoint.set(x, y);
                floatLocation.set(0, y - touchOffsetY);
                dragShadow.onDragMove(floatView, floatLocation, prev);
                moveTo(y);
                updateFloatView(false);
                break;
            case MotionEvent.ACTION_UP:
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                drop();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the lifted row one step at a time toward the row under y.
     */
    private void moveTo(int y) {
        // Samples the horizontal middle, so only y decides the row.
        int position = pointToPosition(getWidth() / 2, y);
        if (position == AdapterView.INVALID_POSITION) {
            return;
        }
        position -= getHeaderViewsCount();
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (position < 0 || position >= count) {
            return;
        }
        // Steps one row at a time so the DragListener sees every pass. For example, lastPosition 2
        // and a target row of 5 give onItemMove(2, 3), then (3, 4), then (4, 5).
        while (lastPosition != position) {
            int next = lastPosition < position ? lastPosition + 1 : lastPosition - 1;
            if (dragListener != null) {
                dragListener.onItemMove(lastPosition, next);
            }
            lastPosition = next;
            targetPosition = next;
        }
        showHiddenRow();
        // keep dragging near the edges scrolling the list
        if (y < floatViewHeight / 2) {
            smoothScrollBy(-floatViewHeight / 2, 50);
        } else if (y > getHeight() - floatViewHeight / 2) {
            smoothScrollBy(floatViewHeight / 2, 50);
        }
    }

    /**
     * Hides the row where the lifted row would drop; the others show.
     */
    private void showHiddenRow() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            int position = first + i - getHeaderViewsCount();
            // While dragging, the row at lastPosition stays invisible as the gap; once idle, every
            // row shows.
            getChildAt(i).setVisibility(dragState == DRAGGING && position == lastPosition ? View.INVISIBLE : View.VISIBLE);
        }
        invalidateViews();
    }

    private void drop() {
        // Positions are read before they are reset below, so the DropListener gets the start and
        // the final step.
        int from = srcPosition;
        int to = lastPosition;
        collapseFloatView();
        dragState = IDLE;
        showHiddenRow();
        if (dropListener != null && from != AdapterView.INVALID_POSITION) {
            dropListener.onItemChanged(from, to);
        }
        srcPosition = targetPosition = lastPosition = AdapterView.INVALID_POSITION;
    }

    /**
     * Releases the floating image of the lifted row.
     */
    void collapseFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
            dragShadow.releaseDragView(floatView);
            floatView = null;
        }
        invalidate();
    }

    /**
     * Redraws the floating row at floatLocation; forced also lays it out again.
     */
    void updateFloatView(boolean forced) {
        if (floatView != null && forced) {
            // A forced remeasure uses the current list width with the row height taken at lift.
            measureFloatView(getWidth(), floatViewHeight);
        }
        invalidate();
    }

    /**
     * The least height a row may shrink to: 1 px (a row is never fully collapsed).
     */
    int getMinChildHeight(int position, View child, boolean invalidChildHeight) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp != null && lp.height > 0 && !invalidChildHeight) {
            return Math.min(lp.height, 1);
        }
        return 1;
    }

    /**
     * Ends a removal: rows get their heights back and the list is idle again.
     */
    void completeRemove() {
        dragState = IDLE;
        removeByFling = false;
        flingVelocity = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                // WRAP_CONTENT undoes any shrunk height, and every row is shown again before a new
                // layout pass applies this.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(lp);
            }
            child.setVisibility(View.VISIBLE);
        }
        srcPosition = targetPosition = lastPosition = AdapterView.INVALID_POSITION;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows and shifted by floatLocation, so the image sits over the list;
        // collapseFloatView sets it to GONE and clears it, which stops the drawing.
        if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
            canvas.save();
            canvas.translate(floatLocation.x, floatLocation.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
