/*
 * Shows the comments of one news item in a pull-to-refresh expandable list, split into groups by
 * each comment's isHot flag, and lets the user post, reply to, copy, vote on and share. Requests
 * go through NewsApi, which is built with this activity's handler. loadComments turns a
 * CommentResponse into the groupKeys/groupedComments pair that GroupedCommentAdapter reads: it
 * empties the pair on a full reload and appends to it on a page load. Paging keeps lastCommentId,
 * hasMore and loadingMore in step between onRefresh, onScrollStateChanged and loadComments.
 * Results of posting and voting arrive as EventBus events on the main thread, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.CommentResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CommonFooterView;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshExpandableListView;
import com.dralelin.news.news.adapter.GroupedCommentAdapter;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, scroll, group-click and pull-to-refresh listener, so every one of those
 * callbacks below shares the fields of this one instance.
 */
public class NewCommentV2Activity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener, OnRefreshListener {
    PullToRefreshExpandableListView listView;
    public boolean commentSent;
    private NewsApi newsDataRequest;
    private NewsItem news;
    /**
     * lastCommentId is the paging cursor: "-1" asks for the first page, and after each successful
     * load it takes the adapter's last comment id.
     */
    private String lastCommentId, userId, commentId, infoId;
    private int commentCount, userPoints;
    private GroupedCommentAdapter commentAdapter;
    private ImageView backButton;
    private TextView commentButton;
    private CommentSharePopup commentPopup;
    private View emptyView;
    private CommonFooterView footerView;


    /**
     * Maps each Boolean isHot value to the list of comments in that group, while groupKeys keeps
     * group order by first appearance; the same two instances go to the adapter when it is
     * created, and later loads only clear and refill them before notifyDataSetChanged.
     */
    private Map groupedComments = new HashMap();
    private List groupKeys = new ArrayList();

    private Toolbar toolbar;
    private Handler handler = new NewCommentV2Handler(this, this);
    private boolean reloadPending = true;
    /**
     * Comes from the intent extra "type": after a successful post, 0 makes the list reload from
     * the first page, and any other value hands the groups to the adapter's addComments instead.
     */
    private int type = 0;
    /**
     * hasMore mirrors the latest response's next-page flag; loadingMore is set true when a
     * next-page request is sent and false by a refresh or a reload after a post, and while it is
     * true onScrollStateChanged sends no further page request.
     */
    private boolean hasMore;
    boolean loadingMore = false;

