/*
 * Shows one note's comment thread in a pull-to-refresh list and lets the user post comments and
 * replies through a bottom popup. Every page request goes through NewsApi with the cursor pageId:
 * "-1" asks for the first page, and after each non-empty page the cursor becomes the adapter's
 * last reply time, so load-more continues from there. Each successful response passed to
 * setNoteData updates the adapter, the footer state and the comments list. That list mirrors the
 * rows, so copyComment and showReplyBox can look up comments by position. The results of posting a
 * comment and of liking arrive over EventBus on the main thread as CommentListEvent and
 * ResultResponse.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.common.model.StyledText;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.event.CommentListEvent;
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
import com.dralelin.news.news.adapter.InvitationDetailAdapter;
import com.dralelin.news.request.NewsApi;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InvitationDetailActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ReloadListener, OnRefreshListener,
        OnLoadNextListener {

    /**
     * Latest response for the note; its detail info feeds the adapter and the reply popups. Starts
     * as the intent's "note" extra and is replaced on each setNoteData call.
     */
    private CommentListResponse note;
    /**
     * From the "type" extra. After a successful post, 0 reloads the thread from the first page and
     * any other value appends the new comment in place.
     */
    private int type = 0;
    /**
     * noteId falls back to "-1" when the extra is empty; refresh, load-more and the reload after
     * posting all request with it.
     */
    private String noteId, infoId;
    /**
     * Created on first use by the comment button and reused after that; showReplyBox replaces it
     * with a popup aimed at one comment.
     */
    private CommentPopupWindow replyPopup;
    private InvitationDetailAdapter adapter;
    public PullToRefreshListView pullListView;
    private TextView commentButton;
    private ImageView backButton;
    /**
     * Set from the "number" result extra of request 101 and increased by one for each successful
     * post.
     */
    private int commentCount;
    private View sourceHeaderView;
    public boolean replyPosted;
    private Handler handler = new InvitationDetailHandler(this);
    /**
     * Copy of the comment rows, indexed by the same positions the adapter passes to copyComment
     * and showReplyBox.
     */
    private ArrayList comments = new ArrayList();
    private int selectedPosition = -1;
    private boolean isLoaded = false;
    private boolean needReload = true;

    /**
     * Avatar display settings: the same placeholder for loading, an empty URI and failure, cached
     * in memory and on disk, and decoded as RGB_565 at two bytes per pixel instead of four.
     */
    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .showImageForEmptyUri(R.drawable.avatar_normal)
                .showImageOnFail(R.drawable.avatar_normal).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
        //夜间模式
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.comment_style_night_theme);
        } else {
            setTheme(R.style.comment_style_day_theme);
        }
        // The layout is inflated only after setTheme, so the chosen night or day style applies to
        // its views.
        setContentView(R.layout.invitation_details_layout);
        // Registration delivers CommentListEvent and ResultResponse to the onEventMainThread
        // methods. It must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        emptyView = View.inflate(this, R.layout.comment_empty_view, null);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        // initViews must run before the first request because it sets pageId to "-1"; until then
        // pageId is null.
        initViews();

        String noteIdExtra = getIntent().getStringExtra("noteId");

        commentService = new NewsApi(this, handler);
        // This first request uses the raw "noteId" extra, not the field that initViews defaults to
        // "-1".
        commentService.submitPageTime(noteIdExtra, pageId, false);
        commentButton.setOnClickListener(this);
        // Injection fills toolbar, so it has to come before setSupportActionBar.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
    }
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the message's obj as text when it is present, else a generic load-failure toast.
     */
    void showMessage(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(getApplicationContext(), msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "加载失败",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Retries the current page for reloadData. It needs note and takes the id from its detail info
     * rather than from noteId; when note is null or the network is down it only shows a toast.
     */
    private void requestComments() {
        if (note == null) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.base_load_err), Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.net_err), Toast.LENGTH_LONG)
                    .show();
        } else {
            commentService.submitPageTime(note.getDetailInfo().getNoteId(), pageId, false);
        }
    }

    /**
     * Wires the list's listeners and header, then reads the ids and type from the intent. The
     * header is added here, before setNoteData ever sets an adapter, which older ListView versions
     * require.
     */
    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        pullListView.setOnItemClickListener(this);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnScrollListener(this);
        pullListView.setOnLoadNextListener(this);
        pullListView.getRefreshableView()
                .setOnItemLongClickListener(this);
        sourceHeaderView = View
                .inflate(this, R.layout.news_comment_source_layout, null);
        pullListView.getRefreshableView()
                .addHeaderView(sourceHeaderView);
        Intent intent = getIntent();
        type = intent.getExtras().getInt("type");
        note = (CommentListResponse) intent.getExtras().get("note");
        userId = intent.getStringExtra("userId");
        noteId = intent.getStringExtra("noteId");
        pageId = "-1";
        infoId = intent.getStringExtra("infoId");
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if (TextUtils.isEmpty(noteId)) {
            noteId = "-1";
        }
    }

    /**
     * Copies one comment's text to the clipboard: tv_reply_reply copies the parent comment's
     * content, and tv_reply and tv_reply2 copy the comment's own. Any other id leaves content
     * null, and an exception from the clipboard shows the failure toast instead.
     */
    public void copyComment(int resId, int position) {
        String content = null;
        switch (resId) {
            case R.id.tv_reply_reply:
                content = ((Comment) comments.get(position))
                        .getParentCommentContent();
                break;
            case R.id.tv_reply:
            case R.id.tv_reply2:
                content = ((Comment) comments.get(position))
                        .getCommentContent();
                break;
            default:
                break;
        }
        try {
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(content);
            ToastHelper.showToast(this, "复制成功");
        } catch (Exception e) {
            ToastHelper.showToast(this, "复制失败");
        }
    }

    /**
     * Applies a page response; an unsuccessful one changes nothing beyond storing note. The branch
     * depends on the cursor that was sent: the first response builds the adapter, a "-1" cursor
     * replaces the rows and header detail, and any other cursor appends. Example: the first page
     * ends at reply time T, so pageId becomes T; load-more then sends T and the next page is
     * appended.
     */
    public void setNoteData(CommentListResponse note, int direct) {
        this.note = note;
        if (this.note.isSuccess()) {
            pullListView.onRefreshComplete();
            pullListView.onLoadComplete();
            pullListView.setVisibility(View.VISIBLE);
            hasMore=note.isHasNextPage();
            ArrayList page = (ArrayList) note.getCommentList();
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (page != null && page.size() != 0) {
                if (adapter == null) {
                    comments = new ArrayList(page);
                    adapter = new InvitationDetailAdapter(this, page, pullListView, this, clip, imm, this.note.getDetailInfo());
                    pullListView.setAdapter(adapter);
                } else {
                    // A cursor other than "-1" means this response answers load-more, so rows are
                    // appended; otherwise it answers a refresh and replaces the rows and the
                    // detail info.
                    if (!pageId.equals("-1") && pageId != "-1") {
                        comments.addAll(page);
                        adapter.appendItems(page);
                    } else {
                        comments = new ArrayList(page);
                        adapter.replaceItems(page,note.getDetailInfo());
                    }
                }
                // The footer hides when the server reports no next page, and otherwise resets to
                // allow another load-more.
                if (!hasMore) {
                    pullListView.setState(FooterState.HIDE);
                } else {
                    pullListView.setState(FooterState.RESET);
                }
                // The cursor advances only after rows were added, so an empty page leaves it where
                // it was.
                pageId = adapter.getLastReplyTime();
            } else {
                // An empty first response still gets an adapter carrying the note detail, even
                // though there are no comments.
                if (adapter == null) {
                    adapter = new InvitationDetailAdapter(this, new ArrayList(),
                            pullListView, this, clip, imm, this.note.getDetailInfo());
                    pullListView.setAdapter(adapter);
                }
                if (!hasMore) {
                    pullListView.setState(FooterState.HIDE);
                } else {
                    pullListView.setState(FooterState.RESET);
                }
            }
            if (adapter != null) {
                // Re-attached on every successful response, with a new callback object each time.
                adapter.setMenuListener(new InvitationDetailCallback(this));
            }
            totalPages = NewsApplication.getInstance().getDisplayMode();
        }
    }
    private int totalPages;
    private boolean hasMore;
    private String pageId, userId;
    private View emptyView;
    private NewsApi commentService;

    /**
     * Resetting the cursor makes setNoteData replace the rows instead of appending them.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageId = "-1";
        commentService.submitPageTime(noteId, pageId, false);
    }

    /**
     * Footer states: HIDE when there are no more pages, LOADING while the next page is requested
     * from the current cursor, and NOTNETWORK when offline.
     */
    @Override
    public void onLoadNext() {
        if (!hasMore) {
            pullListView.setState(FooterState.HIDE);
        } else if (NetworkUtils2.isNetworkAvailable(this)) {
            pullListView.setState(FooterState.LOADING);
            commentService.submitPageTime(noteId, pageId, true);
        } else {
            pullListView.setState(FooterState.NOTNETWORK);
        }
    }

    /**
     * 重新刷新评论列表
     */
    public void refreshComments() {
        // Clearing hasMore first means any load-more during the pending reload just hides the
        // footer.
        hasMore = false;
        pageId = "-1";
        if (NetworkUtils.isNetworkAvailable(NewsApplication.getInstance())) {
            commentService.submitPageTime(noteId, pageId, false);
        } else {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.net_err));
        }
    }

    /**
     * Opens a reply popup aimed at the comment at position. For tv_reply_reply the target is the
     * parent comment's id and content, and for tv_reply and tv_reply2 it is the comment itself; an
     * empty target id shows the can't-reply toast instead. The new popup replaces replyPopup, so a
     * later tap on the comment button shows this reply popup again.
     */
    public void showReplyBox(int type, int position) {
        SpannableString emputySpan = new SpannableString("");
        Comment comment = null;
        Comment commentSource = (Comment) comments.get(position);
        switch (type) {
            case R.id.tv_reply_reply:
                comment = new Comment();
                comment.setCommentId(commentSource.getParentCommentId());
                comment.setContent(new StyledText(commentSource.getParentCommentContent()));
                UserInfo2 user1 = new UserInfo2();
                user1.setUserId(commentSource.getParentUserId());
                user1.setNickname(commentSource.getParentNickName());
                user1.setUserType(commentSource.getParentUserType());
                break;
            case R.id.tv_reply:
            case R.id.tv_reply2:
                comment = new Comment();
                comment.setCommentId(commentSource.getCommentId());
                UserInfo2 user2 = new UserInfo2();
                user2.setUserId(commentSource.getUserId());
                user2.setNickname(commentSource.getNickName());
                user2.setUserType(commentSource.getUserType());
                comment.setContent(new StyledText(commentSource.getCommentContent()));
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(comment.getCommentId())) {
            ToastHelper.showHudToast(getApplication(), 0,
                    getResources().getString(R.string.cantreply));
        } else {
            replyPopup = new CommentPopupWindow(this, note, emputySpan, comment);
            replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            replyPopup.setFocusable(true);
            replyPopup.setBackgroundDrawable(new BitmapDrawable());
            replyPopup.setOutsideTouchable(false);
            replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            replyPopup.showAtLocation(findViewById(type), Gravity.BOTTOM, 0, 0);
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so it comes up with the popup's input field.
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Request 101 also takes the new comment count from its "number" extra; both 101 and 102
     * reload the thread from the first page. A result other than RESULT_OK skips all of this.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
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

    /**
     * The back arrow acts like the back key. The comment button builds the popup once, with the
     * adapter's selected reply (or null before any adapter exists), and later only shows it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.tv_comment:
                if (replyPopup == null) {
                    replyPopup = new CommentPopupWindow(this, note, adapter == null ? null : adapter.getSelectedReply());
                    replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    replyPopup.setFocusable(true);
                    replyPopup.setBackgroundDrawable(new BitmapDrawable());
                    replyPopup.setOutsideTouchable(false);
                    replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    replyPopup.showAtLocation(pullListView, Gravity.BOTTOM, 0, 0);
                } else {
                    replyPopup.showAtLocation(pullListView, Gravity.BOTTOM, 0, 0);
                }
                InputMethodManager p = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                p.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }


    /**
     * Result of posting a comment. On success it closes the popup's loading dialog and the popup
     * and counts the comment. It then either reloads from the first page (type 0 or no adapter
     * yet) or appends the returned comments with floor number commentTotal + 1, so a note with 12
     * comments labels the new one 13.
     */
    public void onEventMainThread(CommentListEvent result) {
        if (result.isSuccess()) {
            if (replyPopup != null) {
                if (replyPopup.loadingDialog != null
                        && replyPopup.loadingDialog.isShowing()) {
                    replyPopup.loadingDialog.dismiss();
                }
                if (replyPopup.isShowing()) {
                    replyPopup.dismiss();
                }
            }
            ++commentCount;
            ToastHelper.showToast(getApplicationContext(), "评论成功");
            if (type == 0 || adapter == null) {
                pageId = "-1";
                commentService.submitPageTime(noteId, pageId, false);
            } else {
                adapter.appendItemsWithFloor(result.getComments(), true, note.getDetailInfo().getCommentTotal() + 1);
            }
            replyPosted = false;
            needReload = true;
        } else {
            // A null error text leaves obj null, which showMessage turns into its generic failure
            // toast.
            Message msg = new Message();
            if (result.getErrorMsg() != null) {
                msg.obj = result.getErrorMsg();
            }
            showMessage(msg);
        }
    }

    /**
     * 点赞成功响应事件
     */
    public void onEventMainThread(ResultResponse result) {
        // On success the adapter updates its like state through praise; otherwise the server's
        // error text is shown.
        if (result.isSuccess()) {
            ToastHelper.showHudToast(this, R.drawable.hook, "点赞成功");
            adapter.praise();
        } else {
            ToastHelper.showToast(this, result.getErrorMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
                                   long id) {
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Retry hook for ReloadListener; it requests the current page through requestComments.
     */
    @Override
    public void reloadData() {
        requestComments();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the adapter's popup if it is showing, and only otherwise goes to the
        // default handling. Every other key gets the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(adapter==null){
                return super.onKeyDown(keyCode, event);
            }
            if(!adapter.getPopupWindow().isShowing()){
                return super.onKeyDown(keyCode, event);
            }
            else{
                adapter.getPopupWindow().dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
