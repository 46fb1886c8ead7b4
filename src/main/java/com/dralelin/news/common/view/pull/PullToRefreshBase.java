/*
 * Wraps a ListView built by a subclass in a vertical layout and drives two loading paths: a
 * pull-down header refresh and a footer page load. Touches go through onInterceptTouchEvent and
 * onTouchEvent, which track downY and the pulling flag. Once the list sits at its top, half the
 * finger's travel sets the header's visible height, and releasing past headerHeight calls
 * startRefresh. The refreshing flag, state and pullHeight are shared by both paths: loadNext is
 * blocked during a refresh, and onRefreshComplete or completeLoad ends one and collapses the
 * header. The owner sets the footer's FooterState; a scroll that stops on the last row, or a
 * footer tap in RESET, asks for the next page.
 */
package com.dralelin.news.common.view.pull;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dralelin.news.common.view.CommonFooterView;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.pullload.XListViewHeader;

/**
 * A list under a pull-down header. Pulling the list down from its top past the header height and
 * releasing starts a refresh (OnRefreshListener.onRefresh); reaching the last item, or tapping the
 * footer, asks for the next page (OnLoadNextListener.onLoadNext). The footer shows the
 * FooterState the owner sets.
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout implements AbsListView.OnScrollListener {

    /** Header states of XListViewHeader: 0 normal, 1 ready, 2 loading. */
    private static final int HEADER_NORMAL = 0;
    private static final int HEADER_READY = 1;
    private static final int HEADER_LOADING = 2;
    /**
     * Half the finger's travel becomes header height: with a 120 px header, a 240 px drag arms the
     * refresh.
     */
    private static final float PULL_RATIO = 0.5f;
    /** Values of state: 1 idle, 2 pulling, 3 release to refresh, 4 refreshing. */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PULL_TO_REFRESH = 2;
    public static final int STATE_RELEASE_TO_REFRESH = 3;
    public static final int STATE_REFRESHING = 4;

    /** One of the STATE_ values. */
    public int state = STATE_IDLE;

    protected T refreshableView;
    protected XListViewHeader headerView;
    private CommonFooterView footerView;
    /**
     * The footer is added at most once, by the first setOnLoadNextListener, getFooterView or
     * setState call.
     */
    private boolean footerAdded;
    private View emptyView;

    private PullMode mode = PullMode.PULL_FROM_START;
    private OnRefreshListener refreshListener;
    private OnLoadNextListener loadNextListener;
    private OnRefreshToFriendCircleListener friendCircleListener;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * True from prepareForRefresh to onRefreshComplete; while it is set, new pulls, startRefresh
     * and loadNext do nothing.
     */
    private boolean refreshing;
    private boolean loadNextEnabled = true;
    private FooterState footerState = FooterState.RESET;
    /**
     * Null means no refresh time is saved or read.
     */
    private String updateKeyWord;

    /**
     * Pull distance (60 dp) that arms a refresh, and the header height kept while refreshing; 120
     * px at density 2.
     */
    private int headerHeight;
    /**
     * Header height now shown, never negative.
     */
    private int pullHeight;
    private int touchSlop;
    /**
     * Start of the gesture; the header height counts from here, slop included.
     */
    private float downY;
    /**
     * True while this view, not the list, owns the current drag.
     */
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new XListViewHeader(context);
        // Called during this constructor, before a subclass's own fields are initialized, so it
        // must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // the pull header is the list's first row (position 0), as the screens' click handlers count it
        refreshableView.addHeaderView(headerView, null, false);
        // the list is made from this view's attributes: it keeps none of its id or visibility
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        // Height 0 with weight 1 lets the list take all the vertical space left over.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // This view stays the list's scroll listener; outside listeners go through
        // setOnScrollListener and are forwarded to.
        refreshableView.setOnScrollListener(this);
    }

    /**
     * Creates the list this view wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    // ---- listeners ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadNextListener(OnLoadNextListener listener) {
        loadNextListener = listener;
        // The footer is added even for a null listener; without a listener loadNext does nothing.
        addFooterIfNeeded();
    }

    public void setOnRefreshListenerToFriendCircle(OnRefreshToFriendCircleListener listener) {
        friendCircleListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    // ---- modes ----

    public void setMode(PullMode mode) {
        // Null falls back to PULL_FROM_START.
        this.mode = mode == null ? PullMode.PULL_FROM_START : mode;
    }

    public PullMode getMode() {
        return mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? PullMode.PULL_FROM_START : PullMode.DISABLED);
    }

    /**
     * Names the preference under which the time of the last refresh is kept.
     */
    public void setUpdateKeyWord(String keyWord) {
        updateKeyWord = keyWord;
    }

    /**
     * Time (ms) of the last completed refresh under the update key word, 0 if none.
     */
    public long getLastUpdateTime() {
        if (updateKeyWord == null) {
            return 0;
        }
        return getPrefs().getLong(updateKeyWord, 0);
    }

    private SharedPreferences getPrefs() {
        // One preferences file serves every list; the update key word keeps their times apart.
        return getContext().getSharedPreferences("pull_to_refresh_update", Context.MODE_PRIVATE);
    }

    // ---- refresh ----

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isHeaderShown() {
        return refreshing || pullHeight > 0;
    }

    /**
     * Shows the loading header and calls the refresh listener, as a pull would.
     */
    public void startRefresh() {
        // A second call during a refresh returns here, so the listeners are not told twice.
        if (refreshing) {
            return;
        }
        prepareForRefresh();
        onRefresh();
    }

    /**
     * Shows the header in its loading state.
     */
    public void prepareForRefresh() {
        refreshing = true;
        state = STATE_REFRESHING;
        // The header opens to the full headerHeight however far it was pulled.
        setHeaderHeight(headerHeight);
        headerView.setState(HEADER_LOADING);
    }

    /**
     * Tells the listeners a refresh started.
     */
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        // The friend-circle listener is told only when it implements OnFriendCircleLoadListener.
        if (friendCircleListener instanceof OnFriendCircleLoadListener) {
            ((OnFriendCircleLoadListener) friendCircleListener).onFriendCircleRefresh();
        }
    }

    public void refresh() {
        startRefresh();
    }

    public void setRefreshing() {
        startRefresh();
    }

    /**
     * Ends a refresh: the header closes and the time is kept under the update key word.
     */
    public void onRefreshComplete() {
        // The time is stored only when a refresh was running; an idle call still resets the state
        // and closes the header.
        if (refreshing && updateKeyWord != null) {
            getPrefs().edit().putLong(updateKeyWord, System.currentTimeMillis()).apply();
        }
        refreshing = false;
        state = STATE_IDLE;
        collapse(null);
    }

    /**
     * Ends a refresh; a non-null text is shown in the header as the update time.
     */
    public void onRefreshComplete(String updateTime) {
        onRefreshComplete();
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    /**
     * Closes the header at once; endAction (may be null) runs afterwards.
     */
    public void collapse(Runnable endAction) {
        // Clearing pulling hands later moves back to the start-of-pull check.
        pulling = false;
        setHeaderHeight(0);
        headerView.setState(HEADER_NORMAL);
        if (endAction != null) {
            // post queues endAction on the view's message queue, so it runs after this call
            // returns.
            post(endAction);
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights, from dragging back above the start point, become 0.
        pullHeight = Math.max(0, height);
        headerView.setVisiableHeight(pullHeight);
    }

    // ---- footer / load next ----

    private void addFooterIfNeeded() {
        if (!footerAdded) {
            footerView = new CommonFooterView(getContext());
            footerView.setOnClickListener(new FooterTapListener());
            // Added as a non-selectable row; taps reach it through its own click listener.
            refreshableView.addFooterView(footerView, null, false);
            footerAdded = true;
            // Shows whatever state was set before the footer existed.
            applyFooterState();
        }
    }

    public CommonFooterView getFooterView() {
        addFooterIfNeeded();
        return footerView;
    }

    /**
     * Footer state: RESET (load more), LOADING, HIDE (no more pages) or NOTNETWORK.
     */
    public void setState(FooterState state) {
        // Null means RESET; the footer is created if needed.
        footerState = state == null ? FooterState.RESET : state;
        addFooterIfNeeded();
        applyFooterState();
    }

    public FooterState getState() {
        return footerState;
    }

    private void applyFooterState() {
        if (footerView == null) {
            return;
        }
        // Disabled load-next hides the footer whatever its state.
        if (!loadNextEnabled) {
            footerView.hide();
            return;
        }
        switch (footerState) {
            case LOADING:
                footerView.showLoading();
                break;
            case HIDE:
                footerView.hide();
                break;
            case NOTNETWORK:
                footerView.showNetError();
                break;
            default:
                footerView.reset();
                break;
        }
    }

    public void resetFooter() {
        setState(FooterState.RESET);
    }

    /**
     * A page finished loading: a refresh in progress ends and the footer is ready for the next one.
     */
    public void completeLoad() {
        // A running refresh is ended first, closing the header.
        if (refreshing) {
            onRefreshComplete();
        }
        setState(FooterState.RESET);
    }

    public void onLoadComplete() {
        completeLoad();
    }

    public void onDataLoaded() {
        completeLoad();
    }

    public void onLoadError() {
        // Only the footer changes; a running refresh is left as it is.
        setState(FooterState.NOTNETWORK);
    }

    public void enableLoadNext() {
        loadNextEnabled = true;
        applyFooterState();
    }

    public void disableLoadNext() {
        loadNextEnabled = false;
        applyFooterState();
    }

    private void loadNext() {
        if (loadNextListener == null || !loadNextEnabled || refreshing) {
            return;
        }
        // loadNext never sets LOADING itself: until the owner calls setState(LOADING), another
        // stop at the bottom asks again.
        if (footerState == FooterState.LOADING || footerState == FooterState.HIDE) {
            return;
        }
        loadNextListener.onLoadNext();
        if (friendCircleListener instanceof OnFriendCircleLoadListener) {
            ((OnFriendCircleLoadListener) friendCircleListener).onFriendCircleLoadNext();
        }
    }

    private class FooterTapListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps in LOADING or HIDE do nothing; RESET goes through the same guards as a scroll
            // to the bottom.
            if (footerState == FooterState.NOTNETWORK) {
                // as the footer's own no-network tap: the network help screen
                footerView.getContext().startActivity(new android.content.Intent(footerView.getContext(),
                        com.dralelin.news.news.ui.NotNetWorkConnectionActivity.class));
            } else if (footerState == FooterState.RESET) {
                loadNext();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when a scroll comes to rest with the last row on screen, once the footer
        // exists; a flinging list never triggers it.
        if (scrollState == SCROLL_STATE_IDLE && footerAdded && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadNext();
        }
        if (scrollListener != null) {
            // Outside listeners see every event, after this view's own check.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // ---- empty view ----

    public void setEmptyView(View view) {
        emptyView = view;
        // Kept too, so hideEmptyView can hide it later.
        refreshableView.setEmptyView(view);
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    // ---- pull gesture ----

    private boolean isReadyForPull() {
        if (mode == PullMode.DISABLED || refreshing) {
            return false;
        }
        // With no rows, or none laid out, there is nothing to scroll, so a pull may start.
        if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the pull header row, so the list is at its top when that row is first and
        // its top is not above the padding.
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unpulled, so the list gets the down event and scrolls
                // normally.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev);
                break;
            default:
                break;
        }
        // Once pulling turns true, returning it takes the rest of the gesture from the list, which
        // gets ACTION_CANCEL.
        return pulling;
    }

    private void checkPullStart(MotionEvent ev) {
        // Only a downward drag past the slop counts: with a slop of 16, a drag of 17 px down
        // starts a pull already showing 8 px of header.
        if (!pulling && ev.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
            if (refreshListener instanceof OnRefreshListener2) {
                ((OnRefreshListener2) refreshListener).onPullDownStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            // the list took none of the gesture (an empty list, say): it may still pull the header
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                // Claims the gesture when a pull could start, so later moves arrive here;
                // otherwise LinearLayout handles it.
                return isReadyForPull() || super.onTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                checkPullStart(ev);
            }
            if (!pulling) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight((int) ((ev.getY() - downY) * PULL_RATIO));
                // With a 120 px header, a 250 px drag shows 125 px and gives READY and
                // STATE_RELEASE_TO_REFRESH; dragging back to 200 px shows 100 px and returns to
                // NORMAL and STATE_PULL_TO_REFRESH.
                headerView.setState(pullHeight >= headerHeight ? HEADER_READY : HEADER_NORMAL);
                state = pullHeight >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (refreshListener instanceof OnRefreshListener2) {
                    ((OnRefreshListener2) refreshListener).onPullEnd();
                }
                // A cancelled gesture never refreshes, however far it was pulled.
                if (pullHeight >= headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    state = STATE_IDLE;
                    collapse(null);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while pulling.
                return true;
        }
    }
}
