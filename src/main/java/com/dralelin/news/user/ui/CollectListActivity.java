/*
 * Shows a pull-to-refresh list of collected news items for the user named by the "userId" extra,
 * titled as the current user's own collection when that extra is empty. Each load goes through
 * UserRequester.searchMyCollect with the lastCollectId cursor. onResume, pull-down refresh and
 * reloadData reset the cursor to "-1" and load again, while onLoadNext fetches more only while
 * hasNextPage is true. showResult turns a CollectResult into list, empty-view and footer state,
 * and a tap opens the image or detail screen for the item's news.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.CollectResult;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ReloadListener, OnRefreshListener, OnLoadNextListener, OnFriendCircleLoadListener {
    LinearLayout emptyLayout;
    PullToRefreshListView listView;
    LoadTipsView loadTipsView;
    /**
     * Cursor passed to searchMyCollect; "-1" starts over, and showResult advances it to the
     * adapter's last item id whenever another page exists.
     */
    public String lastCollectId = "-1";
    private TextView titleView;
    private ImageView emptyImage;
    private List items;
    private NewsListAdapter adapter;
    /**
     * Set from each successful non-empty result and cleared before every reload from "-1";
     * onLoadNext refuses to load while it is false.
     */
    private boolean hasNextPage;
    private String userId;
    /**
     * Makes the progress tips appear only for the first load that finds a network.
     */
    private boolean firstLoad = true;
    private UserRequester collectLoader;
    private Toolbar toolbar;

    /**
     * Created at construction and handed to UserRequester in onCreate.
     */
    Handler handler = new CollectListMessageHandler(this);

    /**
     * pageNum 1 replaces items, and later pages append. A later page with no entries keeps earlier
     * items. Any failure hides the list even when earlier pages were shown. The progress tips
     * switch to text only for page 1.
     */
    void showResult(CollectResult result,int pageNum) {
        if (result != null) {
            if (result.isSuccess()) {
                List results = null;
                // The list is read from the static CollectResult.getCollectList(), not from the
                // result argument.
                if (CollectResult.getCollectList() == null) {
                    results = null;
                } else {
                    results = CollectResult.getCollectList();
                }
                // Page 1 empties items before adding, so a refresh replaces the list rather than
                // appending to it.
                if (pageNum==1 && items != null) {
                    items.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (results != null && results.size() > 0) {
                    if (items == null) {
                        items = new ArrayList();
                    }
                    items.addAll(results);
                }
                if (items != null && items.size() > 0) {
                    if (adapter == null) {
                        adapter = new NewsListAdapter(this, items);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // hasNextPage is only updated when items is non-empty. For example, a page
                    // with hasNextPage true stores the last item's id as the cursor and resets the
                    // footer; false hides the footer, and onLoadNext then shows the last-page
                    // toast.
                    hasNextPage = result.isHasNextPage();
                    if (hasNextPage) {
                        lastCollectId = adapter.getLastItemId();
                        listView.setState(FooterState.RESET);
                    }
                    if (!hasNextPage) {
                        listView.setState(FooterState.HIDE);
                    }
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }else {
                // A failed result shows its own error message when there is one, otherwise the
                // generic no-data toast; both paths hide the list.
                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    if (pageNum==1){
                        loadTipsView.showText();
                    }
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.error, result.getErrorMsg());
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                if (pageNum==1){
                    loadTipsView.showText();
                }
                ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, this.getString(R.string.user_tips_no_data));
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }else{
            if (pageNum==1){
                loadTipsView.showText();
            }
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, this.getString(R.string.user_tips_no_data));
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network, the tips switch to text, a network error toast is shown and nothing is
     * requested; isLoadMore is passed to the requester unchanged.
     */
    private void loadCollects(boolean isLoadMore) {
        if (NetworkUtils.isNetworkAvailable(this.getApplication())) {
            if(firstLoad){
                firstLoad=false;
                loadTipsView.showProgress();
            }
            collectLoader.searchMyCollect(lastCollectId, userId,isLoadMore);
        } else {
            loadTipsView.showText();
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.net_err));
        }
    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTipsView.setOnReloadDataListener(this);
        ImageView back = (ImageView) findViewById(R.id.back_btn);
        back.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
        emptyImage = (ImageView) findViewById(R.id.imgae_empty);
        emptyImage.setBackgroundResource(R.drawable.image_collect_empty);
        listView = (PullToRefreshListView) findViewById(R.id.list_lv);
        listView.setOnItemClickListener(this);
        listView.setUpdateKeyWord(UserSession.getUserId(NewsApplication.getInstance()));
        setSupportActionBar(toolbar);
        listView.setOnRefreshListener(this);//下拉刷新
        listView.setOnLoadNextListener(this);//上拉加载更多
        listView.setOnItemClickListener(this);//item点击监听
        listView.setOnRefreshListenerToFriendCircle(this);//朋友圈头部下拉刷新
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickname");
        // An empty userId gives the own-collection title; otherwise the nickname, defaulting to
        // 匿名用户, fills the user_title_collect format string.
        if (TextUtils.isEmpty(userId)) {
            titleView.setText(R.string.user_title_my_collect);
        } else {
            nickName = TextUtils.isEmpty(nickName) ? "匿名用户" : nickName;
            String formatStr =  this.getResources().getText(R.string.user_title_collect).toString();
            titleView.setText(String.format(formatStr, nickName));
        }
    }

        public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    //下拉刷新监听
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        lastCollectId = "-1";
        hasNextPage = false;
        loadCollects(false);
    }

    @Override
    public void onLoadNext() {
        if (!hasNextPage) {
            ToastHelper.showHudToast(CollectListActivity.this, R.drawable.sad, "已经是最后一页");
            listView.setState(FooterState.HIDE);
            return;
        }

        if (NetworkUtils2.isNetworkAvailable(this)) {
            listView.setState(FooterState.LOADING);
            loadCollects(true);
        } else {
            listView.setState(FooterState.NOTNETWORK);
        }
    }

    @Override
    public void onFriendCircleRefresh() {

    }

    //加载更多
    @Override
    public void onFriendCircleLoadNext() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.ViewpointList_theme_night);
        } else {
            setTheme(R.style.ViewpointList_theme_day);
        }
        setContentView(R.layout.user_center_dynamic_list_layout);
        initViews();
        collectLoader = new UserRequester(this, handler);
    }

    @Override
    protected void onDestroy() {
        if (items != null) {
            items.clear();
            items = null;
        }
        System.gc();
        super.onDestroy();
    }

    //列表框点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        i = i - 1;
        if (i >= 0) {
            MessageItem item = (MessageItem) items.get(i);
            if (item != null) {
                NewsItem newsItem = item.getNewsInfo();
                if (null != newsItem) {
                    if (newsItem.getNewsType() == 2) {
                        //图片处理
                        Intent intent = new Intent(this.getApplication(), ImageActivity.class);
                        intent.putExtra("news", newsItem);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this.getApplication(), NewsDetailActivity.class);
                        intent.putExtra(NewsItem.channelTypeKey, newsItem.getChannelType());
                        intent.putExtra(NewsItem.newsTypeKey, newsItem.getNewsType());
                        intent.putExtra(NewsItem.newsIdKey, newsItem.getNewsId());
                        intent.putExtra("news", newsItem);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {

        lastCollectId = "-1";
        hasNextPage = false;
        loadCollects(false);
        super.onResume();
    }

    @Override
    public void reloadData() {
        lastCollectId = "-1";
        hasNextPage = false;
        loadCollects(false);
    }
}
