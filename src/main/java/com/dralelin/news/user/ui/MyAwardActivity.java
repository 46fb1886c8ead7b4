/*
 * Shows the user's awards in a pull-to-refresh expandable list, grouped under their dates.
 * onCreate applies the day or night theme, binds the toolbar, builds the list, footer and empty
 * view, and asks UserRequester for the current page. handleResult merges each returned page into
 * the shared groups list and groupMap, advances page when the result reports a next page, and
 * binds or refreshes the adapter over those same collections. Pull-to-refresh resets page to 1 and
 * reloads. Scrolling to the bottom while idle loads the next page.
 */
package com.dralelin.news.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.AwardListResult;
import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CommonFooterView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshExpandableListView;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.MyAwardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的奖品
 */
public class MyAwardActivity extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener, OnFriendCircleLoadListener {

    /**
     * Filled by the generated injector during ButterKnife.inject, which assigns target.toolbar
     * directly, so the field cannot be private.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 刷新列表
     */
    PullToRefreshExpandableListView listView;
    /**
     * Footer view
     */
    CommonFooterView footerView;
    /**
     * 重新加载视图
     */
    LoadTipsView loadTipsView;
    /**
     * 当前页码
     */
    private int page = 1;
    /**
     * 是否有更多数据
     */
    private boolean hasMore;
    /**
     * Handler
     */
    private Handler handler = new MyAwardHandler(this);
    /**
     * Adapter
     */
    private MyAwardAdapter adapter;

    /**
     * 内容加载器
     */
    private UserRequester awardLoader;
    /**
     * 数据源（组）
     */
    private List groups;
    /**
     * 数据源（具体内容）
     */
    private Map groupMap;
    /**
     * 空页面
     */
    private View emptyView;


    /**
     * Shows msg.obj as text when present, otherwise a fixed failure message.
     */
    void showToast(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(getApplicationContext(), msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
            String message = "加载失败";
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 处理数据加载结果
     *
     * @param result   返回结果
     * @param requestP 当前页码
     */
    void handleResult(AwardListResult result, int requestP) {
        // A null result only shows the empty view; page, hasMore and the data are left unchanged.
        if (result == null) {
            listView.setEmptyView(emptyView);
            return;
        }
        if (result.isState()) {//加载成功
            List<GoodsItem> commentList = result.getAwards();
            if (commentList != null && commentList.size() > 0) {
                // A page-1 result replaces earlier data. The lists are cleared in place rather
                // than replaced because the adapter holds these same instances.
                if (requestP == 1 && groups != null) {
                    groups.clear();
                    groupMap.clear();
                }
                // Both collections are created together on the first non-empty result, so either
                // both are null or neither is.
                if (groups == null && groupMap == null) {
                    groups = new ArrayList<>();
                    groupMap = new HashMap<String, List<GoodsItem>>();
                }
                for (int i = 0; i < commentList.size(); i++) {
                    // Items whose date already has a group are appended to it, including groups
                    // from earlier pages. Example: dates A, A, B give groups [A, B], with two
                    // items under A and one under B.
                    if (groups.contains(commentList.get(i).getDate()) || groupMap.containsKey(commentList.get(i).getDate())) {
                        List temp = (List<GoodsItem>) groupMap.get(commentList.get(i).getDate());
                        temp.add(commentList.get(i));
                        groupMap.put(commentList.get(i).getDate(), temp);
                    } else {
                        groups.add(commentList.get(i).getDate());
                        List item = new ArrayList<GoodsItem>();
                        item.add(commentList.get(i));
                        groupMap.put(commentList.get(i).getDate(), item);
                    }
                }
                // page advances only when the server reports a next page; otherwise the footer
                // switches to its no-more state.
                hasMore = result.isHasNextPage();
                if (hasMore) {
                    page++;
                }
                if (!hasMore) {
                    footerView.showNoMore();
                }
            }
            // If no group has ever been loaded, nothing is bound and the method returns here.
            if (groups == null || groups.size() <= 0) { //没有获取到数据
                return;
            }
            listView.onRefreshComplete();
            // The first successful load creates the adapter; later loads only notify it, because
            // it already reads the mutated groups and groupMap.
            if (adapter == null) {
                adapter = new MyAwardAdapter(this, groups, groupMap);
                listView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
            // Every group is expanded after each load, so all items show without tapping a date.
            for (int i = 0; i < groups.size(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
            return;
        } else if (!TextUtils.isEmpty(result.getMsg())) {//加载出错
            listView.setEmptyView(emptyView);
            return;
        }
        listView.setEmptyView(emptyView);
    }

    /**
     * 加载我的奖品
     */
    private void requestAwards(boolean showLoadingView) {
        // When offline, no request is sent and page stays unchanged. A toast is shown and the refresh ends.
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            // Requests whatever page currently holds; handleResult is what moves it forward.
            awardLoader.loadMyAward(page, showLoadingView);
        } else {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.net_err));
            listView.onRefreshComplete();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The empty view's image comes from the theme attribute empty_award, so the day or night
        // theme set in onCreate picks the drawable.
        emptyView = View.inflate(this, R.layout.comment_empty_view, null);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.empty_award, typedValue, true);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        imgEmpty.setImageDrawable(getResources().getDrawable(typedValue.resourceId));
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_tv);
        tvEmpty.setText("您还没有任何奖品哦！");

        listView = (PullToRefreshExpandableListView) findViewById(R.id.pull_to_refresh_listview);
        // A null indicator hides the group expand arrows.
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setOnGroupClickListener(new MyAwardGroupClickListener(this));
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        footerView = new CommonFooterView(this);
        // The footer is added here, before the adapter is set in handleResult.
        listView.getRefreshableView().addFooterView(footerView);
        footerView.showNormal();
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnRefreshListenerToFriendCircle(this);
        findViewById(R.id.back_btn).setOnClickListener(new MyAwardBackListener(this));
    }

    @Override
    public void onFriendCircleRefresh() {
    }

    @Override
    public void onFriendCircleLoadNext() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once the last row is visible and no further page exists, the footer is set to no-more on
        // every scroll-state change.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !hasMore) {
            footerView.showNoMore();
            return;
        }
        // More data is loaded only when the list is idle at its last row and the footer reports
        // idle, so a load is not started while the footer is in another state.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView.isIdle()) {
            if (NetworkUtils2.isNetworkConnected(this)) {
                if (hasMore) {
                    footerView.showLoading();
                    requestAwards(true);
                } else {
                    footerView.showNoMore();
                }
            } else {
                // With no connection, the footer shows the network error and no request is made.
                footerView.showNetError();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 刷新数据
        page = 1;
        // Passes false for showLoadingView, unlike the first load in onCreate and scroll loading.
        requestAwards(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * 设置主题,注意:一定要在setContentView(...)方法之前调用
		 */
        boolean isNight = SettingsPrefs.isNightMode(this);
        // setTheme must run before setContentView, or the layout inflates with the wrong theme and
        // the empty_award attribute resolves against it.
        if (isNight) {
            setTheme(R.style.user_center_night_theme);// 黑夜模式
        } else {
            setTheme(R.style.user_center_day_theme);// 白天模式
        }
        // 加载布局文件
        setContentView(R.layout.my_award);
        // Injection must come before setSupportActionBar, because toolbar is null until the
        // injector assigns it.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        initViews();
        // The requester is built with this activity's handler. The first load calls loadMyAward
        // directly with page 1, so it skips the network check in requestAwards.
        awardLoader = new UserRequester(this, handler);
        awardLoader.loadMyAward(page, true);
    }

}
