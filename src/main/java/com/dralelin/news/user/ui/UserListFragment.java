/*
 * Shows one of a user's paged lists, chosen by listType, in a ListView with a footer. loadData
 * sends a request through UserRequester, and the reply comes back to UserListHandler. That handler
 * calls handleFollowList, handleCommentList or handleCollectList according to the result type.
 * Each of these merges the page into dataList, creates or refreshes the adapter, and stores
 * hasMore and lastId. The scroll listener and the footer retry read those two values to ask for
 * the next page, while onPull and reloadData reset them to start again from the first page.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.CollectResult;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.ViewpointListResult;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CommonFooterView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pullload.PullListener;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends Fragment implements AbsListView.OnScrollListener,
AdapterView.OnItemClickListener, ReloadListener, PullListener {

ListView listView;

/**
 * 4表示动态列表 5表示评论列表 6表示收藏列表 listType
 * 
 */
int listType = 0;

private View rootView;

private UserRequester dataLoader;
/**
 * Paging cursor sent with load-more requests. Every first-page request sends "-1" instead, and the
 * cursor is reset to "-1" before each refresh.
 */
public String lastId = "-1";
private NewsListAdapter adapter;
CommonFooterView footerView;

private UserInfo2 requestParams;
LoadTipsView tipsView;

/**
 * Makes loadData show the progress tip only on its first networked call, not on refreshes or later
 * pages.
 */
private boolean firstLoad = true;

/**
 * Rows shown by the adapter. It may start as the "list" argument; a reply with what 1 clears it
 * and other replies append to it. The adapter is built over this same list, so changes appear once
 * notifyDataSetChanged runs.
 */
List dataList;
/**
 * Set when scrolling starts a next-page request and cleared by the handler when the reply arrives,
 * so repeated idle scroll events don't send duplicate requests.
 */
