/*
 * Shows the paged comment list for one news item and lets the user post and vote. List requests go
 * through NewsApi with NewCommentHandler as the callback, and page data reaches
 * handleCommentsResult. Post and vote results arrive as EventBus events between registration in
 * onCreate and unregistration in onDestroy. parentId is the paging cursor shared by every request:
 * "-1" asks for the first page and makes the result replace the list, and after each non-empty
 * result it becomes the adapter's last item id. The reply popup is created on first use and
 * reused.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.CommentResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.event.ResultResponse;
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
import com.dralelin.news.news.adapter.NewCommentAdapter;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;

/**
 * Acts as its own listener for clicks, scrolling, list items, reload, pull-to-refresh and
 * load-next, so all of these callbacks land in this one object.
 */
public class NewCommentActivity extends ActionBarActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ReloadListener, OnRefreshListener,
        OnLoadNextListener {

    private NewsApi commentLoader;
    private Handler handler = new NewCommentHandler(this);
    /**
     * Replaced by each response's comment list, so it can become null; handleCommentsResult checks
     * for both null and empty.
     */
    private ArrayList commentList = new ArrayList();
    public PullToRefreshListView listView;
    private NewCommentAdapter commentAdapter;
    private NewsItem newsItem;
    private TextView commentButton;
    private ImageView backButton;
    private CommentSharePopup inputPopup;
    private View emptyView;
    /**
     * Starts from the "number" extra, is replaced by request 101's result, and grows by one for
     * each successful post.
     */
    private int commentNumber;
    public boolean pendingRefresh;
    private boolean loadEnabled = true;
    private int currentState;
    /**
     * Next-page flag from the last response; onLoadNext only sends a request while it is true.
     */
    private boolean hasMore;
    /**
     * Request parameters read from the intent in initViews; empty commentId and userId are sent as
     * "-1".
     */
    private String commentId;
    private String parentId;
    private String userId;
    private String infoId;
    private Comment2 draftComment;
    /**
     * From the "type" extra; 0 makes a successful post reload the first page instead of appending
     * the returned comments.
     */
    private int commentType = 0;
    private View headerView;

    /**
     * Serves as the reload action. It reports a load error when no news item was passed. Otherwise
     * it sends a request with the intent's infoId when the network is up, or shows a network
     * error. It keeps the current parentId, so after paging it asks from the current cursor.
     */
    private void requestComments() {
        if (newsItem == null) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.base_load_err), Toast.LENGTH_LONG).show();
        } else if (NetworkUtils.isNetworkAvailable(getApplication())) {
            commentLoader.submitComment(newsItem.getChannelType(),
                    newsItem.getNewsType(), newsItem.getNewsId(),
                    newsItem.getOriginalNewsId(), commentId, parentId,
                    userId, infoId, false);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.net_err),
                    Toast.LENGTH_LONG).show();
        }
    }

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void reloadData() {
        requestComments();
    }

    /**
     * A non-null msg.obj is shown through toString; a null obj falls back to a fixed load-failure
     * text.
     */
    final void showLoadError(Message msg) {
        if (msg.obj != null)
            Toast.makeText(getApplicationContext(), msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(), "加载失败",
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * getExtras() must be non-null, so the activity needs at least the "type" and "news" extras;
     * every later request reads the values set here.
     */
    private void initViews() {
        listView = (PullToRefreshListView) this
                .findViewById(R.id.pull_to_refresh_listview);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        listView.setOnLoadNextListener(this);
        this.listView.getRefreshableView()
                .setOnItemLongClickListener(this);
        // The header is added here, before handleCommentsResult first sets an adapter; older
        // ListView versions reject headers added after an adapter.
        headerView = View.inflate(this, R.layout.news_comment_source_layout,
                null);
        this.listView.getRefreshableView()
                .addHeaderView(headerView);
        commentType = getIntent().getExtras()
                .getInt("type");
        newsItem = (NewsItem) getIntent().getExtras().get(
                "news");
        userId = getIntent()
                .getStringExtra("userId");
        commentId = getIntent().getStringExtra(
                "commentId");
        commentNumber = getIntent().getIntExtra(
                "number", 0);

        // The first request starts from the first page.
        parentId = "-1";
        infoId = getIntent().getStringExtra(
                "infoId");
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if (TextUtils.isEmpty(commentId)) {
            commentId = "-1";
        }
    }

    /**
     * 重新加载评论
     */
    public void refreshComments() {
        // Clears hasMore and rewinds the cursor so the response replaces the list, sending infoId
        // as empty. Without network only a toast is shown and the list stays as it is.
        hasMore = false;
        parentId = "-1";
        if (NetworkUtils.isNetworkAvailable(NewsApplication.getInstance())) {
            commentLoader.submitComment(newsItem.getChannelType(),
                    newsItem.getNewsType(), newsItem.getNewsId(),
                    newsItem.getOriginalNewsId(), commentId, parentId,
                    userId, "", false);
        } else {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.net_err));
        }
    }

    /**
     * msg.obj must be a CommentResponse. The adapter is created on the first non-empty page. Later
     * pages replace or append depending on whether parentId was still "-1" when the result
     * arrived, and only then does the cursor move. Example: after a first page the cursor becomes
     * that page's last id, so the next load-next result is appended.
     */
    public void handleCommentsResult(Message msg) {
        CommentResponse response = (CommentResponse) msg.obj;

        listView.onRefreshComplete();
        hasMore = response.isHasNextPage();
        commentList = (ArrayList) response.getComments();
        final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final InputMethodManager intput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (commentList != null && commentList.size() != 0) {   //内容不为空
            listView.resetFooter();
            listView.setVisibility(View.VISIBLE);
            if (commentAdapter == null) {
                commentAdapter = new NewCommentAdapter(this, commentList,
                        listView, this, cmb, intput, newsItem);
                listView.setAdapter(commentAdapter);
            } else {
                if (parentId.equals("-1")) {
                    commentAdapter.setItems(commentList);
                } else {
                    commentAdapter.addItems(commentList);
                }
            }
            // With no next page the footer is hidden; otherwise it is reset so load-next can fire
            // again.
            if (!hasMore) {
                listView.setState(FooterState.HIDE);
            } else {
                listView.setState(FooterState.RESET);
            }

            // Extra data, when present, becomes a local comment by the current user and is marked
            // as the adapter's selected item.
            if (null == response.getExtraData()) {
                draftComment = null;
            } else {
                String reply = response.getExtraData() + "";
                draftComment = new Comment2();
                draftComment.setSpannedContent(NetworkUtils2.toSpanned(reply));
                draftComment.setUser(UserSession.getUser(getApplication()));
                draftComment.setCommentId(commentId);
                commentAdapter.setSelectedItem(draftComment);
            }

            parentId = commentAdapter.getLastItemId();
        }

        // An empty or null page shows the empty view and leaves the adapter and cursor unchanged.
        if (commentList == null || commentList.size() == 0) {
            System.out.println("===no mCommentList");
            listView.setEmptyView(emptyView);
        }
        currentState = NewsApplication.getInstance().getDisplayMode();
    }

    /**
     * commentAdapter must already exist, since its selected item is read both when creating the
     * popup and when setting the reply. The popup is configured once: it takes focus, needs the
     * input method, resizes for the soft keyboard and ignores outside touches.
     */
    public void showInputPopup(Spanned parentCommentInfo) {
        if (inputPopup == null) {
            inputPopup = new CommentSharePopup(this, newsItem,
                    commentAdapter.getSelectedItem());
            inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            inputPopup.setFocusable(true);
            inputPopup.setBackgroundDrawable(new BitmapDrawable());
            inputPopup.setOutsideTouchable(false);
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        } else {
            inputPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }

        // Set on every call, so a reused popup always replies to the latest parent comment.
        inputPopup
                .setReplyComment(parentCommentInfo, commentAdapter.getSelectedItem());
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Rewinds the cursor so the result replaces the list; this is the only request here whose
        // last argument is true.
        parentId = "-1";
        commentLoader.submitComment(newsItem.getChannelType(),
                newsItem.getNewsType(), newsItem.getNewsId(),
                newsItem.getOriginalNewsId(), commentId, parentId, userId,
                "", true);
    }

    @Override
    public void onLoadNext() {
        // The footer shows the outcome: hidden with no next page, loading while a request from the
        // current cursor is sent, or a no-network state.
        if (!hasMore)
            listView.setState(FooterState.HIDE);
        else if (NetworkUtils2.isNetworkConnected(this)) {
            listView.setState(FooterState.LOADING);
            commentLoader.submitComment(newsItem.getChannelType(),
                    newsItem.getNewsType(), newsItem.getNewsId(),
                    newsItem.getOriginalNewsId(), commentId, parentId,
                    userId, "", false);
        } else
            listView.setState(FooterState.NOTNETWORK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 101 also takes the new count from the
        // "number" extra (0 when absent); 102 only reloads.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null)
                        commentNumber = data.getIntExtra(
                                "number", 0);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.onBackPressed();
                break;
            case R.id.tv_comment:
                // Unlike showInputPopup, this path works without an adapter by passing no selected
                // comment.
                if (inputPopup == null) {
                    inputPopup = new CommentSharePopup(this, newsItem,
                            commentAdapter == null ? null : commentAdapter
                                    .getSelectedItem());
                    inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    inputPopup.setFocusable(true);
                    inputPopup.setBackgroundDrawable(new BitmapDrawable());
                    inputPopup.setOutsideTouchable(false);
                    inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inputPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                } else {
                    inputPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard: it opens when hidden and closes when already
                // shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout gets the day or night
        // style.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.comment_style_night_theme);
        } else {
            setTheme(R.style.comment_style_day_theme);
        }
        setContentView(R.layout.news_comment_list_layout);
        EventBus.getDefault().register(this);
        emptyView = View.inflate(this, R.layout.comment_empty_view, null);

        commentButton = (TextView) findViewById(R.id.tv_comment);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // initViews must run before the first request, because it sets newsItem and the id
        // parameters; newsItem must be non-null here.
        initViews();
        commentLoader = new NewsApi(this, handler);
        commentLoader.submitComment(newsItem.getChannelType(),
                newsItem.getNewsType(), newsItem.getNewsId(),
                newsItem.getOriginalNewsId(), commentId, parentId, userId,
                infoId, false);
        commentButton.setOnClickListener(this);
        // Injection fills toolbar, which setSupportActionBar needs; both follow setContentView so
        // the view can be found.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(com.dralelin.news.common.event.CommentResponse response) {
        if (response.isSuccess()) {
            // getOriComment must hold an Integer credit amount. A signed-in user whose id differs
            // from the default id sees "积分+" with the credit when it is non-zero; everyone else
            // sees a plain success toast.
            commentNumber += 1;
            int credit = (Integer) response.getOriComment();
            if (UserSession.getUser(this) != null
                    && !UserSession.getUser(this).getUserId()
                    .equals(SettingsPrefs.getDefaultUserId(this))) {
                if (credit == 0) {
                    ToastHelper.showToast(getApplicationContext(), "评论成功");
                } else {
                    ToastHelper.showToast(getApplicationContext(), "积分+" + credit);
                }
            } else {
                ToastHelper.showToast(getApplicationContext(), "评论成功");
            }

            // Type 0, or no adapter yet, reloads the first page; otherwise the returned comments
            // are appended without moving the cursor.
            if (commentType == 0
                    || commentAdapter == null) {
                parentId = "-1";
                commentLoader.submitComment(newsItem.getChannelType(),
                        newsItem.getNewsType(), newsItem.getNewsId(),
                        newsItem.getOriginalNewsId(), commentId, parentId,
                        userId, "", false);
            } else {
                commentAdapter.addItems((ArrayList) response.getComments());
            }
            pendingRefresh = false;
            loadEnabled = true;
        } else {
            // Failures reuse showLoadError; without an error message obj stays null, so the
            // generic text appears.
            Message msg = new Message();
            if (null != response.getErrorMsg()) {
                msg.obj = response.getErrorMsg();
            }
            showLoadError(msg);
        }
    }

    /**
     * 点赞成功的弹层
     */
    public void onEventMainThread(ResultResponse response) {
        // On success commentAdapter must exist, since its vote animation is played.
        if (response.isSuccess()) {
            ToastHelper.showHudToast(this, R.drawable.hook, "点赞成功");
            commentAdapter.playVoteAnimation();
        } else {
            ToastHelper.showToast(this, response.getErrorMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
                                   long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the adapter's popup when it is showing and otherwise gets default handling;
        // every other key returns true and skips default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentAdapter == null) {
                return super.onKeyDown(keyCode, event);
            } else if (!commentAdapter.getPopupWindow().isShowing()) {
                return super.onKeyDown(keyCode, event);
            } else {

                commentAdapter.getPopupWindow().dismiss();
                return true;
            }
        }
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int toalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

}
