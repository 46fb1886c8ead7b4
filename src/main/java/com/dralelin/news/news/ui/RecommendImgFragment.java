/*
 * Lists recommended image news for one news item. onViewCreated reads the "news" argument and
 * sends one searchNews request through a NewsApi bound to a RecommendHandler made with this
 * fragment. handleMessage then sends code 2 to updateList and turns code 0 into a network error
 * toast. updateList keeps lastId and hasNext from each response and uses loadingMore to choose
 * between replacing and appending rows. Tapping a row of news type 2 opens ImageActivity for it.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResponse;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.request.NewsApi;

import java.util.List;

/**
 * 推荐图片Fragment
 *
 */
public class RecommendImgFragment extends Fragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	@InjectView(R.id.load_tips_view)
	LoadTipsView load_tips_view;

	@InjectView(R.id.pull_to_refresh_listview)
	ListView mListView;
	@InjectView(R.id.news_fragment_root_layout)
	ViewGroup news_fragment_root_layout;

    NewsItem news;
	
    private NewsAdapter adapter;
	/**
	 * Starts at "-1" for the first request, then holds the last news id from the latest response.
	 */
	String lastId = "-1";
	private boolean hasNext = false;
	private ImageLoader imageLoader = null;
	NewsApi dataLoader;
	boolean loadingMore = false;
	private PauseOnScrollListener scrollListener;
	boolean pauseOnScroll = true;
	boolean pauseOnFling = true;
	int page = 1;

    RecommendHandler handler = new RecommendHandler(this);
	
	/**
	 * The cast requires the host activity to be ImageActivity; any other host throws
	 * ClassCastException.
	 */
	@OnClick(R.id.back_btn)
	public void backClick() {
	    ((ImageActivity) getActivity()).finish();
	}

	/**
	 * The first response creates and attaches the adapter; later ones replace its rows, or append
	 * them while loadingMore is set. Once the adapter has at least one row, the load tips view is
	 * hidden and taken out of the root layout.
	 */
	private void updateList(Message msg) {
		NewsListResponse newsPage = (NewsListResponse) msg.obj;
        if (adapter == null) {
            adapter = new NewsAdapter(getActivity(), false, newsPage.getNewsList());
            mListView.setAdapter(adapter);
            int firstVisibleItem = msg.arg1;
            int visibleItemCount = msg.arg2;
        } else {
            if (!loadingMore) {
                adapter.replaceItems(newsPage.getNewsList());
            } else {
                adapter.appendItems((List) newsPage.getNewsList());
            }
        }
        this.lastId = newsPage.getLastNewsId();
        this.hasNext = newsPage.hasNextPage();
        if (adapter.getCount() > 0 ) {
            load_tips_view.hideView();
            news_fragment_root_layout.removeView(load_tips_view);
        }
    }

	/**
	 * Code 2 carries a NewsListResponse to show, and code 0 shows the network error toast. Other codes are
	 * ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: // 加载新闻列表成功
			updateList(msg);
			break;
		case 0:
			ToastHelper.showIconToast(getActivity(), R.drawable.sad,
                    getActivity().getString(R.string.network_exception_message));
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Loading runs in a RecommendLoadTask posted to the handler 500 ms later, not inside this
		// callback.
		handler.postDelayed(new RecommendLoadTask(RecommendImgFragment.this), 500);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_imgs_activity_of_layout, null);
		layout.setBackgroundResource(R.color.black);
		ButterKnife.inject(this, layout);
		return layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row is marked with setSpLine(true) and the list is redrawn before the type
		// check, so every tap marks its row. Only news type 2 goes on to open ImageActivity with
		// the item as the "news" extra.
		NewsItem news = (NewsItem) adapter.getItem(position);
		((NewsItem) adapter.getItems().get(position)).setSpLine(true);
		adapter.notifyDataSetChanged();
		if (news != null) {
	        dataLoader.reportEvent(1, 1, 1);
			switch (news.getNewsType()) {
			case 2:
				Intent intent = new Intent();
				intent.setClass(getActivity(), ImageActivity.class);
				intent.putExtra("news", news);
				startActivity(intent);
				dataLoader.reportEvent(1, 1, 1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		news = (NewsItem) getArguments().getSerializable("news");
		// The null check limits the first request to once per fragment instance, even if its view
		// is created again. A missing news argument sends null as the last parameter.
		if (dataLoader == null) {
			dataLoader = new NewsApi(getActivity(), handler);
			dataLoader.searchNews(5, "", 1, lastId, page, news != null ? news.getNewsId() : null);
		}
		mListView.setOnItemClickListener(this);
		this.scrollListener = new PauseOnScrollListener(imageLoader,pauseOnScroll, pauseOnFling,this);
	}
}
