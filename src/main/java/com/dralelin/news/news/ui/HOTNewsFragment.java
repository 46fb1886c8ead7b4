/*
 * Shows a pull-to-refresh news list whose pages are requested through NewsApi and come back via
 * the fragment's handler. handleResult creates the adapter, fills or extends it and sets the
 * footer, while refreshList handles a failed request. The paging fields hasMore, lastNewsId,
 * pageIndex and isLoadingMore are shared by onLoadNext, loadData and both result methods.
 * onViewCreated wires the listeners and starts the first load.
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
import android.widget.AdapterView;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;

/**
 * 热点君 / 二姐吐槽 list, and one tab of the data-show and weekly-review pages. Arguments "name",
 * "searchType" and "channelType" pick the list; results come back through HotNewsHandler as 54.
 */
public class HOTNewsFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener {

    /**
     * Built with this fragment and handed to NewsApi in loadData, so results reach this instance;
     * onRefresh also posts its delayed task here.
     */
    private Handler handler = new HotNewsHandler(this);

    PullToRefreshListView mListView;

    LoadTipsView load_tips_view;

    ViewGroup news_fragment_root_layout;

    private NewsAdapter newsAdapter;
    private NewsApi dataLoader;

    boolean hasMore = false;
    /**
     * Starts as "-1" and is replaced after each result by the result's getLastReviewTime, then
     * sent with the next request.
     */
    String lastNewsId = "-1";
    /**
     * Only onLoadNext raises pageIndex, and refreshList lowers it when a next-page request fails.
     */
    int pageIndex = 1;
    /**
     * True only from onLoadNext until the next result or failure. It tells handleResult to append
     * rather than replace.
     */
    private boolean isLoadingMore = false;

    public static HOTNewsFragment newInstance(String name, int searchType, int channelType, int position) {
        HOTNewsFragment fragment = new HOTNewsFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("searchType", searchType);
        args.putInt("channelType", channelType);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public PullToRefreshListView getRefreshListView() {
        return mListView;
    }

    /**
     * Before the first result there is no adapter, and the call does nothing.
     */
    public void refreshReadState(int channelType, String originalNewsId) {
        if (newsAdapter != null) {
            newsAdapter.markRead(channelType, originalNewsId);
        }
    }

    public void dismissLoading() {
        if (mListView != null && mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * Code 0: the request failed.
     */
    public void refreshList() {
        mListView.setState(FooterState.RESET);
        if (isLoadingMore) {
            // A failed next page is undone. For example, page 3 requested and failed drops back to
            // 2, so the next onLoadNext asks for page 3 again.
            pageIndex--;
        }
        isLoadingMore = false;
        ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.sad, NewsApplication.getInstance().getString(R.string.network_exception_message));
        // The tip text appears only when there is nothing in the list to show.
        if (newsAdapter == null || newsAdapter.getCount() == 0) {
            load_tips_view.showText();
        }
    }

    public void handleResult(Message message) {
        NewsListResult result = (NewsListResult) message.obj;
        // A null result leaves all state untouched, including isLoadingMore and the footer.
        if (result == null) {
            return;
        }
        // The first result creates the adapter. Later ones append for a next page, or otherwise
        // replace the whole list.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(getActivity(), false, result.getNewsList());
            mListView.setAdapter(newsAdapter);
        } else if (isLoadingMore) {
            newsAdapter.appendItems(result.getNewsList());
        } else {
            newsAdapter.replaceItems(result.getNewsList());
        }
        isLoadingMore = false;
        mListView.completeLoad();
        lastNewsId = result.getLastReviewTime();
        hasMore = result.isHasNextPage();
        // The footer stays ready while more pages exist and is hidden once the last page is in.
        mListView.setState(hasMore ? FooterState.RESET : FooterState.HIDE);
        if (newsAdapter.getCount() > 0) {
            load_tips_view.hideView();
        } else {
            load_tips_view.showText();
        }
    }

    /**
     * The first load may show the list cached under "hot:"+channelType; every later load (refresh,
     * next page, reload) asks the server.
     */
    void loadData() {
        // refresh is false only on the very first call, before dataLoader exists; every later call
        // passes true.
        boolean refresh = dataLoader != null;
        if (dataLoader == null) {
            dataLoader = new NewsApi(getActivity(), handler);
        }
        dataLoader.loadReviewList(getArguments().getInt("searchType"), getArguments().getInt("channelType"),
                lastNewsId, pageIndex, refresh);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The refresh work runs in HotNewsRefreshTask, posted on the handler 200 ms later.
        handler.postDelayed(new HotNewsRefreshTask(this), 200);
    }

    @Override
    public void onLoadNext() {
        // With no more pages, the footer hides. With network, a page load is marked, the footer
        // shows loading, pageIndex goes up and the request starts. Without network, the footer
        // shows the no-network state and pageIndex is left as is.
        if (!hasMore) {
            mListView.setState(FooterState.HIDE);
        } else if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            isLoadingMore = true;
            mListView.setState(FooterState.LOADING);
            pageIndex++;
            loadData();
        } else {
            mListView.setState(FooterState.NOTNETWORK);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position p maps to adapter item p-1, so position 0 and positions past the last item
        // are ignored; for example, position 5 opens item 4.
        if (newsAdapter == null || position < 1 || position > newsAdapter.getCount()) {
            return;
        }
        NewsItem item = (NewsItem) newsAdapter.getItem(position - 1);
        if (item == null) {
            return;
        }
        Intent intent;
        // newsType picks the screen: 1 opens the article detail with channel, original id, type
        // and id extras, 2 the image screen, and 3 the video screen. Every case passes the whole
        // item as "news", and any other type does nothing.
        switch (item.getNewsType()) {
            case 1:
                intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra(NewsItem.channelTypeKey, item.getChannelType());
                intent.putExtra(NewsItem.originalNewsIdKey, item.getOriginalNewsId());
                intent.putExtra(NewsItem.newsTypeKey, item.getNewsType());
                intent.putExtra(NewsItem.newsIdKey, item.getNewsId());
                intent.putExtra(NewsItem.isListIntoKey, true);
                intent.putExtra("news", item);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra(NewsItem.isListIntoKey, true);
                intent.putExtra("news", item);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra(NewsItem.channelTypeKey, item.getChannelType());
                intent.putExtra(NewsItem.newsTypeKey, item.getNewsType());
                intent.putExtra(NewsItem.newsIdKey, item.getNewsId());
                intent.putExtra("news", item);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params of the layout are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_home_activity_of_layout, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        load_tips_view = (LoadTipsView) view.findViewById(R.id.load_tips_view);
        news_fragment_root_layout = (ViewGroup) view.findViewById(R.id.news_fragment_root_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened from the left menu it is the page itself, so its name becomes the title.
        if (getParentFragment() == null && getActivity() instanceof NewsHomeActivity) {
            ((NewsHomeActivity) getActivity()).showTitle(getArguments().getString("name"));
        }
        // All listeners are wired before loadData, so the first result, a reload or a pull finds
        // them in place.
        load_tips_view.setOnReloadDataListener(new HotNewsReloadListener(this));
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadNextListener(this);
        // The progress tip stays until handleResult or refreshList hides it or replaces it with
        // text.
        load_tips_view.showProgress();
        loadData();
    }
}