    /**
     * Shows msg.obj as text when present, otherwise a fixed load-failure text; the post-failure
     * path below builds a bare Message just to reuse this.
     */
    private void showToast(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds only the page from the latest response; the accumulated comments live in
     * groupedComments.
     */
    private List comments = new ArrayList();

    /**
     * The what code picks the mode: 7 empties the groups first, any other code appends. For
     * example, groups {true:[a], false:[b,c]} plus a page [d (hot)] become {true:[a,d],
     * false:[b,c]} when appending, or just {true:[d]} when what is 7.
     */
    void loadComments(CommentResponse response, int what) {
        if (response.isSuccess()) {
            // The clipboard and input-method services are fetched here only so they can be passed
            // to the adapter when it is first created.
            ClipboardManager cmb = (ClipboardManager) getSystemService(NewCommentV2Activity.this
                    .CLIPBOARD_SERVICE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);

            hasMore = response.isHasNextPage();
            comments = (ArrayList) response.getComments();

            // a full reload replaces the existing groups
            if (what == 7) {
                groupKeys.clear();
                groupedComments.clear();
            }

            groupComments();

            // An empty or missing page only sets the empty view; the groups, footer and cursor
            // keep their earlier state.
            if (comments == null || comments.size() == 0) {
                listView.setEmptyView(emptyView);
            } else {
                listView.setVisibility(View.VISIBLE);
                if (groupKeys != null && groupKeys.size() > 0) {

                    listView.onRefreshComplete();

                    // The adapter is built once, on the first non-empty page, and later pages
                    // reuse it through notifyDataSetChanged.
                    if (commentAdapter == null) {
                        commentAdapter = new GroupedCommentAdapter(NewCommentV2Activity.this, NewCommentV2Activity
                                .this, groupKeys, groupedComments, cmb, imm, news);
                        listView.setAdapter(commentAdapter);
                    } else {
                        commentAdapter.notifyDataSetChanged();
                    }

                    // When the server reports no next page the footer shows its end marker;
                    // otherwise it shows a loading state for the next scroll-triggered page.
                    if (!hasMore) {
                        footerView.showEnd();
                    } else {
                        footerView.showLoading();
                    }
                    if (commentAdapter != null) {
                        commentAdapter.setReplyListener(new NewCommentActionCallback(NewCommentV2Activity
                                .this));
                    }
                    // Every group is expanded after each load; onGroupClick consumes group clicks,
                    // so the groups stay open.
                    for (int j = 0; j < groupKeys.size(); j++) {
                        listView.getRefreshableView().expandGroup(j);
                    }
                }

                // This id becomes the cursor that onScrollStateChanged sends with the next page
                // request.
                lastCommentId = commentAdapter.getLastCommentId();
                userPoints = NewsApplication.getInstance().getDisplayMode();

            }
        } else {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout; the
     * empty view is inflated detached and is attached only by setEmptyView in loadComments.
     */
    private void initViews() {
        listView = (PullToRefreshExpandableListView) findViewById(R.id.expandable_listview);
        emptyView = View.inflate(this, R.layout.comment_empty_view, null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.back_btn);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setSupportActionBar(toolbar);

        footerView = new CommonFooterView(getApplicationContext());
        listView.getRefreshableView().addFooterView(footerView);
        listView.getRefreshableView().setGroupIndicator(null);
        footerView.reset();
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnGroupClickListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Fills the request parameters from the launching intent, replacing an empty userId or
     * commentId with "-1"; "number" defaults to 0.
     */
    private void readIntentExtras() {
        type = getIntent().getExtras().getInt("type");
        news = (NewsItem) getIntent().getExtras().get("news");
        userId = getIntent().getStringExtra("userId");
        commentId = getIntent().getStringExtra("commentId");
        commentCount = getIntent().getIntExtra("number", 0);
        lastCommentId = "-1";
        infoId = getIntent().getStringExtra("infoId");
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if (TextUtils.isEmpty(commentId)) {
            commentId = "-1";
        }
    }


    /**
     * Appends each comment of the current page to the group for its isHot value, creating a group
     * the first time a value appears. For example, a page [a (hot), b (not hot), c (hot)] on empty
     * groups gives groupKeys [true, false] and {true:[a,c], false:[b]}.
     */
    private void groupComments() {
        Comment2 c;
        if (comments != null && comments.size() > 0) {
            if (groupKeys == null && groupedComments == null) {
                groupKeys = new ArrayList();
                groupedComments = new HashMap();
            }
            for (int i = 0; i < comments.size(); i++) {
                c = (Comment2) comments.get(i);
                Boolean key = c.isHot();

                // The key is an autoboxed Boolean, so lookups match by equality; the list is
                // changed in place, and the put stores the same reference again.
                if (groupKeys.contains(key) || groupedComments.containsKey(key)) {
                    List item = (List) groupedComments.get(key);
                    item.add(comments.get(i));
                    groupedComments.put(key, item);
                } else {
                    groupKeys.add(key);
                    List item = new ArrayList();
                    item.add(comments.get(i));
                    groupedComments.put(key, item);
                }

            }

        }
    }

    /**
     * The type argument is the id of the tapped view: tv_reply and tv_reply2 copy the comment's
     * own text, and tv_reply_reply copies the text of the comment it answered. The comment is
     * found through groupKeys.get(groupPosition), then its child index.
     */
    public void copyCommentText(final int type, final int groupPosition, final int childPosition) {

        String contentToCopy = null;
        switch (type) {
            case R.id.tv_reply:
            case R.id.tv_reply2: {
                Comment2 comment = ((Comment2) ((List) groupedComments.get(groupKeys.get(groupPosition))).get(childPosition));
                contentToCopy = comment.getContent();
            }
            break;
            case R.id.tv_reply_reply: {
                Comment2 comment = ((Comment2) ((List) groupedComments.get(groupKeys.get(groupPosition))).get(childPosition));
                contentToCopy = comment.getReplyCommentContent();

            }
            break;

        }
        // A clipboard exception shows a failure toast instead of propagating; any other view id
        // leaves contentToCopy null, which is still written.
        try {
            ClipboardManager cmm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmm.setText(contentToCopy);
            ToastHelper.showToast(this, "复制成功");
        } catch (Exception e) {
            ToastHelper.showToast(this, "复制失败");
        }

    }

    /**
     * Creates the comment popup on first use and shows it at the bottom of the list.
     */
    public void showCommentBox(Spanned commentToUser, Comment2 commentToReplay) {
        if (commentPopup == null) {
            // commentToReplay seeds the popup only when it is first created; setReplyComment below
            // retargets it on every call.
            commentPopup = new CommentSharePopup(this, news, commentToReplay);
            // Focusable with INPUT_METHOD_NEEDED and ADJUST_RESIZE, so the popup's input can take
            // the soft keyboard and is resized to sit above it.
            commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentPopup.setFocusable(true);
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
            commentPopup.setOutsideTouchable(false);
            commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            commentPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        } else {

            commentPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }
        commentPopup.setReplyComment(commentToUser, commentToReplay);
    }


    /**
     * Resets the cursor to "-1" and clears loadingMore so the request fetches the first page;
     * infoId is sent as an empty string here, unlike the first load in onCreate.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        lastCommentId = "-1";
        loadingMore = false;
        newsDataRequest.submitComment(news.getChannelType(), news.getNewsType(), news
                .getNewsId(), news.getOriginalNewsId(), commentId, lastCommentId, userId, "", loadingMore);
    }

    /**
     * Opens the comment popup aimed either at the tapped comment or at the comment it quotes,
     * after toggling the soft keyboard.
     */
    public void openReplyBox(int type, final int groupPosition, final int childPosition) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Comment2 comment2 = ((Comment2) ((List) groupedComments.get(groupKeys.get(groupPosition))).get(childPosition));
        String userName = "";
        Spanned commentToUser;
        Comment2 replyComment;
        boolean replyToUser = false;
        Comment2 acutalCommentToreply = null;
        // The parameter is reused: tv_reply and tv_reply2 become 2, and tv_reply_reply becomes 1
        // with replyToUser set; any other id keeps its view id.
        switch (type) {
            case R.id.tv_reply:
            case R.id.tv_reply2: {
                replyToUser = false;
                type = 2;
            }
            break;
            case R.id.tv_reply_reply: {
                replyToUser = true;
                type = 1;
            }
            break;
        }

        UserInfo2 reUser = new UserInfo2();
        reUser.setUserId(comment2.getReplyUserId());
        reUser.setNickname(comment2.getReplyUserNickName());
        // Builds a stand-alone comment from the reply fields of the tapped one, carrying over its
        // time and vote count, so the quoted comment can be answered directly.
        acutalCommentToreply = new Comment2(comment2.getReplyCommentId(), comment2.getReplyCommentContent(),
                comment2.getCommentTime(), comment2.getVoteCount(), reUser);

        if (TextUtils.isEmpty(comment2.getUser().getNickname())) {
            int userType = comment2.getUser().getUserType();
            if (TextUtils.isEmpty(comment2.getUser().getNickname()) || userType == 3) {
                userName = comment2.getUser().getLocation();
            }
        }

        commentToUser = Html.fromHtml("<font color=\"#c2c2c2\">" + "" + "</font>");
        replyComment = new Comment2();

        // Only a tv_reply_reply tap, type 1 with replyToUser, targets the quoted comment; every
        // other tap targets the tapped comment itself.
        showCommentBox(commentToUser, type == 1 && replyToUser ? acutalCommentToreply : comment2);
    }

    /**
     * Shares the whole news item whichever comment row triggered it; ShareSDK is initialised with
     * this context before the share sheet is shown.
     */
    public void shareNews(int type, final int groupPosition, final int childPosition) {
        ShareSDK.initSDK(this);
        ShareInfo.showNewsShare(this, false, null, news, null, null);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn: {
                onBackPressed();
            }
            break;
            case R.id.tv_comment: {

                if (commentPopup == null) {
                    // The first open seeds the popup with the adapter's top comment, or null
                    // before any page has loaded; later opens reuse the existing popup unchanged.
                    commentPopup = new CommentSharePopup(this, news, commentAdapter == null ? null : commentAdapter.getTopComment());
                    commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    commentPopup.setFocusable(true);
                    commentPopup.setBackgroundDrawable(new BitmapDrawable());
                    commentPopup.setOutsideTouchable(false);
                    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    commentPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                } else {

                    commentPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            break;


        }
    }

    /**
     * The theme is chosen after super.onCreate but before setContentView, so the layout inflates
     * with the day or night style.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            this.setTheme(R.style.comment_style_night_theme);
        } else {
            this.setTheme(R.style.comment_style_day_theme);
        }

        setContentView(R.layout.news_comment_expandablelist_layout);
        // Paired with de.greenrobot.event.EventBus.getDefault().unregister(this) in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // initViews must come first for the views, and readIntentExtras must fill news before the
        // first request below reads it.
        initViews();
        readIntentExtras();

        newsDataRequest = new NewsApi(this, handler);
        newsDataRequest.submitComment(news.getChannelType(), news.getNewsType(), news
                .getNewsId(), news.getOriginalNewsId(), commentId, lastCommentId, userId, infoId, loadingMore);
    }


    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    /**
     * Handles the result of posting a comment: a success counts it, shows a toast and updates the
     * list, and a failure shows the server's error text.
     */
    public void onEventMainThread(com.dralelin.news.common.event.CommentResponse response) {
        if (response.isSuccess()) {
            commentCount++;

            // A logged-in user other than the default one with points 5 sees "积分+5"; points 0, or
            // no real user, gives the plain success toast.
            int points = (Integer) response.getOriComment();

            if (UserSession.getUser(this) != null && !UserSession.getUser(this).getUserId()
                    .equals(SettingsPrefs.getDefaultUserId(this))) {
                if (points == 0) {
                    ToastHelper.showToast(getApplicationContext(), "评论成功");
                } else {
                    ToastHelper.showToast(getApplicationContext(), "积分+" + points);
                }
            } else {
                ToastHelper.showToast(getApplicationContext(), "评论成功");
            }

            if (type != 0 && commentAdapter != null) {
                commentAdapter.addComments(groupedComments);
            } else {
                lastCommentId = "-1";
                loadingMore = false;
                newsDataRequest.submitComment(news.getChannelType(), news.getNewsType(),
                        news.getNewsId(), news.getOriginalNewsId(), commentId, lastCommentId, userId, "", loadingMore);
            }

            // Clears the sent flag and marks a reload as pending after every successful post.
            commentSent = false;
            reloadPending = true;
        } else {
            android.os.Message msg = new android.os.Message();

            if (response.getErrorMsg() != null) {
                msg.obj = response.getErrorMsg();
            }
            showToast(msg);
        }

    }

    /**
     * Handles the result of a vote: on success a HUD toast is shown and the adapter plays its vote
     * animation.
     */
    public void onEventMainThread(ResultResponse response) {
        if (response.isSuccess()) {
            ToastHelper.showHudToast(this, R.drawable.hook, "点赞成功");
            commentAdapter.animateVote();
        } else {
            ToastHelper.showToast(this, response.getErrorMsg());
        }

    }

    /**
     * Returning true tells ExpandableListView the click is handled, so a group tap never collapses
     * the groups expanded in loadComments.
     */
    public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition,
                                final long id) {
        listView.getRefreshableView().setGroupIndicator(null);
        return true;
    }

    /**
     * Acts only when the last visible row is the last row, the footer included. With no next page
     * the footer shows the end marker; otherwise, once scrolling is idle (state 0) and no page
     * request is already out, it requests the page after lastCommentId.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !hasMore) {
            footerView.showEnd();
        } else if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == 0 && !loadingMore) {
            if (hasMore) {
                footerView.showLoading();
                loadingMore = true;
                newsDataRequest.submitComment(news.getChannelType(), news.getNewsType(), news
                        .getNewsId(), news.getOriginalNewsId(), commentId, lastCommentId, userId, infoId, loadingMore);
            } else {
                footerView.showEnd();
            }
        }
    }

    /**
     * No per-frame work; paging is decided only when scrolling stops, in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {


    }

}
