/*
 * Decides whether this layout reports that it can scroll vertically from the first ListView found
 * among its descendants. canScrollVertically runs a depth-limited search through child view groups
 * and uses its three-way answer: that ListView's own scroll ability, or LinearLayout's default
 * when no ListView is reached.
 */
package com.dralelin.news.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 根据内部ListView判断能否纵向滚动的LinearLayout
 * <p/>
 */
public class DynamicLinearLayout extends LinearLayout {
    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Searches the children for a ListView: 1 if it can scroll in the given
     * direction, -1 if it cannot, 0 if no ListView was found.
     */
    private int findScrollableChild(ViewGroup rootView, int direction, int depth) {
        int result = 0;
        // Children are visited in order and the search stops at the first ListView. Any later
        // ListView, even one that could scroll, is never checked.
        for (int i = 0, count = rootView.getChildCount(); i < count; i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof ListView && ViewCompat.canScrollVertically((ListView) child, direction)) {
                result = 1;
                break;
            } else if (child instanceof ListView) {
                // A ListView already at its edge still ends the search, so the whole layout
                // reports that it cannot scroll.
                result = -1;
                break;
            } else if (child instanceof ViewGroup && depth <= 4) {
                // the depth counter is shared by the sibling groups that follow
                depth++;
                // Trace from the root at depth 1: a first nested group is searched at depth 2,
                // then 3, 4 and 5. At depth 5 no further group is entered, so a ListView at most
                // five levels down that path is found.
                int r = findScrollableChild((ViewGroup) child, direction, depth);
                if (r != 0) {
                    result = r;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean canScrollVertically(int direction) {
        // The search starts at depth 1 for this layout's own children.
        int r = findScrollableChild(this, direction, 1);

        switch (r) {
            case 0:
                // No ListView was reached, so the plain LinearLayout behaviour decides.
                return super.canScrollVertically(direction);
            case 1:
                return true;
            default:
                return false;
        }
    }
}
