/*
 * Ends a drag-sort removal on DragSortListView. At start it copies the drag positions from the
 * list, then either prepares a fling or collapses the floating view. Each frame shrinks the source
 * and target rows toward their minimum heights, and when the eased run completes it asks the list
 * to finish the removal. In fling mode the floating view first slides sideways at growing speed.
 * While the view is within one list width of the origin, the frame returns early and resets
 * startTime, which keeps the base run loop's fraction near zero. The collapse therefore starts
 * only once the view is off screen.
 */
package com.dralelin.news.common.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimator extends EasedAnimator{

    private float startOffset;
    private float sourceHeight;
    private float targetHeight;
    /**
     * -1 marks a row as not yet measured; onMove measures it on the first frame it is on screen.
     */
    private int sourceMinHeight = -1;
    private int targetMinHeight = -1;
    private int sourcePosition;
    private int targetPosition;
    private int lastPosition;

    final DragSortListView listView2;

    public CollapseAnimator(DragSortListView dslv, float smoothness, int duration) {
        super(dslv, smoothness, duration);
        listView2 = dslv;
    }

    @Override
    public void onStart() {
        // Reset so a reused animator measures the rows again.
        this.sourceMinHeight = this.targetMinHeight = -1;

        this.sourcePosition = listView2.srcPosition;
        this.targetPosition = listView2.targetPosition;
        this.lastPosition = listView2.lastPosition;

        listView2.dragState = 1;

        this.startOffset = listView2.floatLocation.x;

        if (listView2.removeByFling) {
            // Twice the list width. A zero velocity becomes this value signed by the drag side: on
            // a 400 px list with x at -20, the velocity is -800.
            final float width = 2.0f * listView2.getWidth();

            if (listView2.flingVelocity == 0.0f) {
                listView2.flingVelocity = ((startOffset < 0.0f) ? -1 : 1) * width;
            } else {
                // A nonzero velocity is raised to at least 2 × width, four times the list width.
                // On a 400 px list a -500 fling becomes -1600; faster flings keep their value.
                if (listView2.flingVelocity < 0.0f && listView2.flingVelocity > -2.0f * width) {
                    listView2.flingVelocity = -2.0f * width;
                } else if (listView2.flingVelocity > 0.0f && listView2.flingVelocity < 2.0f * width) {
                    listView2.flingVelocity = 2.0f * width;
                }
            }
        } else {
            // collapse hover view
            listView2.collapseFloatView();
        }
    }

    @Override
    public void onMove(float fraction, float smoothFraction) {
        float remain = 1.0f - smoothFraction;
        final int firstPos = listView2.getFirstVisiblePosition();
        View v;

        v = listView2.getChildAt(sourcePosition - firstPos);
        if (listView2.removeByFling) {

            final long currTime = SystemClock.uptimeMillis();
            // Seconds since startTime; a zero step would move nothing, so the frame is skipped.
            final float dt = (currTime - startTime) / 1000.0f;
            if (dt == 0.0f) {
                return;
            }

            // move the floating view horizontally while it is still on screen
            final float dx = listView2.flingVelocity * dt;
            final int width = listView2.getWidth();
            // Speed magnitude grows by one list width per second. At 1600 px/s on a 400 px list
            // with dt 0.016, it becomes 1606.4.
            listView2.flingVelocity += (listView2.flingVelocity > 0 ? 1.0f : -1.0f) * width * dt;
            startOffset += dx;
            listView2.floatLocation.x = (int) startOffset;
            // Checked against the plain list width, not the doubled one used in onStart.
            if (startOffset < width && startOffset > -width) {
                startTime = SystemClock.uptimeMillis();
                listView2.updateFloatView(true);
                return;
            }
        }

        if (v != null) {
            // On the first visible frame, records the minimum height and the extra height above it
            // that will be collapsed.
            if (sourceMinHeight == -1) {
                sourceMinHeight = listView2.getMinChildHeight(sourcePosition, v, false);
                sourceHeight = v.getHeight() - sourceMinHeight;
            }

            // collapse view from its full height down to the minimum height
            int snapHeight = Math.max((int) (remain * sourceHeight), 1);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = sourceMinHeight + snapHeight;
            v.setLayoutParams(lp);
        }

        // The target row is collapsed too, but only when it differs from the source row.
        if (targetPosition != sourcePosition) {
            v = listView2.getChildAt(targetPosition - firstPos);
            if (v != null) {
                if (targetMinHeight == -1) {
                    targetMinHeight = listView2.getMinChildHeight(targetPosition, v, false);
                    targetHeight = v.getHeight() - targetMinHeight;
                }

                // collapse view from its full height down to the minimum height
                int snapHeight = Math.max((int) (remain * targetHeight), 1);

                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = targetMinHeight + snapHeight;
                v.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onStop() {
        // Runs only when the base run loop reaches the full duration; stop() ends the run without
        // calling it.
        listView2.completeRemove();
    }
}
