/*
 * A fragment that lists the users an account follows (type 1) or its fans (type 2), fetched page
 * by page through UserRequester. loadData sends requests, and the replies come back through
 * AttentionListFragmentHandler, which resets the footer and passes list pages to handleResult.
 * handleResult merges pages into items, builds or refreshes the adapter and keeps the next cursor.
 * Pull, reload and retry start again from cursor "-1", while scrolling to the bottom or the
 * adapter's refresh hook asks for the next page. Follow taps on rows go through
 * AttentionListResultCallback into requestPage, with a login dialog first when no user id is
 * saved.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.Refreshable;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CommonFooterView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pullload.PullListener;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.AttentionFansAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends Fragment implements OnScrollListener, OnItemClickListener, ReloadListener, PullListener {

	/**
	 * 当前token
	 */
	public String cursor="-1";
	/**
	 * Cursor last requested through the refresh hook; it is compared with cursor so that the same
	 * page is not requested twice.
	 */
	String lastCursor="-1";
	/**
	 * pageToken, total and pageIndex are set by AttentionListResultCallback from a row's follow
	 * tap and are sent by requestPage.
	 */
	String pageToken;

	int total;
	/**
	 * Follow count taken from the arguments. The handler adds or subtracts one on each follow
	 * reply, and a row click passes the count to UserCenterTabActivity.
	 */
	int attentionNum;
	int pageIndex;
	/**
	 * true有下一页
	 */
	boolean hasMore;
	public String userId;
	private View rootView;
	/**
	 * The progress view is shown only for the first request this fragment makes.
	 */
	private boolean firstLoad = true;
	/**
	 * 1:关注   2:粉丝
	 */
	int type;
	View emptyView;
	/**
	 * 列表数据源
	 */
	List items;
	AttentionFansAdapter adapter;
	ListView listView;
	CommonFooterView footerView;
	private UserRequester fansApi;
	private Context context;
	LoadTipsView loadTipsView;
	boolean updated = false;
	/**是否加载更多*/
	boolean loadingMore = false;

	public ProgressHUD progressDialog;

	/**
	 * Handler created with the fragment; onCreateView gives it to UserRequester, and
	 * AttentionListFragmentHandler receives the replies.
	 */
	Handler handler = new AttentionListFragmentHandler(this);


	/**
	 * Requests one page. A load-more request sends the current cursor, and any other request sends
	 * "-1" to start from the top. Without a connection it shows the tips text and a network toast
	 * instead.
	 */
	public void loadData(boolean isLoadingMore) {
		if(NetworkUtils.isConnected(getActivity())){
			if(firstLoad){
				firstLoad = false;
				loadTipsView.showProgress();
			}
			// For example, after a page whose adapter last id was "42", loadData(true) sends "42"
			// and loadData(false) sends "-1".
			String lId=isLoadingMore?cursor:"-1";
			fansApi.searchMyAttention(lId, type,userId,isLoadingMore);
		} else {
			loadTipsView.showText();
			ToastHelper.showToastRes(getActivity(), R.string.net_err);
		}
	}

	/**
	 * Used by the footer retry; it does nothing once hasMore is false.
	 */
	public void loadMore() {
		if (hasMore) {
			loadData(true);
			footerView.showLoading();
		}
	}
	/**
	 * 初始化布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		// With no container the view would not be attached, so none is built.
		if (container == null) {
			return null;
		}
		//rootView  为空时   初始化
		if (rootView == null) {
			// The view, footer and first request are set up only once; later onCreateView calls
			// reuse the same rootView and its loaded list.
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_fragment_layout, null);
			listView = (ListView) rootView.findViewById(R.id.pull_to_refresh_listview);
			loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
			emptyView = rootView.findViewById(R.id.dynamic_empty_lay2);
			loadTipsView.setOnReloadDataListener(this);
			loadTipsView.hideLogo();
			//列表item的点击
			listView.setOnItemClickListener(this);

			footerView = new CommonFooterView(getActivity());
			TypedValue tv = new TypedValue();  
			// The footer background is read from a theme attribute, so it follows the current
			// theme.
			getActivity().getTheme().resolveAttribute(R.attr.dylist_foot_col, tv,true);  
			int background = tv.resourceId;
	    	footerView.setBackgroundResource(background);
			listView.addFooterView(footerView);
			footerView.reset();
			type = this.getArguments().getInt("type");
			OnClickListener eventView = new FooterRetryClickListener(this);
			footerView.findViewById(R.id.footView).setOnClickListener(eventView);
			
			attentionNum= this.getArguments().getInt("attentionFansNum", 0);
			userId=this.getArguments().getString("userId");
			// fansApi needs the handler and must exist before the loadData call below.
			fansApi = new UserRequester(getActivity(), handler);
			loadData(false);
			listView.setOnScrollListener(this);
		}
		// A kept rootView can still be attached to its previous container, and Android rejects
		// adding a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 点击每个item
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter count excludes the footer, so a tap on the footer or beyond it is ignored.
		if (adapter.getCount()-1<position) {
			return;
		}
		UserInfo2 user =(UserInfo2) items.get(position);
		if (user==null) {
			return;
		}
		// A click opens a user's center only when no userId argument was given to this fragment.
		if (TextUtils.isEmpty(userId)) {
			Intent intent = new Intent(getActivity(),UserCenterTabActivity.class);
			intent.putExtra("userId", user.getUserId());
			intent.putExtra("position", position);
			intent.putExtra("attentionNum",attentionNum);
			this.startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	 
	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断是否滚动到底部
		if(view.getLastVisiblePosition() == view.getCount() - 1 && !hasMore){
			footerView.showNoMore();
		} else {
			// A page is requested only when scrolling stops on the last row and no load-more is
			// already running; the handler clears loadingMore when the reply arrives.
			if(view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&!loadingMore){
				if(NetworkUtils2.isNetworkAvailable(getActivity())){
					if(hasMore){
						footerView.showLoading();
						loadingMore = true;
						loadData(true);
					} else {
						footerView.showNoMore();
					}
				} else {
					footerView.showNetError();
				}
			}
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void reloadData() {
		
		// Going back to "-1" with hasMore false blocks scroll and refresh-hook loads until the
		// first page's reply sets hasMore again.
		cursor="-1";
		hasMore=false;
		loadData(false);
	}

	
	@Override
	public void onPull() {
		cursor="-1";
		hasMore=false;
		loadData(false);
	}
	
	
	/**
	 * mark is the handler's message code: 1 replaces items with the new page, and any other code,
	 * such as 2, appends it. An empty page leaves the existing rows as they are.
	 */
	void handleResult(UserListResponse objResult, int mark){
		if(objResult != null){
			//返回数据成功
			if(objResult.isSuccess()){//网络返回正常
				List<UserInfo2> results = objResult.getUserList()==null?null:objResult.getUserList();
				if (results!=null&&results.size()>0) {
					if(items == null){
						items = new ArrayList<UserInfo2>();
					}
					//执行刷新全部   请空老数据
					if (mark==1) {
						items.clear();
					}
					items.addAll(results);
				}
				if (items!=null&&items.size()>0){
					if(adapter ==null){
						// The fragment may have lost its activity before the reply arrives, and
						// the adapter cannot be built without one.
						if(getActivity() == null){
							return;
						}
						//默认初始话
						adapter = new AttentionFansAdapter(getActivity(), items,new AttentionListResultCallback(this),null,refreshListener);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// The next cursor is the adapter's last id, so load-more continues after the
					// last row shown.
					hasMore = objResult.isHasNextPage();
					if (hasMore) {
						cursor=adapter.getLastId();
					}
					if(!hasMore){
						footerView.showNoMore();
					}
					listView.setVisibility(View.VISIBLE);
				}
				// With no rows at all, the parent's scroll is reset and the empty view shows a
				// message that depends on type.
				if (items==null||items.size()<1) {
					//全部内容=null   
					if(getActivity() == null){
						return;
					}
					((UserCenterTabActivity) getActivity()).resetScroll();
					if (type==1) {
						((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂时没有关注的人哦");
					}else if (type==2) {
						((TextView) emptyView.findViewById(R.id.tv_content)).setText("多多发布有价值的评论\n可以增加您的粉丝数哦");
					}
					listView.setEmptyView(emptyView);
				}
				return;
			}
			// A failed reply with a message hides the list and shows that message. A failed reply
			// without a message, or a null reply, falls through to the no-data toast below.
			if(!TextUtils.isEmpty(objResult.getErrorMsg())){//网络数据返回异常
				loadTipsView.showText();
				ToastHelper.showHudToast(getActivity(), R.drawable.error, objResult.getErrorMsg());
				listView.setVisibility(View.GONE);
				return;
			}
		}
		loadTipsView.showText();
		ToastHelper.showHudToast(getActivity(), R.drawable.sad, getString(R.string.user_tips_no_data));
	}
	
	
	/**
	 * Field initialisers run at construction, so this hook exists before handleResult passes it to
	 * the adapter.
	 */
	Refreshable refreshListener = new AttentionListRefreshListener(this);

	public AttentionListFragment() {
		super();
	}
	
	/**
	 * Sends the follow change stored by AttentionListResultCallback. Any negative pageIndex is
	 * normalised to -1 before it is sent together with total.
	 */
	final void requestPage() {
		if(NetworkUtils.isConnected(this.getActivity())) {
			if(pageIndex < 0) {
				pageIndex = -1;
			}
			fansApi.subscribeChannel(pageToken, total, new int[]{pageIndex,total});
		} else {
			ToastHelper.showToastRes(getActivity(), R.string.net_err);
		}
	}
	/**
	 * Confirming this dialog opens login through AttentionListLoginCallback.
	 */
	final void showLoginDialog(){
		DialogUtils.showDialog(getActivity(), "登录后方可关注 ", "登录", "取消", new AttentionListLoginCallback(this));
	}

}