boolean loadingMore = false;
View emptyView;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

	// The view is built once and reused when the fragment's view is recreated, so the list,
	// adapter and paging state survive. The first load also runs only here.
	if (rootView == null) {
		rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dynamic_fragment_layout, null);

		listView = (ListView) rootView.findViewById(R.id.pull_to_refresh_listview);
		tipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
		emptyView = rootView.findViewById(R.id.dynamic_empty_lay2);

		tipsView.setOnReloadDataListener(this);
		tipsView.hideLogo();
		listView.setOnItemClickListener(this);

		// The user id is blank by default and replaced by the "userId" argument when present.
		// getArguments() is read without a null check, so the fragment needs an arguments bundle.
		if (requestParams == null) {
			requestParams = new UserInfo2();
			requestParams.setUserId("");
		}
		String targetUserId = getArguments().getString("userId");
		if (targetUserId != null) {
			requestParams.setUserId(targetUserId);

		}

		// May be null when no "list" argument is given; the result handlers create the list on the
		// first non-empty page.
		dataList = (List) getArguments().getSerializable("list");

		TypedValue typedValue = new TypedValue();
		getActivity().getTheme().resolveAttribute(R.attr.dylist_foot_col, typedValue, true);
		footerView = new CommonFooterView(getActivity());
		getActivity().getTheme().resolveAttribute(R.attr.dylist_foot_col, typedValue, true);
		// The footer background is the resource the current theme gives for the dylist_foot_col
		// attribute.
		footerView.setBackgroundResource(typedValue.resourceId);
		listView.addFooterView(footerView);
		footerView.showNormal();
		// Tapping the footer retries the next page, or opens the no-network screen when offline.
		footerView.findViewById(R.id.footView).setOnClickListener(new UserListRetryClickListener(this));
		
		listType = getArguments().getInt("type");
		// handler is a field initialised when the fragment is constructed, so it already exists
		// here.
		dataLoader = new UserRequester(getActivity(), handler);

		loadData(false);

		listView.setOnScrollListener(this);

	}

	// A cached rootView may still be attached to an earlier container. A view can have only one
	// parent, so it is detached before being returned.
	ViewGroup parent = (ViewGroup) rootView.getParent();
	if (parent != null) {
		parent.removeView(rootView);
	}

	return rootView;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	int p = position;
	// Positions past the adapter's last item belong to the footer row and are ignored.
	if (adapter.getCount() - 1 >= p) {
		MessageItem userItem = adapter.getItemAt(p);

		if (userItem != null && userItem.getNewsInfo() != null) {
			// Info types 1, 6 and 7 open the news item. News type 2 opens ImageActivity; any other
			// type opens NewsDetailActivity with channel, type and id extras.
			if (userItem.getInfoType() == 1 || userItem.getInfoType() == 6
					|| userItem.getInfoType() == 7) {
				NewsItem res = userItem.getNewsInfo();

				if (res != null) {
					if (res.getNewsType() == 2) {
						Intent intent = new Intent(getActivity(), ImageActivity.class);
						intent.putExtra("news", res);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
						intent.putExtra(NewsItem.channelTypeKey, res.getChannelType());
						intent.putExtra(NewsItem.newsTypeKey, res.getNewsType());
						intent.putExtra(NewsItem.newsIdKey, res.getNewsId());
						intent.putExtra("news", res);
						// CLEAR_TOP closes any activities above an existing NewsDetailActivity in
						// the task instead of stacking another one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}

			} else if (userItem.getInfoType() == 2
					|| userItem.getInfoType() == 8) {

				// The comment screen's user id is the item's target user when set, else the viewed
				// user, else the logged-in user. For example, a null target and an empty viewed id
				// give the login id.
				String loginId = SettingsPrefs.getUserId(getActivity());
				String reqId = loginId;
				if (!TextUtils.isEmpty(requestParams.getUserId())) {
					reqId = requestParams.getUserId();
				}

				Intent intent = new Intent(getActivity(), CommentActivity.class);
				intent.putExtra("news", userItem.getNewsInfo());
				intent.putExtra("userId",(userItem.getTargetUserId()!=null? userItem.getTargetUserId():reqId));
				intent.putExtra("type",1);
				startActivity(intent);
			}
		}

		// Type 9 is checked apart from the news-info test, so it opens that user's center even for
		// items without news info.
		if (userItem != null) {
			if (userItem.getInfoType() == 9) {
				Intent intent = new Intent(getActivity(), UserCenterTabActivity.class);

				intent.putExtra("userId", userItem.getTargetUserId());
				intent.putExtra("position", p);
				startActivity(intent);
			}
		}

	}

}

public UserListFragment() {

}

private boolean hasMore = false;

@Override
public void onPull() {

	// Pull-to-refresh clears the cursor and hasMore, so a failed refresh can't trigger further
	// pages, then requests page one.
	lastId = "-1";
	hasMore = false;
	loadData(false);

}

/**
 * Starts one request through dataLoader for listType 4, 5 or 6; any other type sends nothing. The
 * reply arrives later on handler. isLoadMore chooses lastId as the cursor, otherwise "-1" is sent.
 * Without a network only a toast is shown and the paging state is left unchanged.
 */
public void loadData(boolean isLoadMore) {

	boolean hasNetWork = NetworkUtils.isNetworkAvailable(getActivity());
	if (hasNetWork) {
		if(firstLoad){
			firstLoad = false;
			// 显示加载提示
			tipsView.showProgress();
		}			
		// An empty id is sent when requestParams is null.
		String userId = "";
		if (requestParams != null) {
			userId = requestParams.getUserId();
		}
		
		if (listType == 4) {
			dataLoader.findUserInfo(userId, (isLoadMore ? lastId : "-1"), isLoadMore);
		} else if(listType == 6){
			dataLoader.searchMyCollect((isLoadMore ? lastId : "-1"), userId, isLoadMore);
		}else if(listType == 5){
			dataLoader.loadViewPostList((isLoadMore ? lastId : "-1"), userId, isLoadMore);
		}
		

	} else {
		ToastHelper.showToastRes(getActivity(), R.string.net_err);
	}

}

/**
 * Used by the footer retry. It asks for the next page only when the last reply reported more
 * pages.
 */
public void loadMore() {
	if (hasMore) {
		loadData(true);
		footerView.showLoading();
	}
}

/**
 * Applies a dynamics reply. A reply with what 1 replaces the rows, other codes append, and an
 * empty page leaves the rows unchanged. On success with rows, hasMore and lastId are updated; with
 * no rows at all, the empty view is shown. A failure with an error message only shows the tip text
 * on what 1. A null result, or a failure without a message, also shows a no-data toast.
 */
void handleFollowList(DynamicResult result, int msgWhat) {

	if (result != null) {
		if (result.isSuccess()) {

			String headImage = "";
			if (requestParams != null) {
				headImage = requestParams.getHeadUrl();
			}
			List<MessageItem> resultList = null;
			if (result.getDynamicData() != null) {
				resultList = result.getDynamicData();
			}
			/**
			 * 发送用户信息给个人中心页
			 */
			if(fromUserCenter){
				((UserCenterTabActivity)getActivity()).onUserInfo(result,msgWhat);
			}
			
			if (resultList != null && resultList.size() > 0) {

				if (dataList == null) {
					dataList = new ArrayList<MessageItem>();
				}
				if (msgWhat == 1) {
					dataList.clear();
				}
				dataList.addAll(resultList);
			}

			// The adapter is created once over dataList and only notified after that. Creating it
			// needs the activity, so a detached fragment returns before hasMore is updated.
			if (dataList != null && dataList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					listView.setVisibility(View.VISIBLE);
					if (getActivity() == null) {
						return;
					}
					adapter = new NewsListAdapter(getActivity(), dataList,
							headImage, listType);
					listView.setAdapter(adapter);

				} else {
					adapter.notifyDataSetChanged();
				}

				hasMore = result.isHasNextPage();
				if (hasMore) {
					// The cursor for the next page is the id of the adapter's last row.
					lastId = adapter.getLastItemId();
				} else {
					footerView.showNoMore();
				}
			}

			// With no rows at all, the host activity's scroll is reset and emptyView takes the
			// list's place. The cast assumes the host is UserCenterTabActivity.
			if (dataList == null || dataList.size() < 1) {
				if (getActivity() == null) {
					return;
				}
				((UserCenterTabActivity) getActivity()).resetScroll();
				listView.setEmptyView(emptyView);
			}

			// Cleared after a successful reply, so later replies aren't forwarded to the user
			// center until the flag is set again.
			fromUserCenter = false;
			return;
		} else {

			if (!TextUtils.isEmpty(result.getErrorMsg())) {

				if (msgWhat == 1) {
					tipsView.showText();
				}
				return;

			}

		}
	}

	// Reached for a null result or for a failure without a message.
	if (msgWhat == 1) {
		tipsView.showText();
	}

	ToastHelper.showToastRes(getActivity(), R.string.user_tips_no_data);

}


