/*
 * Shows search results for users (fromActivityType 1) or news (2), and lets the user search again
 * or load more pages. onCreate fills the list from the serialized "newsList" extra, so the first
 * page appears without a request. Later searches go out through NewsApi; handleMessage takes a
 * result and onSearchFailed takes a failure cause. page, lastId, hasNext and loadingMore form
 * shared paging state. A button search or a refresh resets them to page 1 and lastId "-1".
 * onLoadNext raises page and sets loadingMore so the next result is appended, and a failed later
 * page moves page back.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.NewsAdapter;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.model.UserProfile;
import com.dralelin.news.common.model.UserProfile;
import com.dralelin.news.common.model.UserInfo;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullMode;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import java.util.ArrayList;

/**
 * 搜索新闻结果
 */
public class SearchNewsResultActivity extends AllActivityBaseActivity implements
		AdapterView.OnItemClickListener,
		OnRefreshListener,
		OnLoadNextListener{
	private Context context;
	@InjectView(R.id.pull_to_refresh_listview)
	PullToRefreshListView mListView;
	@InjectView(R.id.seach_edit)
	EditText seach_edit;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	
	private TextView headerView;
	private NewsAdapter adapter;
	private NewsApi dataLoader;

	/**
	 * "-1" asks for the first page; news results replace it with their last review time, which the
	 * next searchNews sends.
	 */
	private String lastId = "-1";
	/**
	 * Both flags start true and are read only by onScrollStateChanged, where they allow pausing
	 * the image loader.
	 */
	boolean pauseOnScroll = true;
	boolean pauseOnFling = true;
	private ImageLoader imageLoader;
	/**
	 * Read from the "fromActivityType" extra, defaulting to 0; only 1 and 2 lead to a search or to
	 * result handling.
	 */
	private int fromType; //1代表是从搜索用户页面跳转过来的

	private boolean hasNext = false;

	private Handler handler = new SearchResultHandler(this);
	/**
	 * Set only by onLoadNext; cleared when a page is appended, on failure, on refresh, and when a
	 * search is refused for empty input.
	 */
	private boolean loadingMore = false;
	private int page = 1;

	/**
	 * Sends the untrimmed search text with the current page and the id of the user returned by
	 * UserSession.getOrCreateUser.
	 */
	private void searchUsers() {
		checkInput();
		com.dralelin.news.common.model.UserInfo2 userInfo = UserSession.getOrCreateUser(this);
		dataLoader.searchUsers(page, seach_edit.getText()
				.toString(), userInfo.getUserId());
	}

	/**
	 * Does not stop the search, because callers still send the request, so searchByType checks for
	 * empty text itself first. Non-empty text calls hideInput and shows the shared ProgressHUD.
	 */
	private void checkInput() {
		if (seach_edit.getText().toString().trim().length() == 0) {
			ToastHelper.showToast(this, "请输入你要搜索的内容");
		} else {
			hideInput();
			ProgressHUD.showShared(this, "正在搜索", false, false, null);
		}
	}

	final void searchByType() {
		// Empty or whitespace-only input sends nothing: checkInput only shows its toast.
		if (seach_edit.getText().toString().trim().length() == 0) {
			checkInput();
			loadingMore = false;
			return;
		}
		// A fromType other than 1 or 2 sends nothing.
		switch (fromType) {
		case 1:
			searchUsers();
			break;
		case 2:
			searchNews();
			break;
		}
	}
	@OnClick({R.id.ic_back, R.id.seach_btn})
	public void ViewClick(View view){
		switch (view.getId()){
			case R.id.ic_back:
				finish();
				break;
			case R.id.seach_btn:
				// A new search starts from the first page, so its result replaces the list unless
				// loadingMore is still set.
				page = 1;
				lastId = "-1";
				searchByType();
				break;
		}

	}

	/**
	 * Latest news result, taken from the intent in onCreate or from handleMessage; createAdapter
	 * builds from it.
	 */
	NewsListResult listResult;

	/**
	 * Marks a news result row read once NewsDetailActivity has shown it.
	 */
	public void updateItem(int channelType, String newsId) {
		if (adapter != null && fromType == 2) {
			adapter.markRead(channelType, newsId);
		}
	}

	void searchNews() {
		checkInput();
		dataLoader.searchNews(lastId, page, seach_edit.getText().toString());
	}

	/**
	 * Replaces the adapter field with one built from the stored news list and passes newsCount and
	 * from to it; with no stored result, the current adapter stays.
	 */
	public void createAdapter(int newsCount, String from) {
		if (listResult != null) {
			adapter = new NewsAdapter(this, false, listResult.getNewsList());
			adapter.setNewsCount(newsCount, from);
		}
	}

	/**
	 * msg.obj must be a UserListResponse when fromType is 1 and a NewsListResult when it is 2.
	 * Both branches set the search keyword and header, then replace rows or, while loadingMore is
	 * set, append them and reset the footer. The footer ends hidden when hasNext is false and
	 * reset otherwise; for example, an appended last page first resets the footer and then hides
	 * it.
	 */
	void handleMessage(Message msg) {
		if (fromType == 1) {
			UserListResponse response = (UserListResponse) msg.obj;
			// An "isNull" status clears the rows and header and returns before the footer update,
			// leaving hasNext unchanged.
			if (!TextUtils.isEmpty(response.status)
					&& response.status.equals("isNull")) {
				headerView.setText("");
				adapter.replaceSearchResults(new ArrayList(), true);
				adapter.notifyDataSetChanged();
				ToastHelper.showIconToast(this, 0, getString(R.string.no_seacher));
				return;
			} else {
				adapter.setSearchKeyword(seach_edit.getText().toString());
				if (!loadingMore) {
					adapter.replaceSearchResults(response.getSummaries(),true);
				} else {
					loadingMore = false;
					mListView.setState(FooterState.RESET);
					adapter.appendSearchResults(response.getSummaries(),true);
				}
				headerView.setText(String.format(
						getString(R.string.search_header_text), seach_edit.getText()
								.toString()));
				hasNext = response.isHasNextPage();
			}
		} else if (fromType == 2) {
			NewsListResult result = (NewsListResult) msg.obj;
			this.listResult = result;
			adapter.setSearchKeyword(seach_edit.getText().toString());
			if (!loadingMore) {
				adapter.replaceItems(result.getNewsList());
			} else {
				loadingMore = false;
				mListView.setState(FooterState.RESET);
				adapter.appendItems(result.getNewsList());
			}
			headerView.setText(String.format(
					getString(R.string.search_header_text), seach_edit.getText()
							.toString()));
			this.lastId = result.getLastReviewTime();
			this.hasNext = result.isHasNextPage();
		}
		if (!hasNext) {
			mListView.setState(FooterState.HIDE);
		} else {
			mListView.setState(FooterState.RESET);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Clears the paging state the same way as the search button, and also clears loadingMore,
		// so the result replaces the list.
		loadingMore = false;
		lastId = "-1";
		page = 1;
		searchByType();
	}
	/**
	 * On the first page, the list and header are cleared and a no-results toast is shown. On a
	 * later page, page is moved back to undo onLoadNext's increment: after a failure on page 3 it
	 * is 2, and the next onLoadNext asks for 3 again.
	 */
	@SuppressWarnings("rawtypes")
	void onSearchFailed(String failCause) {
		loadingMore = false;
		if (page <= 1) {
			headerView.setText("");
			adapter.replaceItems(new ArrayList());
			adapter.notifyDataSetChanged();
			ToastHelper.showIconToast(this, 0, getString(R.string.no_seacher));
		} else {
			page--;
			mListView.setState(FooterState.RESET);
			ToastHelper.showIconToast(this, 0, "网络异常");
		}
	}

	@Override
	public void onLoadNext() {
		if (!hasNext) {
			mListView.setState(FooterState.HIDE);
		} else {
			if (NetworkUtils.isNetworkAvailable(this)){
				loadingMore = true;
				page++;
				mListView.setState(FooterState.LOADING);
				searchByType();
			} else {
				mListView.setState(FooterState.NOTNETWORK);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views and the search_info
		// attribute below resolve against the night or day theme.
		if (ConnectivityUtils.isNightMode(this)) {
			setTheme(R.style.news_style_night_theme);
		} else {
			setTheme(R.style.news_style_day_theme);
		}
		imageLoader = ImageLoader.getInstance();
		ActivityStack.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.layout_of_search_result);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		String key = getIntent().getStringExtra("searchKeyWord");
		fromType = getIntent().getIntExtra("fromActivityType",
				0);
		this.headerView = new TextView(this);
		TypedValue typedValue = new TypedValue();
		// With resolveRefs true, resourceId names the colour resource behind search_info, so the
		// header text colour follows the chosen theme.
		context.getTheme().resolveAttribute(R.attr.search_info, typedValue, true);
		this.headerView.setTextColor(getResources().getColor(typedValue.resourceId));

		this.headerView.setMinHeight(NetworkUtils.dip2px(this, 48));
		this.headerView.setTextSize(16);
		this.headerView.setGravity(Gravity.CENTER_VERTICAL);
		this.headerView.setPadding(NetworkUtils.dip2px(context, 8), 0, 0, 0);
		this.headerView.setText(String.format(
				getString(R.string.search_header_text), key));
		// Both branches require a "newsList" extra of the matching type; when it is absent,
		// calling methods on the null result throws NullPointerException. An empty list blanks the
		// header and shows the no-results toast.
		if (fromType == 1) { // 用户
			UserListResponse response = (UserListResponse) getIntent()
					.getSerializableExtra("newsList");
			this.adapter = new NewsAdapter(this, false, response.getSummaries(),true);
			this.adapter.setSearchKeyword(key);
			this.hasNext = response.isHasNextPage();
			if (!hasNext){
				mListView.setState(FooterState.HIDE);
			}
			if (response.getSummaries() == null || response.getSummaries().size() < 1) {
				ToastHelper.showIconToast(this, 0, getString(R.string.no_seacher));
				headerView.setText("");
			}
		} else if (fromType == 2) { //新闻
			NewsListResult result = (NewsListResult) getIntent()
					.getSerializableExtra("newsList");
			this.listResult = result;
			this.adapter = new NewsAdapter(this, false, result.getNewsList());
			this.adapter.setSearchKeyword(key);
			this.lastId = result.getLastReviewTime();
			this.hasNext = result.isHasNextPage();
			if (!hasNext){
				mListView.setState(FooterState.HIDE);
			}
			if (result.getNewsList() == null || result.getNewsList().size() < 1) {
				ToastHelper.showIconToast(this, 0, getString(R.string.no_seacher));
				headerView.setText("");
			}
		}
		// The header is added before setAdapter, which ListView requires on older Android
		// releases.
		mListView.getRefreshableView().addHeaderView(headerView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setMode(PullMode.DISABLED);
		mListView.setOnLoadNextListener(this);
		mListView.setOnRefreshListener(this);

		seach_edit.setText(key);
		// Puts the cursor after the prefilled keyword.
		seach_edit.setSelection(seach_edit.getText().toString().length());

		dataLoader = new NewsApi(this, handler);
		seach_edit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two list positions are not adapter rows, so position 2 is item 0. For example,
		// a tap on position 5 opens item 3, and taps above position 2 do nothing.
		int pos = position - 2;
		if (pos >= 0) {
			if (fromType == 1) {
				UserProfile info = (UserProfile) adapter
						.getItem(pos);
				Intent intent = new Intent(getApplication(),
						UserCenterv6Activity.class);
				// Tapping your own entry passes an empty userId.
				if (info.getUserId().equals(UserSession.getUserId(context))) {
					intent.putExtra("userId", "");
				} else {
					intent.putExtra("userId", info.getUserId());
				}
				startActivity(intent);
			} else {
				NewsItem news = (NewsItem) adapter.getItem(pos);
				if (news == null) {
					return;
				}
				// Type 1 opens NewsDetailActivity with channel, id, type and tag; type 2 opens
				// ImageActivity; type 3 opens the item's user profile; other types do nothing. In
				// the first two cases, channel type 0 also adds isHotDetail "1".
				switch (news.getNewsType()) {
				case 1:
					Intent intent = new Intent(context,
							NewsDetailActivity.class);
					intent.putExtra(NewsItem.channelTypeKey, news.getChannelType());
					intent.putExtra(NewsItem.newsIdKey, news.getNewsId());
					intent.putExtra(NewsItem.newsTypeKey, news.getNewsType());
					intent.putExtra(NewsItem.KEY_TAG, news.getTag());
					if (news.getChannelType() == 0) {
						intent.putExtra("isHotDetail", "1");
					}
					intent.putExtra("news", news);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(context, ImageActivity.class);
					intent.putExtra("news", news);
					if (news.getChannelType() == 0) {
						intent.putExtra("isHotDetail", "1");
					}
					// A negative request code means no result is delivered, so this behaves like
					// startActivity.
					startActivityForResult(intent, -1);
					break;
				case 3:
					UserProfile user = news.getUserProfile();
					intent = new Intent(getApplication(),
							UserCenterv6Activity.class);
					if (user.getUserId().equals(UserSession.getUserId(context))) {
						intent.putExtra("userId", "");
					} else {
						intent.putExtra("userId", user.getUserId());
					}
					startActivity(intent);
					break;
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// 恢复线程，加载图片。
				imageLoader.resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnScroll) {
					// 暂停线程，停止加载图片。
					imageLoader.pause();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				if (pauseOnFling) {
					// 暂停线程，停止加载图片。
					imageLoader.pause();
				}
				break;
		}
	}

}
