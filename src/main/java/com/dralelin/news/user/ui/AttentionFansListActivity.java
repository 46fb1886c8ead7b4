/*
 * Paged list of a user's follows or fans. The intent's type picks which list and userId picks
 * whose, with an empty userId meaning the signed-in user's own list. onResume creates the
 * UserRequester and loads the first page, and handleResult merges each reply, moves pageCursor to
 * the adapter's last id and sets the footer. Pull-to-refresh and reload start again from cursor
 * "-1", and load-next continues while hasMore is set. For the own list, follow changes made in
 * UserCenterv6Activity adjust attentionFansNum, which is handed back as the activity result on
 * exit.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.UserListResponse;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.BaseImageView;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.OnRefreshToFriendCircleListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.user.adapter.AttentionFansAdapter;
import com.dralelin.news.base.Refreshable;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AttentionFansListActivity extends BaseListActivity  
 implements   View.OnClickListener
, android.widget.AdapterView.OnItemClickListener  , OnRefreshListener, OnLoadNextListener,OnRefreshToFriendCircleListener,ReloadListener
{
	PullToRefreshListView listView;
	AttentionFansAdapter adapter;
	
	private Toolbar toolbar;
	LoadTipsView loadTipsView;
	public ProgressHUD loadingDialog;
	/**关注或粉丝列表*/
	private TextView titleText;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;
	private TextView emptyText2;
	private List dataList;
	private int listType;
	boolean hasMore;
	public String userId;
	/**
	 * "-1" requests the first page; after each page that reports more to come, this holds the
	 * adapter's last id.
	 */
	public String pageCursor = "-1";//首次默认获取所有关注或粉丝
	String lastPageCursor = "-1";
	/**
	 * For the own list this count is returned as the activity result; for another user's list it
	 * is saved through ConnectivityUtils.
	 */
	int attentionFansNum;//关注数或粉丝数
	/**
	 * isFirstResume limits the direct load to the first onResume; isFirstLoad limits the progress
	 * view to the first request.
	 */
	private boolean isFirstResume = true, isFirstLoad = true;
	
	/**
	 * A pageCursor argument of 1 clears the rows before appending, so that page replaces earlier
	 * ones; any other value appends. The adapter is created on the first non-empty data and is
	 * only notified after that.
	 */
	void handleResult(UserListResponse result, int pageCursor) {
		if (result != null) {
			if (result.isSuccess()) {// 成功
				List list = result.getUserList() == null ? null : result
						.getUserList();
				if (list != null && list.size() > 0) {
					if (dataList == null) {
						dataList = new ArrayList();
					}
					if (pageCursor == 1) {
						dataList.clear();
					}
					dataList.addAll(list);
				}

				// A success that brings no rows while dataList is still empty changes nothing on
				// screen.
				if (dataList != null && dataList.size() > 0) {
					if (adapter == null) {
						adapter = new AttentionFansAdapter(this,
								dataList,new AttentionFansStateCallback(this),null,adapterListener);
						listView.setAdapter(adapter);

					} else {
						adapter.notifyDataSetChanged();
					}
					
					hasMore = result.isHasNextPage();
					if(hasMore){
						// The next request continues from the id of the adapter's last row.
						this.pageCursor = adapter.getLastId();
						listView.setState(FooterState.RESET);
					}
					if(!hasMore){
						listView.setState(FooterState.HIDE);
					}
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				}
				return;
			}
			// A failed reply with a message shows it and switches to the empty layout. A null
			// reply, or a failure without a message, falls through to the no-data toast.
			if (!TextUtils.isEmpty(result.getErrorMsg())) {
				loadTipsView.hideView();
				ToastHelper.show(getApplication(), R.drawable.error, result.getErrorMsg());
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
		}
		loadTipsView.hideView();
		ToastHelper.show(getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
	}
	
	/**
	 * isLoadNext goes to searchMyAttention together with the current pageCursor. followManager is
	 * created in onResume, so loading depends on onResume having run.
	 */
	void loadData(boolean isLoadNext) {
		if (NetworkUtils.isConnected(getApplication())) {
			if (isFirstLoad) {
				isFirstLoad = false;
				loadTipsView.showProgress();
			}
			followManager.searchMyAttention(pageCursor, listType, userId, isLoadNext);
		} else {
			loadTipsView.hideView();
			ToastHelper.show(getApplication(),R.drawable.sad, getString(R.string.net_err));// 判断网络是否连接
		}
	}
	
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
		loadTipsView.setOnReloadDataListener(this);
		BaseImageView backImg = (BaseImageView) findViewById(R.id.back_btn);
		backImg.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_tv);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText2 = (TextView) findViewById(R.id.empty_text2);
		emptyImage = (ImageView) findViewById(R.id.attention_fans_empty_img);

		listView = (PullToRefreshListView) findViewById(R.id.list_lv);
		listView.setOnItemClickListener(this);
		listView.setUpdateKeyWord(UserSession.getUpdateKeyWord(NewsApplication
				.getInstance()));
		
		setSupportActionBar(toolbar);
		listView.setOnItemClickListener(this);// 点击事件
		listView.setOnRefreshListener(this);// 下拉刷新和加载下一页点击事件
		listView.setOnLoadNextListener(this);
		listView.setOnRefreshListenerToFriendCircle(this);
		setListener(new AttentionFansListCallback(this));

	}

	private void initData() {
		String nickname = getIntent().getStringExtra("nickname");
		listType = getIntent().getIntExtra("type", 1);//关注或粉丝列表
		int userNum = getIntent().getIntExtra("attentionfansnum", 0);
		// The starting view depends on the "attentionfansnum" extra, which defaults to 0, so a
		// missing extra starts with the empty layout and the list hidden.
		if(userNum<=0){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText2.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			emptyText2.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// For the own list, the count comes from the intent and the title and empty texts are
		// fixed per type. For another user, the count comes from ConnectivityUtils and the type's
		// title format is filled with the nickname, where an empty nickname becomes a fixed
		// anonymous name.
		if (TextUtils.isEmpty(userId)) {
			attentionFansNum = getIntent().getIntExtra("attentionFansNum", 0);
			if (listType == 1) {// 我的关注
				titleText.setText(R.string.user_title_my_attention);
				emptyText.setText(R.string.no_attention_tip);
			} else {
				titleText.setText(R.string.user_title_my_fans);
				emptyText.setText("多多发表有价值的评论");
				emptyText2.setText("可以增加您的粉丝数哦");
			}
		} else {
			attentionFansNum = ConnectivityUtils.getAttentionFansNum(getApplication(), 0);
			String titleStr = listType == 1 ? getResources().getText(R.string.user_title_attention).toString() 
				: getResources().getText(R.string.user_title_fans).toString();
			nickname = TextUtils.isEmpty(nickname) ? "匿名用户" : nickname;
			String title = String.format(titleStr, nickname);
			titleText.setText(title);
		}
	}

	/**
	 * Both the back button and the back key end the screen through this method.
	 */
	private void finishWithResult() {
		if (TextUtils.isEmpty(userId)) {// 只有查看自己关注或粉丝列才返回关注或粉丝数
			setResult(RESULT_OK,
					getIntent().putExtra("attentionFansNum", attentionFansNum));
		} else {
			ConnectivityUtils.saveAttentionFansNum(getApplication(),
					attentionFansNum);
		}
		finish();
	}
	Handler dataHandler = new AttentionFansHandler(this);
	private UserRequester followManager;
	/**
	 * 关注用户
	 */
	final void followUser() {
		if (NetworkUtils.isConnected(getApplication())) {
			loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
			// A negative pendingId is clamped to -1 before the request.
			if (pendingId < 0) {
				pendingId = -1;
			}
			followManager.subscribeChannel(pendingUserId,pendingPosition,new int[]{pendingId,pendingPosition});
		} else {
			ToastHelper.show(getApplication(), R.drawable.sad, getString(R.string.net_err));// 判断网络是否连接
		}
	}
	/**
	 * onResume sets pendingRefresh when no user is logged in. Together with pendingFollowFlag it
	 * makes a later resume with a login run followUser once, and both flags are cleared first.
	 */
	private boolean pendingRefresh = false;
	boolean pendingFollowFlag = false;
	String pendingUserId;
	int pendingId;
	int pendingPosition;
    Refreshable adapterListener = new AttentionFansRefreshHelper(this);
	final void showLoginDialog() {
		DialogUtils.showDialog(this, "登录后方可关注 ", "登录", "取消",
					new AttentionFansLoginCallback(this));
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Restarts from the first page; hasMore stays false until a reply reports another page.
		pageCursor = "-1";
		hasMore = false;
		loadData(false);
	}

	@Override
	public void onLoadNext() {
		// With no further page, only the toast and the hidden footer result. Otherwise the footer
		// shows loading, or a no-network state when offline.
		if (!hasMore) {
			ToastHelper.show(this,R.drawable.sad, "已经是最后一页");
			listView.setState(FooterState.HIDE);
			return;
		}
		if (NetworkUtils.isAvailable(this)) {
			listView.setState(FooterState.LOADING);
			loadData(true);
		} else {
			listView.setState(FooterState.NOTNETWORK);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 8 returning OK clears both pending flags and runs the follow at once.
			case 8:
				pendingRefresh = false;
				pendingFollowFlag = false;
				followUser();
				break;
			case 1:
				// Only the own list is reconciled. The count and row change only when the returned
				// hasAttention differs from the stored state; for example, stored true and
				// returned false lowers attentionFansNum by one.
				if (TextUtils.isEmpty(userId)) {
					if (data != null) {
						boolean hasAttention = data.getBooleanExtra("hasAttention", false);
						int attentionPosition = data.getIntExtra("position", 0);
						UserInfo2 u = (UserInfo2)dataList.get(attentionPosition);
						if (u != null && (!u.isHasAttention()) == hasAttention) {
							if (hasAttention) {
								attentionFansNum++;
							} else {
								attentionFansNum--;
							}
							adapter.toggleFollow(attentionPosition);
						}
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if(ConnectivityUtils.isNightMode(this)){
			setTheme(R.style.attention_fans_theme_nigth);
		}else{
			setTheme(R.style.attention_fans_theme_day);
		}
		setContentView(R.layout.user_center_dynamic_list_layout);
		userId = getIntent().getStringExtra("userId");
		initViews();
		initData();
	}

	@Override
	public void reloadData() {
		pageCursor = "-1";
		hasMore = false;
		loadData(false);
	}
	public void onRetryClick() {
		
	}
	public void onCancelClick() {
		
	}

	@Override
	protected void onDestroy() {
		// Clears the rows, closes a dialog that is still showing and requests a garbage collection
		// before the base teardown.
		if (dataList != null) {
			dataList.clear();
			dataList = null;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The raw position is shifted down by one, so raw 1 is dataList index 0 and raw 0 is
		// ignored. A profile opens only for the own list.
		position -= 1;
		if (position >= 0) {
			UserInfo2 u = (UserInfo2)dataList.get(position);
			if (u != null && TextUtils.isEmpty(userId)) {
				startActivityForResult(new Intent(getApplication(),
						UserCenterv6Activity.class).putExtra("userId", u.getUserId())
						.putExtra("position", position).putExtra("attentionNum",
								attentionFansNum), 1);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back ends through finishWithResult and returns false without passing the key to the base
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// A new UserRequester bound to dataHandler is made on every resume, before any load that
		// uses it.
		followManager = new UserRequester(this, dataHandler);
		if (isFirstResume) {
			loadData(false);
			isFirstResume = false;
		} else {
			// On later resumes of the own list, the stored count is compared with
			// attentionFansNum. A nonzero value that differs triggers a reload; for example,
			// stored 5 against 4 calls reloadData.
			int num = ConnectivityUtils.getAttentionFansNum(getApplication(), 0);
			if (TextUtils.isEmpty(userId) && (num != 0)) {//只处理查看自己的关注或粉丝列表
				if (attentionFansNum != num) {
					reloadData();
				}
			}
		}
		String l = ConnectivityUtils.getLoginUserId(getApplication());
		if (TextUtils.isEmpty(l)) {
				pendingRefresh = true;
		}
		if (pendingRefresh && !TextUtils.isEmpty(l)) {
			if (pendingFollowFlag) {
				pendingRefresh = false;
				pendingFollowFlag = false;
				followUser();
			}
		}
	}
}