/**
 * When true, the next successful dynamics reply is also passed to
 * UserCenterTabActivity.onUserInfo.
 */
public boolean fromUserCenter = false;

/**
 * Same flow as handleFollowList, for comment replies. The rows come from the static
 * ViewpointListResult.getViewpointList() rather than from result, and the empty view shows the
 * comment image without its text.
 */
void handleCommentList(ViewpointListResult result, int msgWhat) {

	if (result != null) {
		if (result.isSuccess()) {

			String headImage = "";
			if (requestParams != null) {
				headImage = requestParams.getHeadUrl();
			}
			List<MessageItem> resultList = null;
			if (ViewpointListResult.getViewpointList() == null) {
				resultList = null;
			} else {
				resultList = ViewpointListResult.getViewpointList();
			}

			if(resultList != null && resultList.size() >0){

				if(dataList == null){
					dataList = new ArrayList<MessageItem>();
				}
				if (msgWhat == 1) {
					dataList.clear();
				}
				dataList.addAll(resultList);
			}

			if (dataList != null && dataList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					listView.setVisibility(View.VISIBLE);
					if (getActivity() == null) {
						return;
					}
					adapter = new NewsListAdapter(getActivity(), dataList,
							headImage, listType);
					listView.setAdapter(adapter);
					
				} else {
					adapter.notifyDataSetChanged();
				}

				hasMore = result.isHasNextPage();
				if (hasMore) {
					lastId = adapter.getLastItemId();
				} else {
					footerView.showNoMore();
				}
			}

			if (dataList == null || dataList.size() < 1) {
				
				((UserCenterTabActivity) getActivity()).resetScroll();
				emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
				((ImageView)emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_comment_empty);
				listView.setEmptyView(emptyView);

			}

			fromUserCenter = false;
			return;
		} else {

			if (!TextUtils.isEmpty(result.getErrorMsg())) {

				if (msgWhat == 1) {
					tipsView.showText();
				}
				return;

			}

		}
	}

	if (msgWhat == 1) {
		tipsView.showText();
	}

	ToastHelper.showToastRes(getActivity(), R.string.user_tips_no_data);

}


/**
 * Collection variant of the same flow. The rows come from the static
 * CollectResult.getCollectList(), the adapter is made without a head image, and nothing is
 * forwarded to the user center. A failure with a message shows that message in a HUD toast;
 * otherwise a sad-face no-data HUD toast is shown.
 */
