/*
 * Shows a user's profile header (avatar, nickname, channel badge, four counters) above a paged
 * list of that user's activity items. An empty "userId" intent extra means the signed-in user's
 * own center; otherwise it shows another user, with follow and message actions. UserRequester is
 * built with this activity and the handler, and handleUserList merges each DynamicResult page into
 * the shared items list, using lastId as the paging cursor. Follow and message clicks need a
 * login, and request codes 8 and 12 in onActivityResult retry them. Back navigation can return the
 * follow state to the caller.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.SetAvatarBaseActivity;
import com.dralelin.news.common.event.TextHolder;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.BitmapUtils;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.ListViewScroller;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 * 
 */
public class UserCenterActivity extends SetAvatarBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnRefreshListener, OnLoadNextListener,
		OnFriendCircleLoadListener {
	/**
	 * Paging cursor sent with every load; "-1" asks for the first page, and it is replaced by the
	 * adapter's last item id only while the server reports another page.
	 */
	public String lastId = "-1";
	private boolean firstLoad = true;
	/**
	 * Only consulted when enterType is 3: back press then reports RESULT_OK if this is true.
	 */
	protected boolean dataChanged = false;
	/**
	 * Handed to UserRequester in onCreate, so the loader's replies arrive on this activity's
	 * handler.
	 */
	Handler handler = new UserCenterHandler(this);
	/**
	 * Replaced only by a first-page result (pageNum 1), so it stays null until the first
	 * successful load; click handlers guard every use against null.
	 */
	UserInfo2 userInfo;
	PullToRefreshListView pullListView;
	private DisplayImageOptions avatarOptions;
	private TextView nicknameText, viewpointText, collectText, fansText,attentionText;
	private Button specialistBtn;
	ImageView attentionIcon;
	private ImageView collectForbidIcon, titleMsgIcon,sendMsgIcon;
	private ImageView channelImg, channelBgImg;
	/**
	 * Set when follow or message is tapped; onActivityResult codes 8 and 12 clear them before
	 * retrying the action.
	 */
	private boolean collectPending = false, attentionPending = false,messagePending=false;
	/**
	 * Layout style passed unchanged to NewsListAdapter when it is created.
	 */
	private int listStyle = 4;
	/**
	 * Installed as the base class's avatarChangeListener in initViews.
	 */
	AvatarChangeListener avatarCallback = new UserCenterRetryListener(this);
	/**
	 * position comes from the intent (default 0) and is echoed back on back press; enterType 3
	 * switches back press to the dataChanged result.
	 */
	private int position, enterType;
	/**
	 * Null or empty means the signed-in user's own center; any other value is the profile owner
	 * being viewed.
	 */
	private String userId;
	private LinearLayout emptyLayout;
	private View headerView, titleView;
	private NewsListAdapter adapter;
	/**
	 * The adapter is built on this same list, so later pages only mutate it and call
	 * notifyDataSetChanged.
	 */
	private List items;
	LoadTipsView loadTipsView;
	UserRequester userLoader;
	ProgressHUD dialog;
	/**
	 * Cached from the first-page user info and forwarded to the list screens opened from the
	 * header counters.
	 */
	private int viewpointCount, collectCount, attentionCount, fansCount;
	/**
	 * Last page's "has next page" flag; onRefresh resets it and onLoadNext refuses to load while
	 * it is false.
	 */
	private boolean hasMore;
	private RelativeLayout dynamicHeaderLayout;

	@SuppressWarnings("unchecked")
	private String bindUserInfo(UserInfo2 userInfo) {
		String imgUrl = "";
		if (userInfo == null) {
			return imgUrl;
		}

		// Own center hides the follow icon. On another user's center it shows only when that user
		// has a nickname and is not yet followed; e.g. nickname "a" with isHasAttention false
		// shows it.
		if (TextUtils.isEmpty(userId)) {
			// 进入自己的个人中心
			attentionIcon.setVisibility(View.GONE);
			specialistBtn.setVisibility(View.VISIBLE);
		} else {
			// 进入别人的个人中心
			specialistBtn.setVisibility(View.GONE);
			if (TextUtils.isEmpty(userInfo.getNickname())) {
				attentionIcon.setVisibility(View.GONE);
			} else {
				if (userInfo.isHasAttention()) {
					attentionIcon.setVisibility(View.GONE);
				} else {
					attentionIcon.setVisibility(View.VISIBLE);
				}
			}
		}
		imgUrl = userInfo.getHeadUrl();
		// Users of type 1 with a level get the channel badge and never the certification button;
		// everyone else loses the badge, and the button returns only on the own center.
		if (userInfo.getUserType() == 1 && userInfo.getLevel() != null) {
			channelImg.setVisibility(View.VISIBLE);
			channelBgImg.setVisibility(View.VISIBLE);
			ChannelInfo channelInfo = userInfo.getLevel();
			if (channelInfo != null) {
				// The badge image is an asset whose name is the channel type followed by "_v.png".
				ImageLoader.getInstance().displayImage(
						"assets://" + channelInfo.getChannelType() + "_v.png",
						channelImg);
				// The background is the bg_channel drawable tinted with the channel's color, with
				// bg_user_center as the other color input.
				Bitmap bitmap = BitmapUtils.colorizeBitmap(getApplication(),
						channelInfo.getChannelColor(), R.color.bg_user_center,
						R.drawable.bg_channel);
				channelBgImg.setImageBitmap(bitmap);
			}
			specialistBtn.setVisibility(View.GONE);
		} else {
			channelImg.setVisibility(View.GONE);
			channelBgImg.setVisibility(View.GONE);
			if (TextUtils.isEmpty(userId)) {
				specialistBtn.setVisibility(View.VISIBLE);
			}
		}
		ImageLoader.getInstance().displayImage(imgUrl, avatarView,
				avatarOptions);
		// Every bind pushes the current head URL into the application through setSessionKey.
		NewsApplication.getInstance().setSessionKey(imgUrl);
		
		// A missing nickname shows a prompt on the own center and an anonymous label on someone
		// else's.
		if (TextUtils.isEmpty(userInfo.getNickname())) {
			if (TextUtils.isEmpty(userId)) {
				nicknameText.setText("求昵称");
			} else {
				nicknameText.setText("匿名用户");
			}
		} else {
			nicknameText.setText(userInfo.getNickname());
		}
		return userInfo.getHeadUrl();
	}

	@SuppressWarnings("unchecked")
	void handleUserList(DynamicResult result, int pageNum) {
		List datas = null;
		if (result != null) {
			if (result.isSuccess()) {
				String imgUrl = "";
				if (pageNum == 1) {
					userInfo = result.getUserInfo() == null ? null : result
							.getUserInfo();
					if (userInfo != null) {
						// imgUrl stays "" on later pages; it only matters for the adapter, which
						// is created once.
						imgUrl = bindUserInfo(userInfo);
						viewpointCount = userInfo.getViewpointNum();
						collectCount = userInfo.getCollectNum();
						attentionCount = userInfo.getAttentionNum();
						fansCount = userInfo.getFansNum();
						viewpointText.setText(String.valueOf(viewpointCount));
						collectText.setText(String.valueOf(collectCount));
						attentionText.setText(String.valueOf(attentionCount));
						fansText.setText(String.valueOf(fansCount));
					}
				}

				if (result.getDynamicData() != null) {
					datas = result.getDynamicData();
				}
				if (datas != null && datas.size() > 0) {
					if (items == null) {
						items = new ArrayList();
					}
					// Clearing happens only once new data has arrived, so a refresh shows old rows
					// until the reply comes.
					if (pageNum == 1) {
						items.clear();
					}
					items.addAll(datas);
				}
				if (items != null && items.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
					// On the first non-empty result the header moves into the list: a view can
					// have only one parent, so it is detached from dynamicHeaderLayout first if
					// the empty state put it there.
					if (adapter == null) {
						pullListView.setVisibility(View.VISIBLE);
						adapter = new NewsListAdapter(this, items, imgUrl, listStyle);
						if (headerView.getParent() != null) {
							((ViewGroup) headerView.getParent()).removeView(headerView);
						}
						// The header is added before setAdapter, the order older ListView versions
						// require for header views.
						pullListView.getRefreshableView().addHeaderView(headerView);
						pullListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

					// With a next page the cursor advances to the adapter's last item id and the
					// footer resets for another load; otherwise the footer is hidden.
					hasMore = result.isHasNextPage();
					if (hasMore) {
						lastId = adapter.getLastItemId();
						pullListView.setState(FooterState.RESET);
						return;
					}
					pullListView.setState(FooterState.HIDE);
					return;
				}
				// Empty state hides the list but hosts the header in dynamicHeaderLayout so the
				// profile stays visible.
				emptyLayout.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.GONE);
				if (headerView.getParent() == null) {
					dynamicHeaderLayout.addView(headerView);
				}
				return;
			}
			// A failed result with a message shows that message; the load tip appears only when
			// the first page failed.
			if (!TextUtils.isEmpty(result.getErrorMsg())) {
				if (pageNum == 1) {
					loadTipsView.showText();
				}
				ToastHelper.showHudToast(getApplication(),
						R.drawable.error, result.getErrorMsg());
				return;
			}
		}
		// Null results and failures without a message fall through to the generic no-data toast.
		if (pageNum == 1) {
			loadTipsView.showText();
		}
		ToastHelper.showHudToast(getApplication(), R.drawable.sad,
				getString(R.string.user_tips_no_data));
	}

	/**
	 * 处理更新头像返回的结果
	 * 
	 * @param result
	 */
	void handleUpdateResult(UserLoginResult result) {
		String value = "";
		if (result.isSuccess()) {
			if (result.getUserId() != null) {
				value = result.getUserId().toString();
			}
			TextHolder holder = new TextHolder();
			holder.setValue(value);
			de.greenrobot.event.EventBus.getDefault().post(holder);
			
			if (!TextUtils.isEmpty(value)) {
				ImageLoader.getInstance().displayImage(value, avatarView,
						avatarOptions);
			}
			ToastHelper.showHudToast(getApplication(), R.drawable.hook,
					getString(R.string.user_tips_update_success));
		}
	}

	/**
	 * Type 1 attaches the follow callback and type 2 the message callback; any other type shows no
	 * dialog.
	 */
	private void showLoginDialog(String info,int type) {
		switch (type) {
		case 1:
			DialogUtils.showDialog(this, info, "登录", "取消",
					new UserCenterLoginCallback(this));
			break;
		case 2:
			DialogUtils.showDialog(this, info, "登录", "取消",
					new UserCenterMessageLoginCallback(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Own center sends a null or empty userId; loadNext tells the requester whether this is a
	 * further page or a first-page load.
	 */
	private void loadUserList(boolean loadNext) {
		userLoader.findUserInfo(userId, lastId, loadNext);
	}

	private void initViews() {
		// RGB_565 stores two bytes per pixel, halving memory against ARGB_8888 for cached avatars.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_normal)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
		enterType = getIntent().getIntExtra("enterType", 0);
		titleMsgIcon = (ImageView) findViewById(R.id.my_iv_msg2);
		titleMsgIcon.setOnClickListener(this);
		titleView = findViewById(R.id.title_lay);
		titleView.setOnClickListener(this);
		loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
		dynamicHeaderLayout = (RelativeLayout) findViewById(R.id.danamic_header_view);
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListenerToFriendCircle(this);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLoadNextListener(this);
		pullListView.setUpdateKeyWord(UserSession
				.getUserId(NewsApplication.getInstance()));
		// 添加header view
		headerView = View.inflate(this, R.layout.user_center_info_layout, null);
		collectForbidIcon = (ImageView) headerView.findViewById(R.id.collect_forbid);
		avatarView = ((CircleImageView) headerView.findViewById(R.id.avatar_img));
		nicknameText = ((TextView) headerView.findViewById(R.id.nickname_tv));
		channelBgImg = ((ImageView) headerView.findViewById(R.id.channel_img_bg));
		channelImg = ((ImageView) headerView.findViewById(R.id.channel_img));
		ImageView nicknameBtn = ((ImageView) headerView.findViewById(R.id.update_nickname_btn));
		specialistBtn = (Button) headerView.findViewById(R.id.specialist_certification_btn);
		attentionIcon = (ImageView) headerView.findViewById(R.id.iv_atention2);
		sendMsgIcon = (ImageView) headerView.findViewById(R.id.iv_msg2);
		sendMsgIcon.setOnClickListener(this);
		
		LinearLayout viewpointLayout = (LinearLayout) headerView
				.findViewById(R.id.viewpoint_lay);
		LinearLayout collectLayout = (LinearLayout) headerView
				.findViewById(R.id.collect_lay);
		LinearLayout attentionLayout = (LinearLayout) headerView
				.findViewById(R.id.attention_lay);
		LinearLayout fansLayout = (LinearLayout) headerView
				.findViewById(R.id.fans_lay);
		emptyLayout = ((LinearLayout) findViewById(R.id.dynamic_empty_lay2));
		viewpointText = (TextView) headerView.findViewById(R.id.viewpoint_num_tv);
		collectText = (TextView) headerView.findViewById(R.id.collect_num_tv);
		attentionText = (TextView) headerView.findViewById(R.id.attention_num_tv);
		fansText = (TextView) headerView.findViewById(R.id.fans_num_tv);

		nicknameBtn.setOnClickListener(this);
		specialistBtn.setOnClickListener(this);
		viewpointLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		attentionIcon.setOnClickListener(this);
		avatarChangeListener = avatarCallback;

		userId = getIntent().getStringExtra("userId");
		position = getIntent().getIntExtra("position", 0);
		// Only the own center can tap the avatar (change photo) and the collect counter; another
		// user's center hides the collect counter and shows the message and follow icons instead.
		if (TextUtils.isEmpty(userId)) {
			// 进入自己的个人中心
			collectLayout.setOnClickListener(this);
			avatarView.setOnClickListener(this);
			nicknameBtn.setVisibility(View.VISIBLE);
			attentionIcon.setVisibility(View.GONE);
			sendMsgIcon.setVisibility(View.GONE);
		} else {
			// 进入别人的个人中心
			titleMsgIcon.setVisibility(View.GONE);
			collectForbidIcon.setVisibility(View.VISIBLE);
			
			attentionIcon.setVisibility(View.VISIBLE);
			nicknameBtn.setVisibility(View.GONE);
			sendMsgIcon.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
		}
	}
	
	/** 打开私信页面 */
	private void openChat(){
		Intent intent = new Intent(this, ChatActivity.class);
		// The chat target is set unless userId equals the literal text "userId"; an empty userId
		// passes too, so the extra then carries that empty value.
		if (TextUtils.isEmpty(userId)||(!TextUtils.isEmpty(userId)&&!userId.equals("userId"))) {
		    intent.putExtra("targetUserId", userId);
		    intent.putExtra("targetUserName", userInfo==null?"":userInfo.getNickname());
		    // bindUserInfo returns "" for a null userInfo, so this check only skips a null head
		    // URL; it runs twice, rebinding the header each time.
		    if (bindUserInfo(userInfo)!=null) {
		    	intent.putExtra("url", bindUserInfo(userInfo));
			}
		}
		startActivity(intent);
	}
	
	/** 关注或取消关注对方 */
	private void toggleAttention(){
		// The request type is 1 to follow and 2 to unfollow, from the cached isHasAttention. With
		// no userInfo, or on the own center, nothing is sent.
		if (NetworkUtils.isNetworkAvailable(getApplication())) {
			 /** 未定义 */
			int type=0;
			if (userInfo!=null) {
				if (userInfo.isHasAttention()) {
					 /** 已关注 */
					type=2;
				}else{
					 /** 未关注 */
					type=1;
				}
			}
			if (!TextUtils.isEmpty(userId)&&type>0) {
				/** 关注或取消关注  */
				userLoader.subscribeChannel(userId, type);
			}
		} else {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.net_err));
		}
	}
  
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resetting the cursor and hasMore first makes the request a first-page load that replaces
		// the list.
		lastId = "-1";
		hasMore = false;
		loadUserList(false);
	}

	@Override
	public void onLoadNext() {
		// The footer hides once the last page is known; with more pages it shows LOADING, or
		// NOTNETWORK when offline, without sending a request.
		if (!hasMore) {
			ToastHelper.showHudToast(this, R.drawable.sad, "已经是最后一页");
			pullListView.setState(FooterState.HIDE);
		} else {
			if (NetworkUtils2.isConnected(this)) {
				pullListView.setState(FooterState.LOADING);
				loadUserList(true);
			} else {
				pullListView.setState(FooterState.NOTNETWORK);
			}
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled; super is called in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {
				// 修改昵称界面
				if (data != null) {
					String newNickName = data.getStringExtra("nickname");
					nicknameText.setText(newNickName);
					if (userInfo != null) {
						userInfo.setNickname(newNickName);
					}
				}
			}
				break;
			// Case 2 (follow list) falls through to case 3 (fan list). Both apply only on the own
			// center: a positive count updates the counter, zero keeps the old text, and the first
			// page reloads either way.
			case 2:
				// 关注列表界面
			case 3:{
				if (TextUtils.isEmpty(userId)&&data!=null) {
					int attentionNum = data.getIntExtra("attentionFansNum", 0);
					if (attentionNum>0) {
						if (userInfo!=null) {
							userInfo.setAttentionNum(attentionNum);
						}
						attentionText.setText(String.valueOf(attentionNum));
					}
					lastId = "-1";
					loadUserList(false);
				}
			}
				break;
			// Return from the login screen: clear the pending flags and retry the follow, which
			// now sees a stored user id.
			case 8: {
				// 关注对方
				collectPending = false;
				attentionPending = false;
				toggleAttention();
			}
				break;
			case 12: {
				// 发私信
				messagePending=false;
				openChat();
			}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// For enterType 3 only the dataChanged flag is reported. Otherwise, when viewing another
		// user, the caller's intent is returned with its position and the current follow state, so
		// the caller can update that row.
		if (enterType == 3) {
			if (dataChanged) {
				setResult(RESULT_OK);
			}
		} else {
			// 把关注状态返回给调用方
			if (!TextUtils.isEmpty(userId) && position > -1 && userInfo != null) {
				Intent intent = getIntent();
				intent.putExtra("position", position);
				intent.putExtra("hasAttention", userInfo.isHasAttention());
				setResult(RESULT_OK, intent);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// This local userId is the signed-in id from preferences, empty when logged out; branches
		// that need the viewed profile use this.userId instead.
		String userId = "";
		userId = SettingsPrefs.getUserId(getApplication());
		switch (v.getId()) {
		case R.id.back_btn: {
			onBackPressed();
		}
			break;
		case R.id.title_lay:{
			//标题事件
			if (pullListView!=null) {
				ListViewScroller.scrollToTop(pullListView.getRefreshableView());
			}
		}
			break;
		case R.id.avatar_img: {
			// 修改头像
			if (actionSheet == null) {
				actionSheet = new AvatarChoicePopup(this, avatarClickListener);
			}
			actionSheet.showAtLocation(findViewById(R.id.main_lay),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
			break;
		case R.id.update_nickname_btn: {
			// 编辑昵称
			String nickName = userInfo == null ? "" : userInfo.getNickname();
			Intent intent = new Intent(getApplication(),
					UpdateNicknameActivity.class);
			intent.putExtra("nickname", nickName);
			startActivityForResult(intent,1);
		}
			break;
		case R.id.specialist_certification_btn:{
			//专业认证
			Intent intent=new Intent(getApplication(), WebViewActivity.class);
			intent.putExtra("title", R.string.user_title_specialist_certification);
			intent.putExtra("url", NetworkUtils2.buildUrl(R.string.URL_SPECIALIST_CERTIFICATION));
			startActivity(intent);
		}
			break;
		case R.id.iv_msg2:{
			//发私信
			messagePending=true;
		  	// A logged-out tap shows the login dialog; the message action is retried from
		  	// onActivityResult code 12.
		  	if (TextUtils.isEmpty(userId)) {
					showLoginDialog("登录后方可发私信 ",2);
		  	}else{
		  	   openChat();
		  	}
		}
			break;
		case R.id.iv_atention2:{
			//关注
			attentionPending=true;
			if (TextUtils.isEmpty(userId)) {
				showLoginDialog("登录后方可关注 ",1);
			}else {
			   toggleAttention();
			}
		}
			break;
		case R.id.viewpoint_lay: {
			// 观点
			Intent intent = new Intent(getApplication(),
					ViewpointListActivity.class);
			intent.putExtra("mViewPointNum", viewpointCount);
			boolean isShow=false;
			// isShow is true only for type-1 users, the same type that gets the channel badge.
			if (userInfo!=null&&userInfo.getUserType()==1) {
				isShow=true;
			}
			intent.putExtra("userId", this.userId);
			intent.putExtra("nickname", userInfo==null?"":userInfo.getNickname());
			intent.putExtra("isShow", isShow);
			startActivity(intent);
		}
			break;
		case R.id.collect_lay: {
			// 收藏
			Intent intent = new Intent(getApplication(),
					CollectListActivity.class);
			intent.putExtra("mCollectNum", collectCount);
			intent.putExtra("userId", this.userId);
			intent.putExtra("nickname", userInfo==null?"":userInfo.getNickname());
			startActivity(intent);
		}
			break;
		case R.id.attention_lay: {
			// 关注列表 type 1 关注列表 2粉丝列表
			Intent intent1 = new Intent(getApplication(),AttentionFansListActivity.class);
			intent1.putExtra("attentionfansnum", attentionCount);
			SettingsPrefs.setAttentionNum(getApplication(), 0);
			intent1.putExtra("type", 1);
			intent1.putExtra("userId", this.userId);
			intent1.putExtra("nickname", userInfo==null?"":userInfo.getNickname());
			// On another user's center the attention count preference takes the caller's
			// "attentionNum" extra and the list opens plainly. On the own center it opens for
			// result 2, so returning refreshes the counter and list.
			if (!TextUtils.isEmpty(this.userId)) {
				int num = getIntent().getIntExtra("attentionNum", 0);
				SettingsPrefs.setAttentionNum(getApplication(), num);
				startActivity(intent1);
			}else{
				if (TextUtils.isEmpty(this.userId)) {
					intent1.putExtra("attentionFansNum", userInfo==null?0:userInfo.getAttentionNum());
					startActivityForResult(intent1, 2);
				} 
			}
		}
			break;
		case R.id.fans_lay: {
			// 粉丝列表 type 1 关注列表 2粉丝列表
			Intent intent = new Intent(getApplication(),
					AttentionFansListActivity.class);
			// Mirrors the follow counter with type 2 and request code 3, both handled by the same
			// onActivityResult branch.
			intent.putExtra("attentionfansnum", fansCount);
			SettingsPrefs.setAttentionNum(getApplication(), 0);
			intent.putExtra("type", 2);
			intent.putExtra("userId", this.userId);
			intent.putExtra("nickname", userInfo==null?"":userInfo.getNickname());
			intent.putExtra("attentionFansNum", userInfo==null?0:userInfo.getAttentionNum());
			if (!TextUtils.isEmpty(this.userId)) {
				int num = getIntent().getIntExtra("attentionNum", 0);
				SettingsPrefs.setAttentionNum(getApplication(), num);
				startActivity(intent);
			}else{
				if (TextUtils.isEmpty(this.userId)) {
					intent.putExtra("attentionFansNum", userInfo==null?0:userInfo.getAttentionNum());
					startActivityForResult(intent, 3);
				}  
			}
		}
			break;
		case R.id.my_iv_msg2: {
			startActivity(new Intent(this,InformListActivity.class));
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so the inflated layout picks up the day or
		// night style.
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.user_center_night_theme);
		} else {
			setTheme(R.style.user_center_day_theme);
		}
		setContentView(R.layout.user_center_layout);
		initViews();
		// The requester must exist before the first loadUserList call, which goes through it.
		userLoader = new UserRequester(this, handler);
		loadUserList(false);
	}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two list positions are not data rows, so position p maps to adapter index p -
		// 2; e.g. position 2 opens item 0.
		if (position > 1) {
			MessageItem messageItem = adapter.getItemAt(position - 2);
			if (messageItem == null) {
				return;
			}
			NewsItem newsInfo = messageItem.getNewsInfo();
			if (newsInfo == null) {
				return;
			}
			// Info type 7 opens the news item: news type 2 goes to the image viewer, any other
			// type to the detail screen with CLEAR_TOP. Info type 8 opens the comment screen for
			// the item's target user.
			if (messageItem.getInfoType() == 7) {
				// 进入新闻详情
				NewsItem news = messageItem.getNewsInfo();
				if (news == null) {
					return;
				}
				if (news.getNewsType() == 2) {
					Intent intent = new Intent(getApplication(),
							ImageActivity.class);
					intent.putExtra("news", news);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplication(),
							NewsDetailActivity.class);
					intent.putExtra(NewsItem.channelTypeKey,
							news.getChannelType());
					intent.putExtra(NewsItem.newsTypeKey, news.getNewsType());
					intent.putExtra(NewsItem.newsIdKey, news.getNewsId());
					intent.putExtra("news", news);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			} else if (messageItem.getInfoType() == 8) {
				// 进入评论界面
				String userId = SettingsPrefs.getUserId(getApplication());
				if (!TextUtils.isEmpty(this.userId)) {
					userId = this.userId;
				}
				Intent intent1 = new Intent(getApplication(),
						CommentActivity.class);
				intent1.putExtra("news", messageItem.getNewsInfo());
				intent1.putExtra("type", 1);
				intent1.putExtra("userId", messageItem.getTargetUserId());
				startActivity(intent1);
			}
		}
	}

	/**
	 * Friend-circle callbacks come with the listener interface and do nothing on this screen.
	 */
	@Override
	public void onFriendCircleRefresh() {
		
	}

	@Override
	public void onFriendCircleLoadNext() {
		
	}
}
