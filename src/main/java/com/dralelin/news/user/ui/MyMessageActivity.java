/*
 * Shows one of the user's message lists (private messages, replies or praises), chosen by the
 * "messageType" intent extra. loadData and loadPage ask NewsApi for a page, and the answers arrive
 * later as EventBus events in the onEventMainThread handlers. Those handlers reorder the items,
 * insert a separator entry and pass the list to MyMessageAdapter through updateAdapter. Row
 * actions (copy, reply, share, vote) index into the shared comments list, and page, hasMore and
 * adapter carry paging state between calls. The activity must be registered with EventBus before
 * the first load so the responses reach it, and it unregisters in onDestroy.
 */
package com.dralelin.news.user.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.CommentList;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.event.MessageListEvent;
import com.dralelin.news.common.event.ReplyResponse;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.common.model.MessageInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.StyledText;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.CommentPopupWindow;
import com.dralelin.news.news.ui.CommentSharePopup;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.adapter.MyMessageAdapter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 我的消息列表
 * 
 */
public class MyMessageActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener,
		OnLoadNextListener {
	/**
	 * These four fields are filled by ButterKnife.inject in onCreate, so they are null before that
	 * call and after reset.
	 */
	@InjectView(R.id.back_btn)
	ImageView mBackBtn;
	@InjectView(R.id.title_tv)
	TextView mTitletv;
	@InjectView(R.id.pull_to_refresh_listview)
	public PullToRefreshListView mListView;// 评论列表
	private View rootView;
	private View headerView;
	
	private TextView newsTitle;// 新闻标题
	private TextView newsSource;// 新闻来源
	private TextView newsTime;//发布新闻的时间
	private TextView myCommentCount;// 我的评论数
	private TextView myComment; // 我的评论
	private LinearLayout sourceLayout;
	private View emptyView;
	private MyMessageAdapter adapter;
	private CommentSharePopup commentPopup;
	private CommentPopupWindow replyPopup;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;// 将旧版本的actionbar替换掉

	/**
	 * Page number sent to NewsApi. It starts at 1 and onLoadNext increments it; loadData reloads
	 * whatever value it currently holds.
	 */
	private int page = 1;
	/**
	 * initViews sets this and parentId to "-1" when they are empty.
	 */
	private String sourceId;// 评论所属页面Id
	private String parentId;// 整条评论Id
	private NewsApi presenter;
	/**
	 * CommentInfo rows in display order: non-top items first, then top items, with an itemType 3
	 * separator between them. Positions passed to copyComment, showCommentInput and shareComment
	 * index this list, separator included.
	 */
	private LinkedList comments = new LinkedList();// 评论
	/**
	 * MessageInfo rows with unread entries first and a messageType 3 separator before the first
	 * read one; each MessageListEvent clears and refills it.
	 */
	private LinkedList messageList = new LinkedList();
	/**
	 * Taken from the last successful response and checked by onLoadNext; loadData sets it to false
	 * first, so a load that never answers does not allow paging.
	 */
	private boolean hasMore = false;
	/**
	 * Stays -1 until initViews reads the intent extra, which defaults to 0. Only 1, 2 and 3 make
	 * loadPage issue a request.
	 */
	private int messageType = -1;
	private ProgressHUD loadingDialog;
	private int totalCount;

	/**
	 * Last successful MessageListEvent; onItemClick does nothing while it is null.
	 */
	private MessageListEvent messageEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is chosen before setContentView so the layout is inflated with the day or
		// night style.
		super.onCreate(savedInstanceState);
		/** 获取主题，夜间模式或日间模式 */
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.my_messages_theme_night);
		} else {
			setTheme(R.style.my_messages_theme_day);
		}
		setContentView(R.layout.my_message_list_layout);
		// Must follow setContentView, because injection looks the views up in the inflated layout.
		ButterKnife.inject(this);
		// Registered before loadData so the response events posted by NewsApi are delivered to the
		// handlers below.
		EventBus.getDefault().register(this);
		setSupportActionBar(toolbar);
		rootView = findViewById(R.id.contentView);
		/*! 隐藏软键盘 */
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		initViews();
		// Created before loadData because loadPage calls it.
		presenter = new NewsApi(MyMessageActivity.this, null);
		loadData();
		// Paired with finishActivity in onDestroy.
		ActivityStack.getInstance().addActivity(MyMessageActivity.this);
	}

	/**
	 * Closes the screen when the back arrow is tapped.
	 */
	@OnClick(R.id.back_btn)// Button绑定事件
	public void Button(View v) {
		MyMessageActivity.this.finish();
	}

	private void initViews() {
		mListView.setOnRefreshListener(this);
		mListView.setOnScrollListener(this);
		mListView.setOnLoadNextListener(this);
		mListView.setOnItemClickListener(this);
		// Pull-down refresh is turned off, so onRefresh is not triggered by pulling; load-next
		// paging stays active.
		mListView.setPullToRefreshEnabled(false);
		headerView = View.inflate(this, R.layout.news_comment_source_layout,
				null);
		ListView listView = mListView.getRefreshableView();
		// The header is added here, before updateAdapter sets an adapter, and it takes up a
		// leading list position that onItemClick offsets.
		listView.addHeaderView(headerView);
		emptyView = View.inflate(this, R.layout.comment_empty_view, null);
		sourceLayout = (LinearLayout) headerView
				.findViewById(R.id.source_lay);
		newsTitle = (TextView) headerView
				.findViewById(R.id.news_title);
		newsSource = (TextView) headerView
				.findViewById(R.id.news_source);
		newsTime = (TextView) headerView
				.findViewById(R.id.news_time);
		myCommentCount = (TextView) headerView
				.findViewById(R.id.my_comment_count);
		myComment = (TextView) headerView
				.findViewById(R.id.my_comment);// 我的评论
		Intent intent = getIntent();
		if (intent != null) {
			messageType = intent.getIntExtra("messageType", 0);
		}
		// sourceId and parentId are never assigned before this point in the shown code, so both
		// become "-1".
		if (TextUtils.isEmpty(sourceId)) {
			sourceId = "-1";
		}
		if (TextUtils.isEmpty(parentId)) {
			parentId = "-1";
		}
	}

	/**
	 * 加载页面
	 */

	public void loadPage(int page) {
		// Sets the title and calls the NewsApi method for the list type. For example, messageType
		// 2 shows the my_reply title and calls loadUserPage(userId, page); any other value changes
		// neither.
		String currentUserId = SettingsPrefs.getUserId(getApplication());
		switch (messageType) {
		case 1:
			mTitletv
					.setText(getResources().getString(R.string.my_private_msg));
			presenter.loadPage(currentUserId, page);
			break;
		case 2:
			mTitletv.setText(getResources().getString(R.string.my_reply));
			presenter.loadUserPage(currentUserId, page);
			break;
		case 3:
			mTitletv.setText(getResources().getString(R.string.my_praise));
			presenter.loadUserPaged(currentUserId, page);
			break;
		}

	}

	/**
	 * 关闭加载进度条
	 */
	private void dismissLoading() {
		// Skips the dismiss once the activity is finishing. It expects loadingDialog to have been
		// created by loadData.
		if (!MyMessageActivity.this.isFinishing()
				&& loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 复制评论
	 */
	@SuppressLint("NewApi")
	public void copyComment(int viewId, int commentPosition) {
		// The txt_comment_content view copies the reply's text (replyInfo.content) and
		// txt_other_comment_content copies the comment's own text; any other id leaves content
		// null. Any exception from the clipboard call shows the failure toast instead of
		// propagating.
		String content = null;
		switch (viewId) {
		case R.id.txt_comment_content:
			content = ((CommentInfo) comments.get(commentPosition)).replyInfo.content;
			break;

		case R.id.txt_other_comment_content:
			content = ((CommentInfo) comments.get(commentPosition)).content;
			break;

		}
		try {
			ClipboardManager clipboardManager = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(content);
			ToastHelper.showToast(this, "复制成功");
		} catch (Exception e) {
			ToastHelper.showToast(this, "复制失败");
		}
	}

	/**
	 * 显示评论输入框
	 */
	public void showCommentInput(int viewId, int commentPosition,
			int messageType) {
		// The messageType parameter shadows the field. Types 1, 2 and 7 open the share popup, 5, 6
		// and 8 open the reply popup, and any other type opens nothing but still toggles the soft
		// keyboard.
		CommentInfo selectedComment = (CommentInfo) comments.get(commentPosition);
		// 回复评论
		switch (messageType) {
		case 1:
		case 2:
		case 7:
			showCommentSharePopup(viewId, selectedComment);
			break;

		case 5:
		case 6:
		case 8:
			showReplyPopup(viewId, selectedComment);
			break;

		}
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示回复弹窗
	 * 
	 * @param viewId
	 *            回复某个入口
	 */
	private void showReplyPopup(int viewId, CommentInfo comment) {
		// The reply target comes from the comment itself for txt_comment_content and from its
		// replyInfo for txt_other_comment_content, the reverse of the text that copyComment picks
		// for those ids.
		CommentListResponse list = new CommentListResponse(comment.result.id,
				comment.result.type);
		Comment authorComment = null;
		switch (viewId) {
		case R.id.txt_comment_content:
			authorComment = new Comment();
			authorComment.setCommentId(comment.commentId);
			authorComment.setContent(new StyledText(comment.content));
			break;

		case R.id.txt_other_comment_content:
			authorComment = new Comment();
			authorComment.setCommentId(comment.replyInfo.commentId);
			authorComment.setContent(new StyledText(comment.replyInfo.content));
			break;

		}
		SpannableString content = new SpannableString("");
		// A target without a comment id cannot be replied to, so a "cantreply" toast is shown and
		// no popup opens.
		if (TextUtils.isEmpty(authorComment.getCommentId())) {
			ToastHelper.showHudToast(getApplication(), 0, getResources()
					.getString(R.string.cantreply));
		} else {
			replyPopup = new CommentPopupWindow(this, list, content,
					authorComment);
			// INPUT_METHOD_NEEDED and focus let the popup's input field bring up the keyboard, and
			// ADJUST_RESIZE keeps the popup above the keyboard.
			replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			replyPopup.setFocusable(true);
			replyPopup.setBackgroundDrawable((new BitmapDrawable()));
			replyPopup.setOutsideTouchable(false);
			replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The popup is anchored at the tapped view's window and placed at the bottom of the
			// screen.
			replyPopup.showAtLocation(findViewById(viewId), Gravity.BOTTOM, 0,
					0);

		}
	}

	/**
	 * 显示评论转发弹窗
	 */
	private void showCommentSharePopup(int viewId, CommentInfo comment) {
		// buildOwnComment uses replyInfo for txt_comment_content and buildOtherComment uses the
		// comment for txt_other_comment_content; any other id passes a null Comment2 to the popup.
		Comment2 authorComment = null;
		switch (viewId) {
		case R.id.txt_comment_content:
			authorComment = buildOwnComment(comment);
			break;

		case R.id.txt_other_comment_content:
			authorComment = buildOtherComment(comment);
			break;

		}
		SpannableString content = new SpannableString("");
		commentPopup = new CommentSharePopup(this, comment.newsItem, content,
				authorComment);
		commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentPopup.setFocusable(true);
		commentPopup.setBackgroundDrawable((new BitmapDrawable()));
		commentPopup.setOutsideTouchable(false);
		commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentPopup.showAtLocation(findViewById(R.id.contentView),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 构建评论引用的评论
	 * 
	 * @param comment
	 *            整条评论
	 * @return 引用的评论
	 */
	private Comment2 buildOtherComment(CommentInfo comment) {
		// A null comment returns an empty Comment2. Otherwise id, content, nickname and head URL
		// come from the comment itself.
		Comment2 otherComment = new Comment2();
		if (comment != null) {
			otherComment.setCommentId(comment.commentId);
			otherComment.setContent(comment.content);
			UserInfo2 secondUser = new UserInfo2();
			secondUser.setUserId(comment.commentId);
			secondUser.setNickName(comment.nickName);
			secondUser.setHeadUrl(comment.headUrl);
			otherComment.setUser(secondUser);
		}
		return otherComment;
	}

	/**
	 * 构建评论自己的评论
	 * 
	 * @param comment
	 *            整条评论
	 * @return 自己的评论
	 */
	private Comment2 buildOwnComment(CommentInfo comment) {
		// The comment must not be null. If it has no replyInfo, an empty Comment2 is returned; the
		// user gets id and nickname but no head URL.
		Comment2 ownComment = new Comment2();
		if (comment.replyInfo != null) {
			ownComment.setCommentId(comment.replyInfo.commentId);
			ownComment.setContent(comment.replyInfo.content);
			UserInfo2 replyUser = new UserInfo2();
			replyUser.setUserId(comment.replyInfo.userId);
			replyUser.setNickName(comment.replyInfo.nickName);
			ownComment.setUser(replyUser);

		}
		return ownComment;
	}

	// 添加最顶端类别分隔item
	public void addTopSeparator(List list) {

		// Expects a non-empty list. The first itemType 3 entry is removed so repeated calls don't
		// stack separators. If the first item is not top, a separator goes before the first top
		// item past index 0. For example, [a, b, T] becomes [a, b, sep, T]. If the first item is
		// top, every item is top and no separator is added.
		if (list != null) {
			// 先确认一下之前有没有添加过分隔item，如果添加过那就移除
			for (int i = 0; i < list.size(); i++) {
				CommentInfo commentInfo = (CommentInfo) list.get(i);
				if (commentInfo.itemType == 3) {
					list.remove(i);
					break;
				}
			}
			// 如果是第一种类型而没有分隔item则直接返回
			if (!((CommentInfo) list.get(0)).isTop) {
				// 第二种类型，查找分隔item位置，然后插入
				for (int i = 0; i < list.size(); i++) {
					if (((CommentInfo) list.get(i)).isTop && i != 0) {
						CommentInfo item = new CommentInfo();
						item.itemType = 3;
						list.add(i, item);
						break;
					}
				}
			}

		}
	}

	// 添加未读item
	public void addMessageSeparator(List list, boolean isRead) {

		// Works like addTopSeparator but splits unread from read entries; isRead is not consulted.
		// For example, [u3, u1, r0] becomes [u3, u1, sep, r0]. If the first entry has no unread
		// messages, none do and no separator is added.
		if (list != null) {
			// 先确认一下之前有没有添加过分隔item，如果添加过那就移除
			for (int i = 0; i < list.size(); i++) {
				MessageInfo commentInfo = (MessageInfo) list.get(i);
				if (commentInfo.messageType == 3) {
					list.remove(i);
					break;
				}
			}
			// 如果是第一种类型而没有分隔item则直接返回
			if (!(((MessageInfo) list.get(0)).unReadNum > 0)) {

			} else {
				// 查找分隔位置，然后插入
				for (int i = 0; i < list.size(); i++) {
					if (((MessageInfo) list.get(i)).unReadNum <= 0 && i != 0) {
						MessageInfo item = new MessageInfo();
						item.messageType = 3;
						list.add(i, item);
						break;
					}
				}
			}

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (messageEvent != null) {
			//! 消隐最近联系人的未读消息数
			int index = position - 2;
			if (index < 0 || index >= messageList.size()) {
				return;
			}
			MessageInfo messageInfo = (MessageInfo) messageList
					.get(index);
			if (messageInfo.messageType == 3) {
				return;
			}
			// A negative count tells listeners to lower the unread badge. For example, unReadNum 4
			// posts -4 for message type 1.
			UnreadCountEvent event = new UnreadCountEvent();
			event.setUnreadCount(-messageInfo.unReadNum);
			event.setReadState(0);
			event.messageType = 1;
			EventBus.getDefault().post(event);
			Intent intent = new Intent(getApplication(), ChatActivity.class);
			if (messageInfo.headUrl != null) {
				intent.putExtra("url", messageInfo.headUrl);
			}
			intent.putExtra("infoId", messageInfo.infoId);
			intent.putExtra("targetUserId", messageInfo.userId);
			intent.putExtra("targetUserName", messageInfo.nickName);
			intent.putExtra("targetUserType", messageInfo.userType);
			// channelType must be a numeric string, or parseInt throws before ChatActivity starts.
			intent.putExtra("targetUserChannelType",
					Integer.parseInt(messageInfo.channelType));
			startActivity(intent);
		}
	}

	public void updateAdapter(LinkedList list, LinkedList commentList,
			boolean isMessage) {
		// The first call after loadData builds the adapter: message mode when commentList is null,
		// comment mode otherwise. It then installs the row-action callback. Later calls pass the
		// same comments or messageList and only notify and hide the footer.
		if (adapter == null) {
			if (commentList == null) {
				adapter = new MyMessageAdapter(this, list, true);
			} else {
				adapter = new MyMessageAdapter(this, commentList);
			}
			adapter.setActionListener(new MyMessageCallback(this));
			mListView.setAdapter(adapter);
			mListView.onDataLoaded();
		} else {
			adapter.notifyDataSetChanged();
			mListView.setState(FooterState.HIDE);
		}
	}

	// 刷新数据
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadData();
	}

	// 加载数据
	public void loadData() {
		hasMore = false;
		if (NetworkUtils.isNetworkAvailable(NewsApplication.getInstance())) {
			loadingDialog = ProgressHUD.showMessage(MyMessageActivity.this,
					"正在加载数据...");
			// Replacing comments and clearing adapter makes the next CommentList build a fresh
			// adapter over the new list rather than adding to the old rows.
			comments = new LinkedList();// 每次加载时把集合清空
			adapter = null;// 同上
			loadPage(page);
		} else {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.net_err));
		}

	}

	@Override
	public void onLoadNext() {
		// With no further page, a toast is shown and the footer hidden. When online, page is
		// advanced before the request. The CommentList handler adds the new rows to comments,
		// while the MessageListEvent handler replaces messageList with the new page.
		if (!hasMore) {
			ToastHelper.showHudToast(MyMessageActivity.this, R.drawable.sad,
					"已经是最后一页");
			mListView.setState(FooterState.HIDE);
		} else {
			if (NetworkUtils2.isOnline(MyMessageActivity.this)) {// 有网的情况下
				mListView.setState(FooterState.LOADING);
				page = page + 1;
				loadPage(page);
			} else {// 没有网络情况下
				mListView.setState(FooterState.NOTNETWORK);
			}
		}

	}

	@Override
	public void onBackPressed() {
		finishWithTransition();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops events from reaching this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().finishActivity(MyMessageActivity.this);
		System.gc();
	}

	/**
	 * The scroll callbacks are required by OnScrollListener and do nothing here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onEventMainThread(CommentResponse r) {
		try {
			// The extra message is parsed as JSON, and only "msg" equal to "success" counts as
			// success. Malformed JSON is printed and shows no toast.
			JSONObject obj = new JSONObject(r.getExtraMessage());
			if (obj != null) {
				if (obj.has("msg") && obj.get("msg").equals("success")) {
					ToastHelper.showHudToast(MyMessageActivity.this,
							R.drawable.hook, "评论成功");
				} else {
					ToastHelper.showHudToast(MyMessageActivity.this,
							R.drawable.hook, "评论失败");
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onEventMainThread(CommentList list) {
		dismissLoading();
		if (list != null) {
			if (!TextUtils.isEmpty(list.errorMsg)) {
				// "isNull" marks an empty result: the empty view is set for replies (2) and
				// praises (3). Any other error text is shown as a toast.
				if (list.errorMsg.equals("isNull")) {
					switch (messageType) {
					case 2: {// 我的回复
						mListView.setEmptyView(emptyView);
					}
						break;
					case 3: {// 我的赞
						mListView.setEmptyView(emptyView);
					}
						break;

					}
				} else {
					ToastHelper.showToast(this, list.errorMsg);
				}
			} else {
				mListView.onRefreshComplete();
				hasMore = list.hasMore;
				// 传递事件减掉对应的未读消息数
				totalCount = list.unreadCount;
				UnreadCountEvent event = new UnreadCountEvent();
				event.setUnreadCount(-totalCount);
				event.setReadState(0);
				event.messageType = messageType;
				EventBus.getDefault().post(event);
				if (!hasMore) {// 没有数据
					mListView.setState(FooterState.HIDE);

				} else {// 有数据
					mListView.setState(FooterState.RESET);
				}
				List<CommentInfo> comment = list.comments;
				if (comment != null) {
					// Non-top items are prepended one by one, so they end up reversed ahead of the
					// top items, which keep their order. Starting empty, incoming [a, b, T] gives
					// [b, a, T], and then [b, a, sep, T] after addTopSeparator. A null comments
					// list leaves the adapter untouched.
					for (int i = 0; i < comment.size(); i++) {
						CommentInfo info = comment.get(i);
						if (!info.isTop) {
							comments.add(0, info);
						} else {
							comments.add(info);
						}
					}
					addTopSeparator(comments);// 添加最顶端类别分隔item
					updateAdapter(null, comments, false);// 更新页面
				}

			}

		}

	}

	/**
	 * 系统消息列表
	 */
	public void onEventMainThread(MessageListEvent event) {
		// Uses the same "isNull" empty-result and toast conventions as the CommentList handler,
		// for every list type.
		dismissLoading();
		if (event != null) {
			if (!TextUtils.isEmpty(event.errorMsg)) {
				if (event.errorMsg.equals("isNull")) {
					mListView.setEmptyView(emptyView);
				} else {
					ToastHelper.showToast(this, event.errorMsg);
				}
			} else {
				mListView.onRefreshComplete();
				messageEvent = event;
				hasMore = event.hasNextPage;
				if (!hasMore) {// 没有数据
					mListView.setState(FooterState.HIDE);

				} else {// 有数据
					mListView.setState(FooterState.RESET);
				}
				// 先把未读消息置顶
				List<MessageInfo> messages = event.messages;
				LinkedList newMessages = new LinkedList();
				// Unread messages are prepended, so they appear reversed at the front. For
				// example, [r, u1, u2] becomes [u2, u1, r], then [u2, u1, sep, r]. event.messages
				// must not be null.
				for (int i = 0; i < messages.size(); i++) {
					MessageInfo info = messages.get(i);
					if (info.unReadNum > 0) {
						newMessages.add(0, info);
					} else {
						newMessages.add(info);
					}
				}
				messageList.clear();
				messageList.addAll(newMessages);
				addMessageSeparator(messageList, true);// 添加未读分隔item
				updateAdapter(messageList, null, true);// 更新页面
			}

		}

	}

	// 发表评论
	public void onEventMainThread(ReplyResponse rpsMessage) {
		// On success the reply popup's own loading dialog and the popup are closed. On failure
		// both stay open so the text can be sent again.
		if (rpsMessage.isSuccess()) {
			ToastHelper.showHudToast(this, R.drawable.hook, "评论成功");
			if (replyPopup != null) {
				// 关闭加载对话框
				if (replyPopup.loadingDialog != null
						&& replyPopup.loadingDialog.isShowing()) {
					replyPopup.loadingDialog.dismiss();
				}
				if (replyPopup.isShowing()) {
					replyPopup.dismiss();
				}
			}

		} else {
			ToastHelper.showHudToast(this, R.drawable.sad, "评论失败");
		}
	}

	// 点赞
	public void onEventMainThread(ResultResponse response) {
		if (response.isSuccess()) {
			ToastHelper.showHudToast(MyMessageActivity.this, R.drawable.hook,
					"点赞成功");
			// Assumes an adapter exists, which is only true after a list has loaded.
			adapter.performVote();
		} else {
			ToastHelper.showHudToast(MyMessageActivity.this, R.drawable.sad,
					"点赞失败");
		}
	}

	/**
	 * 无评论点击事件
	 */
	public void onEventMainThread(EmptyPlaceholder ph) {
		// Tapping the empty placeholder reloads with the current page and list type.
		loadData();
	}

	/**
	 * 分享评论
	 * 
	 * @param viewId
	 *            分享某个入口
	 * @param commentPosition
	 *            评论条目的位置
	 */
	public void shareComment(int viewId, int commentPosition) {
		// Uses the same viewId-to-text mapping as copyComment, but an unknown id shares an empty
		// string instead of null.
		String commentContent = "";
		switch (viewId) {
		case R.id.txt_comment_content:
			commentContent = ((CommentInfo) comments.get(commentPosition)).replyInfo.content;
			break;

		case R.id.txt_other_comment_content:
			commentContent = ((CommentInfo) comments.get(commentPosition)).content;
			break;
		}

		NewsItem commentItem = ((CommentInfo) comments.get(commentPosition)).newsItem;
		// ShareSDK is initialised here, before the share UI is shown.
		ShareSDK.initSDK(this);
		ShareInfo.showNewsShare(this, commentItem, commentContent);
	}
}