void handleCollectList(CollectResult result, int msgWhat) {

	if (result != null) {
		if (result.isSuccess()) {

			List<MessageItem> resultList = null;
			if (CollectResult.getCollectList() == null) {
				resultList = null;
			} else {
				resultList = CollectResult.getCollectList();
			}

			if(resultList != null && resultList.size() >0){

				if(dataList == null){
					dataList = new ArrayList<MessageItem>();
				}
				if (msgWhat == 1) {
					dataList.clear();
				}
				dataList.addAll(resultList);
			}

			// Unlike the other two handlers, this one does not change the list's visibility.
			if (dataList != null && dataList.size() > 0) {
				if (adapter == null) {
					if (getActivity() == null) {
						return;
					}
					adapter = new NewsListAdapter(getActivity(), dataList, null, listType);
					 listView.setAdapter(adapter);
					
				} else {
					adapter.notifyDataSetChanged();
				}

				hasMore = result.isHasNextPage();
				if (hasMore) {
					lastId = adapter.getLastItemId();
				} else {
					 footerView.showNoMore();
				}
				if (!hasMore) {
					footerView.showNoMore();
				}
			}

			// The empty view shows the collection image without its text.
			if (dataList == null || dataList.size() < 1) {
				((UserCenterTabActivity) getActivity()).resetScroll();
				emptyView.findViewById(R.id.tv_content).setVisibility(View.GONE);
				((ImageView)emptyView.findViewById(R.id.dynamic_empty_img)).setImageResource(R.drawable.image_collect_empty);
				listView.setEmptyView(emptyView);
			}

			return;
		} else {

			if (!TextUtils.isEmpty(result.getErrorMsg())) {

				if (msgWhat == 1) {
					tipsView.showText();
				}

				ToastHelper.showHudToast(getActivity(), R.drawable.error, result.getErrorMsg());
				return;

			}

		}
	}

	if (msgWhat == 1) {
		tipsView.showText();
	}

	ToastHelper.showHudToast(getActivity(), R.drawable.sad, getString(R.string.user_tips_no_data));

}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
}

/**
 * Called by the tips view's reload action. It resets paging the same way onPull does and asks for
 * page one.
 */
@Override
public void reloadData() {

	lastId = "-1";
	hasMore = false;
	loadData(false);
	

}
// 暂停滑动时加载未得到的图片数据标识（true表示暂停）
private boolean pauseOnTouchScroll = false;
// 暂停快速滑动时加载未得到的图片数据标识（true表示暂停）
private boolean pauseOnFling = true;
/**
 * Drives paging and image loading from the scroll state. Reaching the last row while idle, with no
 * request in flight, asks for the next page if hasMore is true and shows no-more otherwise; when
 * offline it shows retry. Image loading resumes when idle, and pausing follows the two flags, so
 * by default only flings pause it.
 */
@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	// The last row is visible and no page remains, so the footer shows "no more". In this branch
	// the image loader is only resumed when idle; the pause below is not reached.
	if (view.getLastVisiblePosition() == view.getCount() - 1 && !hasMore) {
		footerView.showNoMore();
		if (scrollState == SCROLL_STATE_IDLE) {
			ImageLoader.getInstance().resume();
		}
	} else {

		// getCount() includes the footer. For example, 20 rows plus the footer give 21, so the
		// footer at position 20 being visible counts as the end.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && loadingMore == false) {

			if (NetworkUtils2.isNetworkConnected(getActivity())) {
				if (hasMore) {
					footerView.showLoading();
					// Set before the request, so later idle events skip this branch until the
					// handler clears the flag.
					loadingMore = true;
					loadData(true);
				} else {
					footerView.showNoMore();
				}
			} else {
				footerView.showRetry();
			}
		}

		switch (scrollState) {
		// 根据滑动状态暂停或恢复图片加载
		case SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnTouchScroll) {// 当手触滑动时停止图片加载
				ImageLoader.getInstance().pause();
			}
			break;
		case SCROLL_STATE_FLING:
			if (pauseOnFling) {// 当惯性滑动时停止图片加载
				ImageLoader.getInstance().pause();
			}
			break;
		}
	}
}

/**
 * Required by OnScrollListener; paging is handled only on scroll state changes.
 */
@Override
public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {

}

/**
 * Created when the fragment is constructed, before onCreateView hands it to UserRequester. It
 * holds the fragment only weakly.
 */
private Handler handler = new UserListHandler(this);
}
