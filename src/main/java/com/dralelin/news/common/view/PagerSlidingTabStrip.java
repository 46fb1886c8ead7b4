/*
 * Builds one TextView tab per ViewPager page inside a horizontal LinearLayout and paints a 2 dp
 * indicator beneath the current tab in onDraw. setViewPager must come first: it requires an
 * adapter, installs the strip's own page listener on the pager and then calls
 * notifyDataSetChanged, which rebuilds the tabs from the adapter's titles. The indicator's
 * position comes from currentPosition and currentPositionOffset, so moving between two tabs slides
 * it proportionally. scrollToChild keeps the wanted tab in view, and updateSelectedTab recolours
 * the text.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * Row of text tabs over a ViewPager, one per page title, with an indicator under the current tab.
 * Tapping a tab shows its page; tapping the current tab reports an item click.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child index equals page position, since the tabs are rebuilt from scratch in adapter order.
     */
    LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Page the indicator starts from and the fraction (0 to 1) of the way to the next tab; onDraw
     * reads both.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    /**
     * Colour resource ids; the indicator paint reads selectedTextColorRes only once, in the
     * constructor, so later changes recolour text but not the indicator.
     */
    int selectedTextColorRes = R.color.views_tab_text_selected;
    int textColorRes = R.color.views_tab_text_normal;

    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
    private final Paint indicatorPaint = new Paint();
    private int tabCount;
    /**
     * Last x handed to scrollTo by scrollToChild; an equal new x skips the call.
     */
    private int lastScrollX = 0;
    private int indicatorHeight;
    private int tabPadding;
    private int scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width when the tabs together are narrower
        // than the strip.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // dp to px: at density 2 the indicator is 4 px, tab side padding 24 px and scroll offset
        // 104 px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        scrollOffset = (int) (52 * density);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getResources().getColor(selectedTextColorRes));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener already on the pager; other code registers through
        // setOnPageChangeListener instead.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title gives an empty tab rather than failing.
            addTextTab(i, title == null ? "" : title.toString());
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
        updateSelectedTab(pager.getCurrentItem());
    }

    private void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Colours the tab at position as selected and the others as normal.
     */
    public void updateSelectedTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Only TextView children are recoloured; a position outside 0..count-1 leaves every
            // tab in the normal colour.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(
                        i == position ? selectedTextColorRes : textColorRes));
            }
        }
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        // Stored even without a pager, so getCurrentItem and the indicator still follow the
        // requested position.
        currentPosition = position;
        updateSelectedTab(position);
    }

    public int getCurrentItem() {
        return pager == null ? currentPosition : pager.getCurrentItem();
    }

    /**
     * Scrolls the strip so the tab at position (plus offset px) shows.
     */
    public void scrollToChild(int position, int offset) {
        // Nothing to scroll before the tabs exist or for a position past the last tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Except for the first tab at offset 0, scrollOffset is subtracted so the tab lands that
        // far from the left edge: tab left 300, offset 0, density 2 gives scrollX 196.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor, before tabs exist, or when currentPosition points
        // past them.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-swipe the line blends toward the next tab: offset 0.25, current tab 0..100, next
        // 100..220 gives left 25 and right 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
