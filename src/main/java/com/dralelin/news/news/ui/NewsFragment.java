/*
 * Shows one news channel, chosen by the "type" argument, in a pull-to-refresh list with refresh
 * and page-by-page loading. A NewsApi built with this fragment's handler makes the requests, and
 * the Message-taking methods below apply its results or failures to the list. dataLoader is
 * created in three places: onViewCreated for position 0, startDelayedLoad for later positions, and
 * loadCachedNews for saved data. Each of them runs only while dataLoader is still null. The
 * adapter, the lastId cursor, hasMore, pageIndex and isLoadingMore are the state these paths
 * share.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;

import java.util.ArrayList;

/**
 * 固定频道的碎片列表
 */
public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener {

    // 异步加载回调 消息Handler
    private Handler handler = new FragmentHandler(this);

    // 滚动加载图片设置
    boolean pauseOnTouch = true;
    /**
     * Together with pauseOnTouch, decides in onScrollStateChanged whether image loading pauses
     * during fling and touch scrolling; both start true.
     */
    boolean pauseOnFling = true;

    @InjectView(R.id.pull_to_refresh_listview)
    PullToRefreshListView mListView;
    /**
     * Stays null until the first onNewsLoaded, which uses that null to tell a first result from
     * later ones.
     */
    private NewsAdapter newsAdapter;

    @InjectView(R.id.load_tips_view)
    LoadTipsView load_tips_view;

    @InjectView(R.id.news_fragment_root_layout)
    ViewGroup news_fragment_root_layout;

    private int newsType;
    /**
     * True only when Wifi is connected and the "loadnet" argument is true; it is passed to the
     * first loadStarNews in onViewCreated.
     */
    private boolean loadNet;

    /**
     * 请求数据的Querystring
     * pageSize: 100
     * lastId: 上一次返回结果中的lastId值
     */
    int pageSize = 100;
    /**
     * Paging cursor, replaced by each result's last review time in onNewsLoaded and sent with the
     * next loadStarNews.
     */
    String lastId = "";
    /**
     * onLoadMoreSuccess overwrites this only with a non-null, non-empty update time, so an empty
     * one keeps the previous value.
     */
    String keyWord;

    /**
     * 是否有下一页标记
     */
    private boolean hasMore = false;

    // 图片异步加载
    private ImageLoader imageLoader = null;

    // 是否正在加载下一页
    boolean isLoadingMore = false;

    // 当前是第几页
    int pageIndex = 1;

    // 新闻数据加载请求
    NewsApi dataLoader;

    /**
     * Position, type and the network flag are stored in the arguments bundle, and the rest of the
     * fragment reads them back from there.
     */
    public static NewsFragment newInstance(int position, String title, int type, boolean loadNet) {
        NewsFragment newsHomeFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", title);
        args.putInt("type", type);
        args.putBoolean("loadnet", loadNet);
        newsHomeFragment.setArguments(args);
        return newsHomeFragment;
    }

    /**
     * Undoes the page step of a failed load-more: if onLoadNext moved pageIndex from 1 to 2, it
     * returns to 1, so the next attempt asks for page 2 again. It also collapses an open header,
     * resets the footer, tags the list for reload and shows the tips text.
     */
    final void onNetworkError(Message msg) {
        if (mListView.isHeaderShown()) {
            mListView.collapse(null);
        }
        mListView.setState(FooterState.RESET);
        if (isLoadingMore) {
            pageIndex--;
        }
        isLoadingMore = false;
        mListView.setTag("reload_tag");
        ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.sad, NewsApplication.getInstance().getString(R.string.network_exception_message));
        load_tips_view.showText();
    }

    /**
     * Inserts new items below the pinned ones, then requests this fragment's channel through
     * loadChannel.
     */
    final void onLoadMoreSuccess(Message msg) {
        mListView.completeLoad();
        NewsListResult newsList = (NewsListResult) msg.obj;
        if (newsList.getLastUpdateTime() != null && !newsList.getLastUpdateTime().equals("")) {
            keyWord = newsList.getLastUpdateTime();
        }
        if (newsList.getNewsList().size() > 0) {
            newsAdapter.insertItemsBelowPinned(newsList.getNewsList());
        }
        dataLoader.loadChannel(getArguments().getInt("type"));
    }

    final void onMoreNewsLoaded(Message msg) {
        ArrayList<NewsItem> extraNews = (ArrayList<NewsItem>) msg.obj;
        newsAdapter.applyUpdates(extraNews);
    }

    /**
     * The first result, while the adapter is still null, builds the adapter, sets the header state
     * and restores the scroll position. A null list is dropped only in that case. Later results
     * replace the items on refresh and are appended while isLoadingMore is set.
     */
    final void onNewsLoaded(Message msg) {
        // 显示新闻数据
        NewsListResult newsList = (NewsListResult) msg.obj;
        if (newsAdapter == null) {
            if (newsList == null) {
                return;
            }
            keyWord = newsList.getLastUpdateTime();
            // 初始化Adapter
            newsAdapter = new NewsAdapter(homeActivity, true, newsList.getNewsList());
            newsAdapter.setImageLoader(imageLoader);
            // 初始化内容
            mListView.setAdapter(newsAdapter);
            if (newsList.isFlagged()) {
                mListView.collapse(null);
            }else{
                mListView.completeLoad();
            }
            if (newsList.isTimeRestricted()) {
                mListView.setTag("reload_tag");
                mListView.enableLoadNext();
            }
            // 恢复下滚动位置
            int position = msg.arg1;
            int offset = msg.arg2;
            // arg1 and arg2 carry the first visible row and its offset from the top, in the fields
            // loadCachedNews fills.
            mListView.getRefreshableView().setSelectionFromTop(position, offset);
            dataLoader.reportChannelVisit(newsType, 1);
        } else {
            if (!isLoadingMore) {
                keyWord = newsList.getLastUpdateTime();
                newsAdapter.replaceItems(newsList.getNewsList());
                mListView.completeLoad();
                dataLoader.reportChannelVisit(newsType, 1);
            } else {
                mListView.setState(FooterState.RESET);
                newsAdapter.appendItems(newsList.getNewsList());
                dataLoader.reportChannelVisit(newsType, 1);
            }
        }
        // Both paths end here: the cursor and the next-page flag come from this result.
        lastId = newsList.getLastReviewTime();
        hasMore = newsList.isHasNextPage();
        // Once the adapter has any item, the tips view is hidden and detached from the root
        // layout.
        if(newsAdapter.getCount()>0){
            load_tips_view.hideView();
            news_fragment_root_layout.removeView(load_tips_view);
        }
        if (!hasMore) {
            mListView.setState(FooterState.HIDE);
        }
    }

    public PullToRefreshListView getListView() {
        return mListView;
    }

    /**
     * Set in onViewCreated; onNewsLoaded hands it to NewsAdapter, so it must be set before the
     * first result.
     */
    private NewsHomeActivity homeActivity;

    /**
     * Acts once, only while no loader exists and only for a matching type. It sends message 2 with
     * the list in obj and the scroll position in arg1 and arg2.
     */
    public void loadCachedNews(int firstPos, int offset, NewsListResult list, int newsType) {
        if (null == dataLoader && newsType == getArguments().getInt("type")) {
            dataLoader = new NewsApi(getActivity(), handler);
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = firstPos;
            message.arg2 = offset;
            message.obj = list;
            message.sendToTarget();
        }
    }

    /**
     * Does nothing before the adapter exists.
     */
    public void updateNewsItem(int id, String status) {
        if (newsAdapter != null) {
            newsAdapter.markRead(id, status);
        }
    }

    /**
     * Position 0 already loads in onViewCreated, so only later positions pass. This creates the
     * loader and runs FragmentLoadRunnable after 100 ms; once a loader exists, later calls do
     * nothing.
     */
    public void startDelayedLoad(int position, boolean loadImage) {
        if (null == dataLoader && position > 0) {
            dataLoader = new NewsApi(getActivity(), handler);
            handler.postDelayed(new FragmentLoadRunnable(this, loadImage), 100);
        }
    }

    /**
     * Puts the received items first, then passes the whole adapter list and this channel's type to
     * shareNews.
     */
    public void saveNewsList(Message msg) {
        ArrayList<NewsItem> list = (ArrayList) msg.obj;
        newsAdapter.prependItems(list);
        if (null != newsAdapter && newsAdapter.getItems().size() > 0) {
            dataLoader.shareNews(String.valueOf(getArguments().getInt("type")), (ArrayList) newsAdapter.getItems());
        }
    }

    /**
     * Resets paging to page 1 and defers the reload by 200 ms to FragmentRefreshRunnable.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 重置标记
        pageIndex = 1;
        // 刷新业务数据
        handler.postDelayed(new FragmentRefreshRunnable(this), 200);
    }

    /**
     * With a network, sets isLoadingMore and steps pageIndex before the request, for example from
     * 1 to 2. onNewsLoaded then appends the result, and onNetworkError can undo the step. Without
     * a network, only the footer changes and pageIndex stays.
     */
    @Override
    public void onLoadNext() {
        if (!hasMore) {
            mListView.setState(FooterState.HIDE);
        } else {
            if(NetworkUtils2.isNetworkAvailable(getActivity())){
                isLoadingMore = true;
                mListView.setState(FooterState.LOADING);
                pageIndex++;
                dataLoader.loadStarNews(getArguments().getInt("type"), pageSize, lastId, true, true, pageIndex);
            }else{
                mListView.setState(FooterState.NOTNETWORK);
            }
        }
    }

    /**
     * Before the adapter exists, this returns an empty NewsListResult. Otherwise it returns the
     * items, cursor and hasMore, with time restriction off so a restored list skips the reload tag
     * and load-next step in onNewsLoaded.
     */
    public NewsListResult getCacheData() {
        NewsListResult newslist = new NewsListResult();
        if (null != newsAdapter) {
            newslist.setTimeRestricted(false);
            newslist.setHasNextPage(hasMore);
            newslist.setLastReviewTime(lastId);
            newslist.setNewsList((ArrayList) newsAdapter.getItems());
        }
        return newslist;
    }

    public int getNewsType() {
        return getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_home_activity_of_layout, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView view, View clickView, int position, long id) {
        // List positions run one ahead of adapter indexes, so position 1 maps to adapter item 0.
        // Type 1 opens NewsDetailActivity, 2 opens ImageActivity and 3 opens VideoActivity; any
        // other type only reports the click. Channel type 0 adds the isHotDetail extra.
        if (position <= newsAdapter.getCount()) {
            NewsItem item = (NewsItem) newsAdapter.getItem(position - 1);
            if (item != null) {
                dataLoader.reportClick(1, 1, 1);
                switch (item.getNewsType()) {
                    case 1:
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra(NewsItem.channelTypeKey, item.getChannelType());
                        intent.putExtra(NewsItem.originalNewsIdKey, item.getOriginalNewsId());
                        intent.putExtra(NewsItem.newsTypeKey, item.getNewsType());
                        intent.putExtra(NewsItem.newsIdKey, item.getNewsId());
                        //大图进入和列表进入
                        intent.putExtra(NewsItem.isListIntoKey, true);
                        //热点和普通区分
                        if (newsType == 0) {
                            intent.putExtra("isHotDetail", "1");
                        }
                        intent.putExtra("news", item);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        Intent intentImage = new Intent(getActivity(), ImageActivity.class);
                        //大图进入和列表进入
                        intentImage.putExtra(NewsItem.isListIntoKey, true);
                        intentImage.putExtra("news", item);
                        if (newsType == 0) {
                            intentImage.putExtra("isHotDetail", "1");
                        }
                        startActivityForResult(intentImage, -1);
                        dataLoader.reportClick(1, 1, 1);
                        break;
                    case 3:
                        Intent video = new Intent(getActivity(), VideoActivity.class);
                        video.putExtra(NewsItem.channelTypeKey, item.getChannelType());
                        video.putExtra(NewsItem.newsTypeKey, item.getNewsType());
                        video.putExtra(NewsItem.newsIdKey, item.getNewsId());
                        video.putExtra("news", item);
                        startActivity(video);
                        dataLoader.reportClick(1, 1, 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Nothing registers this fragment as a scroll listener.
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state resumes Universal Image Loader and the Picasso requests tagged with the
        // activity. Touch scrolling and fling pause both when their flags are set.
        com.squareup.picasso.Picasso requestManager = com.squareup.picasso.Picasso.with(getActivity());
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                imageLoader.resume();
                requestManager.resumeTag(getActivity());
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouch) {
                    imageLoader.pause();
                    requestManager.pauseTag(getActivity());
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                    requestManager.pauseTag(getActivity());
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // onNetworkError and a time-restricted first result replace this tag with reload_tag.
        mListView.setTag("rise_tag");
        load_tips_view.setOnReloadDataListener(new FragmentReloadListener(this));
        newsType = getArguments().getInt("type");
        mListView.setUpdateKeyWord(String.valueOf(getArguments().getInt("type")));
        homeActivity = (NewsHomeActivity) getActivity();
        // The first page loads here with the current pageIndex, which is 1 at creation. Off Wifi,
        // loadNet is forced false whatever the argument says.
        if (getArguments().getInt("position") == 0) {
            if (null == dataLoader) {
                // 如果为Wifi 则为真
                if (NetworkUtils.isWifiConnected(NewsApplication.getInstance())) {
                    loadNet = getArguments().getBoolean("loadnet");
                }else{
                    loadNet = false;
                }
                dataLoader = new NewsApi(getActivity(), handler);
                dataLoader.loadStarNews(getArguments().getInt("type"), pageSize, lastId, loadNet, false, pageIndex);
            }
        }
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadNextListener(this);
    }
}
