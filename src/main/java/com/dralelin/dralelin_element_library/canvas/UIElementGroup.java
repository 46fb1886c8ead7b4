/*
 * Keeps an ordered list of child elements that share the group's host. Subclasses implement
 * onMeasure and onLayout with measureElementWithMargins, the size helpers and layoutElement, which
 * read margins from each child's layout params. The group itself draws visible children in list
 * order, passes onReset down and moves the whole tree to a new host with swapHost.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Element holding child elements (usually inflated by UIElementInflater). Subclasses measure and
 * lay the children out with the helpers below; the group draws them in order.
 */
public abstract class UIElementGroup extends CanvasElement {

    /**
     * Order of addition is drawing order, so later elements paint over earlier ones.
     */
    private final List<Element> elements = new ArrayList<Element>();

    public UIElementGroup(UIElementHost host, AttributeSet attrs) {
        super(host, attrs);
    }

    /**
     * The child is attached to the group's current host, which is null while the group is
     * detached, and layout is requested.
     */
    public void addElement(Element element) {
        elements.add(element);
        element.setView(view);
        requestLayoutView();
    }

    /**
     * Searches depth-first and returns the first match, checking a child before its descendants.
     * Elements without an id report 0, so searching for 0 returns the first element that has none.
     */
    public Element findElementById(int id) {
        for (Element element : elements) {
            if (element.getResourceId() == id) {
                return element;
            }
            if (element instanceof UIElementGroup) {
                Element found = ((UIElementGroup) element).findElementById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Moves the group and all its elements to another host (null detaches them).
     */
    public boolean swapHost(UIElementHost host) {
        // Nested groups are moved with swapHost so their own children follow. The result reports
        // only whether this group's host changed.
        boolean changed = setView(host);
        for (Element element : elements) {
            if (element instanceof UIElementGroup) {
                ((UIElementGroup) element).swapHost(host);
            } else {
                element.setView(host);
            }
        }
        return changed;
    }

    public boolean isAttachedToHost() {
        return hasView();
    }

    public Context getContext() {
        return getViewContext();
    }

    public Resources getResources() {
        return getViewResources();
    }

    /**
     * When the params are not MarginLayoutParams, a fresh object with zero margins is returned and
     * not stored. It copies width and height, or WRAP_CONTENT when the element has no params.
     */
    private static ViewGroup.MarginLayoutParams margins(Element element) {
        ViewGroup.LayoutParams lp = element.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        }
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        return mlp;
    }

    /**
     * Measures element within the given specs, less the group's padding, the element's margins and
     * the space already used.
     */
    protected void measureElementWithMargins(Element element, int parentWidthMeasureSpec, int widthUsed,
                                             int parentHeightMeasureSpec, int heightUsed) {
        if (element == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = margins(element);
        // For example, a parent spec of EXACTLY 400 with 16 px padding on each side, 8 px margins
        // and 100 px already used leaves 252. A WRAP_CONTENT child then gets AT_MOST 252,
        // MATCH_PARENT gets EXACTLY 252, and a fixed 50 gets EXACTLY 50.
        int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        element.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    protected int getWidthWithMargins(Element element) {
        ViewGroup.MarginLayoutParams lp = margins(element);
        return element.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    protected int getHeightWithMargins(Element element) {
        ViewGroup.MarginLayoutParams lp = margins(element);
        return element.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Right edge of the laid-out element plus its right margin.
     */
    protected int getRightWithMargins(Element element) {
        ViewGroup.MarginLayoutParams lp = margins(element);
        // A CanvasElement starts from getContentRight, any other element from getWidth.
        int right = element instanceof CanvasElement ? ((CanvasElement) element).getContentRight() : element.getWidth();
        return right + lp.rightMargin;
    }

    /**
     * Places element at left, top (plus its margins) with the given size.
     */
    protected void layoutElement(Element element, int left, int top, int width, int height) {
        if (element == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = margins(element);
        // Margins only shift the position; width and height are the element's own size. For
        // example, left 10, top 0, margins 4 and 2, and size 50 x 20 give bounds 14, 2, 64, 22.
        int l = left + lp.leftMargin;
        int t = top + lp.topMargin;
        element.layout(l, t, l + width, t + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Element element : elements) {
            // INVISIBLE and GONE children are skipped only here; measuring and laying them out is
            // up to the subclass.
            if (element.getVisibility() == View.VISIBLE) {
                element.draw(canvas);
            }
        }
    }

    @Override
    public void onReset() {
        for (Element element : elements) {
            element.onReset();
        }
    }
}
