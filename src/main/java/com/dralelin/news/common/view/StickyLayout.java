/*
 * Lets a vertical drag resize the header (id sticky_header) directly through its layout params.
 * The header's full height is read from the first layout in which it has a measured height above
 * zero; until then setHeaderHeight keeps trying. onInterceptTouchEvent takes a clearly vertical
 * drag that either folds a visible header or, if the OnGiveUpTouchEventListener reports the
 * content at its top, unfolds a folded one. onTouchEvent then changes the height by each move's y
 * delta and, on release, animates to fully folded or fully shown. Each height change reports
 * height over original height to the OnTouchPerListener.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dralelin.news.R;

/**
 * Vertical layout of a header (id sticky_header) over a content view (id sticky_content). Moving
 * up folds the header away; moving down, once the content is at its top, unfolds it again.
 */
public class StickyLayout extends LinearLayout {

    private View header;
    private int originalHeaderHeight;
    private int headerHeight;
    private boolean initialized;
    /**
     * When true, touches are neither intercepted nor used to resize the header.
     */
    private boolean giveUpTouch;
    private int touchSlop;
    /**
     * lastX/lastY hold the previous event position, base of each move's delta;
     * interceptX/interceptY hold the down position, base of the slop test.
     */
    private float lastX;
    private float lastY;
    private float interceptX;
    private float interceptY;
    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private OnTouchPerListener touchPerListener;

    public StickyLayout(Context context) {
        super(context);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        giveUpTouchEventListener = listener;
    }

    public void setOnTouchPerListener(OnTouchPerListener listener) {
        touchPerListener = listener;
    }

    /**
     * True: the layout leaves every touch to its children (the header stays as it is).
     */
    public void setGiveuptouch(boolean giveUp) {
        giveUpTouch = giveUp;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!initialized) {
            initData();
        }
    }

    private void initData() {
        header = findViewById(R.id.sticky_header);
        if (header == null) {
            return;
        }
        originalHeaderHeight = header.getMeasuredHeight();
        headerHeight = originalHeaderHeight;
        // Only a measured height above zero counts as initialized; a zero height leaves the next
        // layout or setHeaderHeight to read it again.
        initialized = originalHeaderHeight > 0;
    }

    public void setOriginalHeaderHeight(int height) {
        // If the layout is not yet initialized, the next initData overwrites this value with the
        // measured height.
        originalHeaderHeight = height;
    }

    /**
     * Sets the header's height, kept between 0 and its original height.
     */
    public void setHeaderHeight(int height) {
        if (!initialized) {
            initData();
        }
        if (header == null) {
            return;
        }
        // Clamped: with original 300, -20 becomes 0 and 400 becomes 300, and 150 reports alpha
        // 0.5. A zero original height leaves no upper bound and no report.
        if (height < 0) {
            height = 0;
        } else if (originalHeaderHeight > 0 && height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }
        headerHeight = height;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            header.setLayoutParams(lp);
        }
        if (touchPerListener != null && originalHeaderHeight > 0) {
            touchPerListener.onTitleAlphaChanged((float) height / originalHeaderHeight);
        }
    }

    /**
     * Animates the header from one height to another over duration ms (10 ms a frame).
     */
    public void smoothSetHeaderHeight(int from, int to, long duration, boolean modifyOriginal) {
        // 200 ms gives 21 frames; from 120 to 0 the step is -120/21, about -5.7 px. A zero
        // duration still gives one frame covering the whole distance.
        int frames = (int) (duration / 10f) + 1;
        float step = (to - from) / (float) frames;
        new StickyScrollThread(this, "sticky-header", frames, to, from, step, modifyOriginal).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (giveUpTouch) {
            return false;
        }
        boolean intercept = false;
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptX = x;
                interceptY = y;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move, so slow drags still cross
                // the slop.
                float dx = x - interceptX;
                float dy = y - interceptY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Up over a visible header folds it; down unfolds it only when a listener
                    // reports the content at its top, so without a listener a downward drag is not
                    // intercepted.
                    if (dy < 0 && headerHeight > 0) {
                        intercept = true;
                    } else if (dy > 0 && headerHeight < originalHeaderHeight
                            && giveUpTouchEventListener != null && giveUpTouchEventListener.isAtTop(ev)) {
                        intercept = true;
                    }
                }
                break;
            default:
                break;
        }
        if (intercept) {
            // Restarting the delta base here makes the first handled move count from this point,
            // so the header does not jump by the slop distance.
            lastX = x;
            lastY = y;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (giveUpTouch) {
            return super.onTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving up 10 px shrinks the header by 10 px; setHeaderHeight clamps the
                // result.
                setHeaderHeight(headerHeight + (int) (y - lastY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // snaps to folded or shown, whichever is nearer
                int target = headerHeight <= originalHeaderHeight * 0.5f ? 0 : originalHeaderHeight;
                // With original 300, a release at 150 folds to 0 and one at 151 returns to 300,
                // over 200 ms.
                smoothSetHeaderHeight(headerHeight, target, 200, false);
                break;
            default:
                break;
        }
        lastX = ev.getX();
        lastY = y;
        // Always consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
