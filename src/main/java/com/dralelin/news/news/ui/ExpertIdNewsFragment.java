/*
 * Shows one expert's articles in a pull-to-refresh list and opens a tapped article in a detail,
 * image or video screen. onViewCreated reads the arguments, builds a NewsApi bound to this
 * fragment's handler and requests the first page. renderList and onNetworkError are the
 * package-visible entry points for load results and failures. Pulling down resets page to 1 and
 * posts a refresh task 200 ms later. Reaching the list end increments page and sets loadingMore,
 * which makes renderList append instead of replace. The adapter, the cursors and hasMore are
 * shared by these paths, and buildResult packs them into a NewsListResult for the parent to save.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.BaseResponse;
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

import java.util.ArrayList;
import java.util.List;

public class ExpertIdNewsFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener {

	@InjectView(R.id.pull_to_refresh_listview)
	PullToRefreshListView mListView;
	@InjectView(R.id.load_tips_view)
	LoadTipsView load_tips_view;
	@InjectView(R.id.news_fragment_root_layout)
	ViewGroup news_fragment_root_layout;
	NewsApi dataLoader;
	private int type;
	/**
	 * The same handler is passed to NewsApi in onViewCreated and is used to post the delayed
	 * refresh task.
	 */
	private Handler handler = new ExpertNewsHandler(this);
	private String nextCursor;
	private NewsAdapter adapter;
	boolean pauseOnTouch = true;
	boolean pauseOnFling = true;
	private int pageSize = 100;
	/**
	 * Paging cursor sent with each load. refreshData sets it to empty for a fresh load, and
	 * renderList sets it from getLastReviewTime after each parsed result.
	 */
	String lastItemId = "";
	private List items = new ArrayList();
	private boolean hasMore = false;
	private String expertId;
	private NewsHomeActivity homeActivity;

	private ImageLoader imageLoader = null;

	boolean loadingMore = false;

	private String lastNewsId = "-1";

	/**
	 * One-based page number. onRefresh sets it back to 1 and onLoadNext increments it before
	 * requesting, so the first load-more asks for page 2.
	 */
	int page = 1;

	private boolean firstLoad = true;

	private int pageIndex = 1;
	private View headerView;
	private View emptyView;
	/**
	 * Static, so every instance shares one value. It is set from the position argument in
	 * onViewCreated and checked in onEventMainThread.
	 */
	private static int tabPosition = 0;

	/**
	 * The bundle keys must match the reads in onViewCreated, refreshData and onLoadNext, which
	 * pull type, expertId, title and position back out.
	 */
	public static ExpertIdNewsFragment newInstance(String title, int position,String mTitle, int type,String expertId) {
		final ExpertIdNewsFragment fragment = new ExpertIdNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", title);
		bundle.putInt("position", position);
		bundle.putString("title", mTitle);
		bundle.putInt("type", type);
		bundle.putString("expertId", expertId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Stops a running pull-to-refresh animation, hides the footer, tags the list with reload_tag
	 * and shows a network-error toast plus the tips view's text state.
	 */
	void onNetworkError(Message msg) {
		if (mListView.isRefreshing()) {
			mListView.onRefreshComplete(null);
		}
		mListView.setState(FooterState.HIDE);
		mListView.setTag("reload_tag");
		ToastHelper
				.showHudToast(
						NewsApplication.getInstance(),
						R.drawable.sad,
						NewsApplication
								.getInstance()
								.getString(
										R.string.network_exception_message));
		load_tips_view.showText();
	}

	/**
	 * Does nothing unless the result is parsed. The first result creates the adapter; later
	 * results replace the items on a normal load, or append them when loadingMore is set. It then
	 * stores the cursor and hasMore, hides the footer when no pages remain, and takes the tips
	 * view out of the root layout once the adapter has rows.
	 */
	void renderList(NewsListResult state) {
		if (state.isParsed()) {
			ArrayList list = state.getNewsList();
			if (adapter == null) {
				if (state == null) {
					return;
				} else {
					nextCursor = state.getLastUpdateTime();
					adapter = new NewsAdapter(homeActivity, false, list);
					adapter.setImageLoader(imageLoader);
					mListView.setAdapter(adapter);
					// On the first result, a flagged state ends the refresh animation and any
					// other state turns load-next off. A time-restricted state then turns
					// load-next back on.
					if (state.isFlagged()) {
						mListView.onRefreshComplete(null);
					} else {
						mListView.disableLoadNext();
					}
					if (state.isTimeRestricted()) {
						mListView.setTag("reload_tag");
						mListView.enableLoadNext();
					}
					dataLoader.reportChannelVisit(type, 1);
				}
			} else {
				// Without loadingMore this is a refresh, so the list is replaced and load-next is
				// disabled. With loadingMore set, the page is appended and the footer is reset.
				if (!loadingMore) {
					nextCursor = state.getLastUpdateTime();
					adapter.replaceItems(state.getNewsList());
					mListView.disableLoadNext();
					dataLoader.reportChannelVisit(type, 1);
				} else {
					mListView.setState(FooterState.RESET);
					adapter.appendItems(state.getNewsList());
					dataLoader.reportChannelVisit(type, 1);
				}
			}
			lastItemId = state.getLastReviewTime();
			hasMore = state.isHasNextPage();
			if (!hasMore) {
				mListView.setState(FooterState.HIDE);
			} else {
				mListView.setState(FooterState.RESET);
			}
			if (adapter.getCount() > 0) {
				load_tips_view.hideView();
				news_fragment_root_layout.removeView(load_tips_view);
			}
			if(hasMore == false) {
				mListView.setState(FooterState.HIDE);
			}
		}
	}

	/**
	 * Inflates a new empty layout on each call, sets its message and gives it to the list as its
	 * empty view.
	 */
	final void showEmptyView() {
		load_tips_view.hideView();
		emptyView = View.inflate(getActivity(), R.layout.expert_empty_layout, null);
		TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
		empty_tv.setText("暂时没有发表文章");
		mListView.setEmptyView(emptyView);
	}



	/**
	 * Reloads from an empty cursor at the current page value, then restores the title from the
	 * arguments and hides the activity's edit button. ExpertShowFragment calls this when tab 0 is
	 * selected.
	 */
	public void refreshData() {
		ImageView newsEditButton = homeActivity.getNewsEditButton();
		lastItemId = "";
		dataLoader.loadExpertNews(type, expertId, lastItemId, page);
		homeActivity.showTitle(getArguments().getString("title") + "");
		newsEditButton.setVisibility(View.GONE);

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// page is reset before the delayed task runs, so any load the task starts uses the first
		// page.
		page = 1;
		handler.postDelayed(new ExpertNewsRefreshTask(this), 200);

	}

	@Override
	public void onLoadNext() {
		// With no more pages the footer is only hidden. With no network the footer shows the
		// no-network state and page is left unchanged, so a later attempt asks for the same page.
		if (!hasMore) {
			mListView.setState(FooterState.HIDE);
		} else if (NetworkUtils2.isNetworkConnected(getActivity())) {
			loadingMore = true;
			mListView.setState(FooterState.LOADING);
			page++;
			dataLoader.loadExpertNews(getArguments().getInt("type"),
					getArguments().getString("expertId"), lastItemId, page);
		} else {
			mListView.setState(FooterState.NOTNETWORK);
		}

	}



	@Override
	public void onClick(View v) {

	}

	public PullToRefreshListView getListView() {
		return mListView;
	}

	/**
	 * Snapshots hasMore, the cursor and the adapter's items. Before the first result arrives
	 * adapter is null, so nothing is set on the returned object.
	 */
	public NewsListResult buildResult() {
		NewsListResult state = new NewsListResult();
		if (adapter != null) {
			state.setTimeRestricted(false);
			state.setHasNextPage(hasMore);
			state.setLastReviewTime(lastItemId);
			state.setNewsList((ArrayList) adapter.getItems());
		}
		return state;
	}

	public int getType() {
		return getArguments().getInt("type");
	}

	/**
	 * Inflates without a parent and binds the annotated views. It registers for EventBus only if
	 * not already registered, so creating the view again does not register twice.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_home_activity_of_layout, null);
		headerView = View.inflate(getActivity(), R.layout.community_listview_header_layout, null);
		ButterKnife.inject(this,view);
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
			de.greenrobot.event.EventBus.getDefault().register(this);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// Unregistering happens in onDestroy, not onDestroyView, so events can still arrive while
		// the view is torn down but the fragment remains.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each posted BaseResponse. After a success it
	 * loads the expert page only when the shared tabPosition is 1.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(BaseResponse response) {
		if(response.isSuccess()) {
			if(tabPosition == 1) {
				dataLoader.loadExpertPage(expertId,pageIndex);

			}
		}
	}

	/**
	 * The list position is one ahead of the adapter index, so position 1 reads item 0. The news
	 * type then picks the screen: 1 opens NewsDetailActivity, 2 opens ImageActivity and 3 opens
	 * VideoActivity. Any other type does nothing.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		// 点击新闻跳转到详情界面
		if (position > adapter.getCount()) {
			return;
		}
		NewsItem news = (NewsItem) adapter.getItem(position - 1);
		if (news != null) {
			dataLoader.reportClick(1, 1, 1);
			// news type: 1 web page, 2 images, 3 video
			switch (news.getNewsType()) {
				case 1:
					Intent web = new Intent(getActivity(),
							NewsDetailActivity.class);
					web.putExtra(NewsItem.channelTypeKey, news.getChannelType());
					web.putExtra(NewsItem.originalNewsIdKey,
							news.getNewsId());
					web.putExtra(NewsItem.newsTypeKey, news.getNewsType());
					web.putExtra(NewsItem.newsIdKey, news.getNewsId());
					web.putExtra(NewsItem.isListIntoKey, true);
					// isHotDetail is added only when the fragment's type argument is 0.
					if (type == 0) {
						web.putExtra("isHotDetail", "1");
					}
					web.putExtra("news", news);

					getActivity().startActivity(web);
					break;
				case 2:
					Intent next = new Intent(getActivity(), ImageActivity.class);
					next.putExtra(NewsItem.isListIntoKey, true);
					next.putExtra("news", news);
					if (type == 0) {
						next.putExtra("isHotDetail", "1");
					}
					// A negative request code means no result is delivered back to this fragment.
					startActivityForResult(next, -1);
					dataLoader.reportClick(1, 1, 1);
					break;
				case 3:
					Intent it = new Intent(getActivity(), VideoActivity.class);
					it.putExtra(NewsItem.channelTypeKey, news.getChannelType());
					it.putExtra(NewsItem.newsTypeKey, news.getNewsType());
					it.putExtra(NewsItem.newsIdKey, news.getNewsId());
					it.putExtra("news", news);
					startActivity(it);
					dataLoader.reportClick(1, 1, 1);
					break;
			}
		}
	}

	// Nothing registers this fragment as a scroll listener.
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading pauses during a touch scroll or fling when the matching flag is on, and
		// resumes when the list goes idle.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				imageLoader.resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnTouch) {
					imageLoader.pause();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				if (pauseOnFling) {
					imageLoader.pause();
				}
				break;
		}
	}

	/**
	 * dataLoader, imageLoader and homeActivity must all be set before the first request, because
	 * renderList uses them to build the adapter. The click, refresh and load-next listeners are
	 * attached after the request is sent.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		type = getArguments().getInt("type");
		expertId = getArguments().getString("expertId");
		imageLoader = ImageLoader.getInstance();
		dataLoader = new NewsApi(getActivity(), handler);
		// The list starts with rise_tag. onNetworkError and some renderList paths switch it to
		// reload_tag.
		mListView.setTag("rise_tag");
		load_tips_view.setOnReloadDataListener(new ExpertNewsReloadListener(this));
		mListView.setUpdateKeyWord(String.valueOf(getArguments().getInt(
				"type")));
		homeActivity = (NewsHomeActivity) getActivity();
		homeActivity.showTitle(getArguments().getString("title")+"");
		homeActivity.getNewsEditButton();
		tabPosition = getArguments().getInt("position");
		dataLoader.loadExpertNews(type, expertId, lastItemId, page);

		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadNextListener(this);
	}

}
