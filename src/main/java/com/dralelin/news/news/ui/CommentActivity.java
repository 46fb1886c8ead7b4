/*
 * Shows the comments for one news item, passed in through the launching Intent, in a
 * pull-to-refresh list. A header above the list shows the item's source and the user's own
 * comment. onCreate reads the extras, builds the views and sends the first request through
 * NewsApi; handleCommentResult then takes each reply from a Message, fills or extends the adapter,
 * and moves the lastCommentId paging cursor. Pull-down and activity results restart from the "-1"
 * cursor, while reaching the list end pages on from the last loaded id. New comments are typed in
 * a CommentSharePopup, and their result comes back as an EventBus event that either reloads the
 * list or appends to it.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.CommentResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.adapter.NewsCommentAdapter;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ReloadListener ,OnRefreshListener,OnLoadNextListener{

    @InjectView(R.id.back_btn)
    ImageView mBackBtn;

	public PullToRefreshListView listView;
	/**
	 * Holds only the latest page from the server, not every loaded row; handleCommentResult
	 * replaces it with each reply's comments.
	 */
	private ArrayList commentList = new ArrayList();
	NewsCommentAdapter adapter;
	private NewsApi commentRequest;
	private CommentSharePopup commentPopup;
	private View emptyView;

	private boolean loginChecked = false;
	private TextView myCommentView;
	private TextView newsTitleView;
	private TextView newsTimeView;
	private TextView newsSourceView;
	private LinearLayout sourceLayout;
	private TextView myCommentCountView;

	private boolean needRefresh = false;
	private Comment2 myComment;

	@InjectView(R.id.title_tv)
	TextView mTitletv;

	private NewsItem news;
	private int commentCount;// 评论数
	/**
	 * Paging cursor sent with every request: "-1" asks for the first page, and any other value is
	 * the id after which the next page starts.
	 */
	private String lastCommentId;
	/**
	 * A nonzero type shows the news source header in initViews and makes a posted comment get
	 * appended instead of triggering a reload.
	 */
	private int type = 0;

	public boolean loading;
	private boolean needLoad = true;

	private boolean hasMore;
	private View headerView;
	private String userId;
	private String commentId;
	private String infoId;
	private static int maxLength = 300;

    private View contentView;

    /**
     * 获取评论的用户名
     */
    private String getUserName(Comment2 commentItem) {
        // A null comment gives an empty string. With no nickname, a user whose type is not 3 shows
        // as "匿名用户", and a type 3 user shows the user name.
        String userName = "";
        if (commentItem == null)
            return userName;
        userName = commentItem.getUser().getNickname();
        if (TextUtils.isEmpty(userName)) {
            int userFlag = commentItem.getUser().getUserType();
            if (TextUtils.isEmpty(commentItem.getUser().getNickname())
                    && userFlag != 3) {
                userName = "匿名用户";
            } else {
                userName = commentItem.getUser().getUserName();
            }
        }
        return userName;
    }
	private Handler handler = new CommentHandler(this);

	/*
	 * 显示评论结果
	 */
	void handleCommentResult(Message msg) {
		// The pull header is closed before the outcome is checked, so a failed request does not
		// leave it spinning.
		CommentResponse resp = (CommentResponse) msg.obj;
		listView.onRefreshComplete();
		if (resp != null && resp.isSuccess()) {
			hasMore = resp.isHasNextPage();
			// commentList now holds only this page, which may be null; a null or empty page skips
			// every list and header update below.
			commentList = (ArrayList) resp.getComments();
            System.out.println("==mCommentList="+commentList);
			if (commentList != null && commentList.size() != 0) {
				listView.hideEmptyView();
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new NewsCommentAdapter(this, commentList, news,
							news.getOriginalNewsId(), commentCount);
					listView.setAdapter(adapter);
					listView.setAdapter(adapter);
				} else {
					// The cursor is still "-1" only when this reply answers a pull-down,
					// refreshComments or a post-event reload, so the page replaces the adapter's
					// rows. Otherwise it answers a next-page request and is appended.
					if (lastCommentId.equals("-1") || lastCommentId == "-1") {// 如果是上下拉动重新刷新
						adapter.setComments(commentList);
					} else {// 加载下一页
                        adapter.addComments(commentList);
					}
				}
				// hasMore comes from the reply; onLoadNext checks it again before requesting
				// another page.
				if (!hasMore) {
					listView.setState(FooterState.HIDE);
				} else {
					listView.setState(FooterState.RESET);
				}
				// The cursor moves to the last loaded id, so the next onLoadNext continues
				// after it; refresh paths set it back to "-1".
				lastCommentId = adapter.getLastCommentId();

				// Extra data is treated as the user's own comment. It is rebuilt as a Comment2
				// owned by the session user, tied to commentId and shown in the header. Without it
				// the header rows are hidden and myComment is cleared, which also turns off the @
				// prefill in Button.
				if (resp.getExtraData() == null) {
					myCommentCountView.setVisibility(View.GONE);
					myCommentView.setVisibility(View.GONE);
					myComment = null;
				} else {
					String myCommentStr = "" + resp.getExtraData();
					Comment2 myCommentItem = new Comment2();
					myCommentItem.setContent(NetworkUtils2.parseContent(myCommentStr));
					myComment = myCommentItem;
					myComment.setUser(UserSession.getUser(this.getApplication()));
					myComment.setCommentId(commentId);
					myCommentView.setText("您的评论：");
					myCommentCountView
							.setText(NetworkUtils2.toSpanned(myCommentItem.getContent()));
				}
			}
		}

		// This also runs for failed replies, which leave the previous page in commentList, so the
		// empty view is set only if that page was null or empty.
		if (commentList == null || commentList.size() == 0) {
			listView.setEmptyView(emptyView);
        }

		points = NewsApplication.getInstance().getDisplayMode();
	}

	/*
	 * 显示消息
	 */
	final void showMessageToast(Message msg) {
		// Shows msg.obj as text, or "加载失败" when no object is attached.
		if (msg.obj != null) {
			Toast.makeText(getApplicationContext(), msg.obj.toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * 初始化主控件
	 */
	public void initViews() {

		// Must run after ButterKnife.inject and initData, since it uses mTitletv and reads type
		// and news.
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnLoadNextListener(this);
		listView.getRefreshableView().setOnItemLongClickListener(this);
		// The source header is added as a list header, so it scrolls with the comments and shifts
		// item positions.
		headerView = View.inflate(this, R.layout.news_comment_source_layout,
				null);
		listView.getRefreshableView().addHeaderView(headerView);

		sourceLayout = (LinearLayout) headerView.findViewById(R.id.source_lay);
		newsTitleView = (TextView) headerView.findViewById(R.id.news_title);
		newsSourceView = (TextView) headerView.findViewById(R.id.news_source);
		newsTimeView = (TextView) headerView.findViewById(R.id.news_time);
		myCommentCountView = (TextView) headerView
				.findViewById(R.id.my_comment_count);
		myCommentView = (TextView) headerView.findViewById(R.id.my_comment);

		// 设置标题
		mTitletv.setText("评论");

		// type不为0时显示新闻来源信息
		if (type != 0) {
			sourceLayout.setVisibility(View.VISIBLE);
			newsTitleView.setText(news.getNewsTitle());
			newsSourceView.setText(getString(R.string.user_inform_from)
					+ news.getNewsSource());
			newsTimeView.setText(DateTimeUtils.formatRelativeTime(news
					.getDate()));
			newsTitleView.setOnClickListener(this);
		} else {
			sourceLayout.setVisibility(View.GONE);
		}
		// Empty ids become "-1" here, so every request made after initViews sends "-1" instead of
		// null or an empty string.
		if (TextUtils.isEmpty(userId)) {
			userId = "-1";
		}
		if (TextUtils.isEmpty(commentId)) {
			commentId = "-1";
		}

	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		type = getIntent().getExtras().getInt("type", 0);
		news = (NewsItem) getIntent().getExtras().get("news");
		userId = getIntent().getStringExtra("userId");
		commentId = getIntent().getStringExtra("commentId");
        commentCount = getIntent().getIntExtra("number", 0);
		lastCommentId = "-1";
		infoId = getIntent().getStringExtra("infoId");
	}

	/*
	 * 请求评论数据
	 */
	private void requestComments() {
		// Used by reloadData. Unlike the other request paths, it checks for a missing news item
		// and sends infoId, while refresh and paging send an empty string.
		if (news == null) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.base_load_err), Toast.LENGTH_LONG).show();
		} else {
			if (NetworkUtils.isConnected(this.getApplication())) {
				commentRequest.submitComment(news.getChannelType(),
						news.getNewsType(), news.getNewsId(),
						news.getOriginalNewsId(), commentId, lastCommentId,
						userId, infoId, false);
			} else
				Toast.makeText(getApplicationContext(),
						getString(R.string.net_err), Toast.LENGTH_LONG).show();
		}
	}

	@OnClick({ R.id.back_btn, R.id.tv_comment })
	public void Button(View view) {
		// Shared by the back button and tv_comment, both bound in the view injector; the view id
		// picks the action.
		switch (view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.tv_comment:
			// The popup is created once and then reused. The selected comment it gets is captured
			// only at that first creation, and is null if no page has loaded yet.
			if (commentPopup == null) {
				Comment2 selectedComment = adapter == null ? null : adapter
						.getSelectedComment();
				commentPopup = new CommentSharePopup(this, news, selectedComment);
				commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				commentPopup.setFocusable(true);
				commentPopup.setBackgroundDrawable(new BitmapDrawable());
				commentPopup.setOutsideTouchable(false);
				commentPopup
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				commentPopup.showAtLocation(contentView, Gravity.BOTTOM,
						0, 0);
			} else {
				commentPopup.showAtLocation(contentView, Gravity.BOTTOM,
						0, 0);
			}
			
			// 预填“@用户名”作为回复对象
			if (!TextUtils.isEmpty(commentId) && myComment != null) {
				String userName = getUserName(myComment);
				userName = "@" + userName + "\t";
				Spanned replyContent = Html
						.fromHtml("<font color=\"#c2c2c2\">" + userName
								+ "</font>");
				commentPopup.setReplyComment(replyContent, myComment);
			}
			// 显示软键盘
			toggleKeyboard();
			break;
		default:
			break;
		}
	}

	/*
	 * 弹出回复窗口
	 */
	public void showCommentPopup(Spanned replyContent) {
		// Same lazy creation as the tv_comment case, but adapter.getSelectedComment() is called
		// directly, so the adapter must already exist. The reply text always goes to the currently
		// selected comment.
		if (commentPopup == null) {
			commentPopup = new CommentSharePopup(this, news, adapter.getSelectedComment());
			commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			commentPopup.setFocusable(true);
			commentPopup.setBackgroundDrawable(new BitmapDrawable());
			commentPopup.setOutsideTouchable(false);
			commentPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			commentPopup.showAtLocation(contentView, Gravity.BOTTOM,
					0, 0);
		} else {
			commentPopup.showAtLocation(contentView, Gravity.BOTTOM,
					0, 0);
		}
		commentPopup.setReplyComment(replyContent, adapter.getSelectedComment());
	}

	/*
	 * implements OnRefreshListener
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resetting the cursor makes handleCommentResult replace the rows instead of appending
		// them. This path skips the connectivity check and sends an empty infoId.
		lastCommentId = "-1";
		commentRequest.submitComment(news.getChannelType(),
				news.getNewsType(), news.getNewsId(), news.getOriginalNewsId(),
				commentId, lastCommentId, userId, "", false);

	}
	
	public void setNeedRefresh(boolean b) {
        needRefresh = b;
    }
	
	/*
	 * implements OnLoadNextListener
	 */
	@Override
	public void onLoadNext() {
        // The footer follows the request. It is hidden when the last reply said there are no more
        // pages, LOADING while fetching from lastCommentId, and NOTNETWORK when offline. This is
        // the only request that passes true as the last argument.
        if (!hasMore) {
            listView.setState(FooterState.HIDE);
        } else {
            if (NetworkUtils2.isNetworkAvailable(CommentActivity.this)) {
                listView.setState(FooterState.LOADING);
                commentRequest.submitComment(news.getChannelType(),
                        news.getNewsType(), news.getNewsId(),
                        news.getOriginalNewsId(),
                        commentId, lastCommentId, userId, "",true);
            } else {
                listView.setState(FooterState.NOTNETWORK);
            }

        }
	}

	/*
	 * implements ReloadListener
	 */
	@Override
	public void reloadData() {
		requestComments();
	}

	/*
	 * implements OnScrollListener
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/*
	 * implements OnScrollListener
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}


	public void refreshComments() {
		// hasMore is cleared first, so reaching the list end during the reload only hides the
		// footer until the reply sets hasMore again.
		hasMore = false;
		lastCommentId = "-1";
		if (NetworkUtils.isConnected(NewsApplication.getInstance())) {
			commentRequest.submitComment(news.getChannelType(),
					news.getNewsType(), news.getNewsId(),
					news.getOriginalNewsId(), commentId, lastCommentId, userId,
					"", false);
		} else {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.net_err));
		}

	}

	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View viewIn) {
		int viewId = viewIn.getId();
		switch (viewId) {
		// Only the header's title is wired to this listener, in initViews, when type is nonzero.
		case R.id.news_title:
			if (news != null) {
                Intent intent = null;
                // News type 2 opens ImageActivity with just the news object. Every other type
                // opens NewsDetailActivity, which also gets channel type, news type and id as
                // separate extras.
                if(news.getNewsType() == 2){
                    intent = new Intent(getApplication(), ImageActivity.class);
                    intent.putExtra("news", news);
                    startActivity(intent);
                }else {
                    intent = new Intent(getApplication(), NewsDetailActivity.class);
                    intent.putExtra(NewsItem.channelTypeKey, news.getChannelType());
                    intent.putExtra(NewsItem.newsTypeKey, news.getNewsType());
                    intent.putExtra(NewsItem.newsIdKey, news.getNewsId());
                    intent.putExtra("news", news);
                    startActivity(intent);
                }
			}
			break;
		default:
			break;
		}
	}

	/*
	 * implements OnItemClickListener
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

    /*
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen after super.onCreate but before setContentView, so the inflated
		// layout uses the day or night style.
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.comment_style_night_theme);
		} else {
			setTheme(R.style.comment_style_day_theme);
		}
		setContentView(R.layout.news_comment_list_layout);
		ButterKnife.inject(this);
		// Paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);
		emptyView = View.inflate(this, R.layout.comment_empty_view, null);
		contentView = findViewById(R.id.contentView);
		// 去掉输入法
		 InputMethodManager imm = (InputMethodManager)
		 this.getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);

		// Order matters: initData fills news and the ids, initViews turns empty ids into "-1", and
		// only then is the first page requested with the "-1" cursor set in initData.
		initData();
		initViews();
        commentRequest = new NewsApi(this, handler);
        commentRequest.submitComment(news.getChannelType(), news.getNewsType(),
                news.getNewsId(), news.getOriginalNewsId(),
                commentId, lastCommentId, userId, infoId, false);
		// Added to ActivityStack here and removed in onDestroy.
		ActivityStack.getInstance().addActivity(this);
	}

	/*
	 * 结束
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().finishActivity(this);
		System.gc();
	}

    /**
     * Baseline for the value returned with a posted comment; handleCommentResult sets it from
     * getDisplayMode.
     */
    int points;

	public void onEventMainThread(com.dralelin.news.common.event.CommentResponse response) {
		if(response.isSuccess()){
            commentCount ++;
            // A changed value shows a toast: "评论成功" when the session user is the default user id,
            // "积分+2" otherwise. Equal values show nothing. Either way the new value is then stored
            // with setDisplayMode. For example, points 10 against points2 12 gives a toast, while
            // 10 against 10 stays quiet.
            int points2 = (Integer)response.getOriComment();
            if(points2-points!=0){
                // This userId is local to the if block; the request below still sends the field.
                String userId = UserSession.getUserId(this.getApplicationContext());
                String defaultUserId = SettingsPrefs.getDefaultUserId(this.getApplicationContext());
                if(userId.equals(defaultUserId)){
                    ToastHelper.showToast(this.getApplicationContext(), "评论成功");
                }else {
                    ToastHelper.showToast(this.getApplicationContext(), "积分+2");
                }

            }
            NewsApplication.getInstance().setDisplayMode(points2);

            // type为0或列表尚未创建时重新加载，否则追加评论
            if(type == 0 || adapter == null) {
                lastCommentId = "-1";
                commentRequest.submitComment(news.getChannelType(),
                        news.getNewsType(), news.getNewsId(), news.getOriginalNewsId(),
                        commentId, lastCommentId, userId, "", false);
            }else {
                adapter.addComments((ArrayList)response.getComments());
            }

            loading = false;
            needLoad = true;
		}else{
			// A failed post reuses showMessageToast: it shows the server message if there is one,
			// otherwise "加载失败".
			Message msg = new Message();
			if(response.getMessage()!=null) {
				msg.obj = response.getMessage();
			}
			showMessageToast(msg);
		}
	}

	
	/*
	 * implements OnItemLongClickListener
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The dialog offers a single copy item, and CommentItemDialogListener gets the raw list
		// position. Returning false reports the long press as not consumed.
		AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
		// position counts the list's header rows (pull header, source header) before the comments.
		myBuilder.setItems(new CharSequence[] {"复制该条评论" }, new CommentItemDialogListener(this, position));
		AlertDialog addDownloadDlg = myBuilder.create();
	    addDownloadDlg.setCanceledOnTouchOutside(true); 
		addDownloadDlg.show();
		return false;
	}
	
	/*
	 * implements KeyEvent
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按删除键时如果输入框还有“@对方用户名”字段且它和评论的对象的用户名一样，则一起删除；
		if (keyCode == KeyEvent.KEYCODE_DEL && commentPopup != null
				&& adapter != null && adapter.getCount() > 0) {
			// Matches only when the input is exactly "@" plus the selected comment's trimmed user
			// name, such as "@Tom"; then the whole mention is cleared.
			String txtContent = commentPopup.getInputText();
			Comment2 targetComment = adapter
					.getSelectedComment();
			if (targetComment != null
					&& txtContent.equals("@"
							+ getUserName(targetComment).trim())) {
                commentPopup.clearInput();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the popup open, back closes it and returns false without calling super, so the
			// activity stays open.
			if (commentPopup != null && commentPopup.isShowing()) {
				commentPopup.dismiss();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * implements onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and super is not called for them. Code 100
		// clears both flags, 101 takes a new comment count from the "number" extra before
		// reloading, and 102 just reloads.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
                case 100:
                    loginChecked = false;
                    needRefresh = false;
                    break;
                case 101:
                    if (data != null) {
                        commentCount = data.getIntExtra("number", 0);
                    }

                    refreshComments();
                    break;
                case 102:
                    refreshComments();
                    break;
            }
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onResume() {
		// With no stored user id, loginChecked is set. On a later resume after a login, with
		// needRefresh set, both flags are cleared.
		String userId = SettingsPrefs.getUserId(this.getApplication());
		if(TextUtils.isEmpty(userId)){
			loginChecked = true ;
		}
		if (loginChecked && !TextUtils.isEmpty(userId) && needRefresh ) {
			loginChecked = false;
			needRefresh = false;
		}
		super.onResume();
	}

    @Override
    public void onBackPressed() {
        // The transition finish runs before the default back handling.
        finishWithTransition();
        super.onBackPressed();
    }
}
