/*
 * Shows a paged, pull-to-refresh list of viewpoint entries (MessageItem) loaded by UserRequester,
 * and lets the user copy, share or reply to an entry. Every load goes through loadViewpoints,
 * which sends lastViewpointId as the paging cursor. A full reload first resets the cursor to "-1"
 * and clears hasNextPage. handleViewpointResult applies each result to the viewpoints list, which
 * DynamicAdapter shares and is only notified about. Full reloads happen on pull-down, on the
 * reload view, on a successful return from publishing (request 101) and on successful comment or
 * reply events. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.event.ReplyResponse;
import com.dralelin.news.common.event.ResultResponse;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.SpannableText;
import com.dralelin.news.common.model.StyledText;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.ViewpointListResult;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.OnFriendCircleLoadListener;
import com.dralelin.news.common.view.pull.OnRefreshListener;
import com.dralelin.news.common.view.pull.OnRefreshListener2;
import com.dralelin.news.common.view.pull.PullToRefreshBase;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.CommentPopupWindow;
import com.dralelin.news.news.ui.CommentSharePopup;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 观点集合界面
 *
 */
public class ViewpointListActivity extends BaseListActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadListener ,OnRefreshListener,OnRefreshListener2, OnLoadNextListener,OnFriendCircleLoadListener {

    private TextView titleTv;

    /**
     * From the "user" extra and possibly null; it feeds the adapter and the user details of a
     * reply.
     */
    private UserInfo2 user;
    /**
     * An empty value means the list is the current user's own, which changes the title and allows
     * the publish button.
     */
    private String userId;
    private UserRequester viewpointLoader;
    /**
     * The same list instance is given to the adapter, so it is changed in place; onDestroy sets it
     * to null.
     */
    private List viewpoints = new ArrayList();
    private DynamicAdapter adapter;
    private RelativeLayout viewpointEmptyLayout;//观点列表没数据

    private  LinearLayout emptyLayout; //没有观点数据提示
    private  ImageView emptyImage ;

    /**
     * Taken from the latest successful response; onLoadNext refuses to fetch while it is false.
     */
    private boolean hasNextPage;
    /**
     * Paging cursor; "-1" asks for the first page, and later values come from the adapter's last
     * item.
     */
    public String lastViewpointId = "-1";
    private CommentSharePopup commentPopup;
    private CommentPopupWindow replyPopup;
    PullToRefreshListView pullListView;
    LoadTipsView loadTipsView;
    /**
     * Makes only the first load that has network show the progress state.
     */
    private boolean firstLoad = true;
    private Toolbar toolbar;//标题栏

    /**
     * Handed to UserRequester in onCreate.
     */
    Handler handler = new ViewpointListHandler(this);




    /**
     * requestFlag 1 replaces the list; any other value appends the page to it.
     */
    void handleViewpointResult(ViewpointListResult response, int requestFlag) {
        if (response != null && response.isSuccess()) {


            List<MessageItem> dataList = ViewpointListResult.getViewpointList() == null ? null:ViewpointListResult.getViewpointList();

            // An empty page shows emptyLayout and hides the list, but the next block shows the
            // list again if earlier pages remain. For example, a load-more that returns 0 items
            // with 20 already shown ends with the list visible.
            if (dataList != null && dataList.size() > 0) {
                if (viewpoints == null) viewpoints = new ArrayList< MessageItem>();
                if (requestFlag == 1) {
                    viewpoints.clear();
                }
                viewpoints.addAll(dataList);
                emptyLayout.setVisibility(View.GONE);
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
            }

            if (viewpoints != null && viewpoints.size() > 0) {

                emptyLayout.setVisibility(View.GONE);
                viewpointEmptyLayout.setVisibility(View.GONE);
                pullListView.setVisibility(View.VISIBLE);
                // The adapter is built only once around the shared list; later pages only notify
                // it.
                if (adapter == null) {
                    adapter = new DynamicAdapter(this, viewpoints, user != null ? user.getUserId() : "", user);
                    pullListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The cursor advances to the adapter's last item only when another page exists;
                // otherwise the footer is hidden.
                hasNextPage = response.isHasNextPage();
                if(hasNextPage) {
                    lastViewpointId =  adapter.getLastItemId();
                    pullListView.setState(FooterState.RESET);
                }else{
                    pullListView.setState(FooterState.HIDE);
                }
            } else {
                // Reached only when no entries are held at all, including after a refresh that
                // returned none.
                viewpointEmptyLayout.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
            }
            // A fresh dispatcher is set on every successful result, even when no data arrived, as
            // long as an adapter exists.
            if (adapter != null)
                adapter.setListener(new ViewpointActionDispatcher(this));
        } else {
            // Failure shows the server's message when there is one and a generic no-data toast
            // otherwise; both switch loadTipsView to its text state.
            if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                loadTipsView.showText();
                ToastHelper.showHudToast(getApplication(), R.drawable.error, response.getErrorMsg());
            } else {
                loadTipsView.showText();
                ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.user_tips_no_data));
            }
        }
    }

    private void loadViewpoints(boolean isLoadMore) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            // firstLoad is cleared before the request, so later refreshes and pages never show the
            // progress state.
            if (firstLoad) {
                firstLoad = false;
                loadTipsView.showProgress();
            }
            // isLoadMore is passed through untouched; page position comes only from
            // lastViewpointId.
            viewpointLoader.loadViewPostList(lastViewpointId, userId, isLoadMore);
        } else {
            loadTipsView.showText();
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.net_err));
        }
    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        viewpointEmptyLayout = (RelativeLayout) findViewById(R.id.viewpoint_empty_lay);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTipsView.setOnReloadDataListener(this);
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        ImageView publishBtn = (ImageView) findViewById(R.id.publish_viewpoint_img);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
        emptyImage = (ImageView) findViewById(R.id.imgae_empty);
        emptyImage.setBackgroundResource(R.drawable.image_comment_empty);
        setSupportActionBar(toolbar);
        backBtn.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.list_lv);
        pullListView = (PullToRefreshListView) findViewById(R.id.list_lv);
        pullListView.setOnItemClickListener(this);
        // The update key is the logged-in session's user id, not the userId extra.
        pullListView.setUpdateKeyWord(UserSession.getUserId(NewsApplication.getInstance()));
        pullListView.setOnItemClickListener( this);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnLoadNextListener(this);
        pullListView.setOnRefreshListenerToFriendCircle(this);
        pullListView.setOnItemClickListener( this);
        // The "mViewPointNum" extra sets the visibility before any data arrives; when it is
        // missing (0) the empty layout shows.
        int viewpointNum = getIntent().getIntExtra("mViewPointNum", 0);
        if (viewpointNum > 0) {
            emptyLayout.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
        }
        user = (UserInfo2) getIntent().getSerializableExtra("user");
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickname");
        // The own-list case: the title is fixed, and the publish button is shown only when
        // "isShow" is true.
        if (TextUtils.isEmpty(userId)) {
            titleTv.setText(R.string.user_title_my_viewpoint);
            boolean isShow = getIntent().getBooleanExtra("isShow", false);
            if (isShow) {
                publishBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // For someone else's list, the nickname, or "匿名用户" when it is empty, fills the title's
            // format pattern.
            String nick = TextUtils.isEmpty(nickName) ? "匿名用户" : nickName;
            String name = String.format(getResources().getText(R.string.user_title_viewpoint).toString(), nick);
            titleTv.setText(name);
        }


    }


    /**
     * tv_comment copies the entry's own text and tv_rcomment copies the text of the reply comment;
     * any other id leaves content null.
     */
    public void copyCommentText(int viewId ,int position){

        String content = null;
        switch (viewId) {
            case  R.id.tv_comment:
                content = ((MessageItem) viewpoints.get(position)).getContent();
                break;
            case R.id.tv_rcomment:
                content = ((MessageItem) viewpoints.get(position)).getReplyCommentInfo().getContent();
                break;
        }
        // Any exception from the clipboard service or setText ends in the failure toast.
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(content);
            ToastHelper.showToast(this,"内容复制成功");
        }catch (  Exception e ){
            ToastHelper.showToast(this,"内容复制失败");
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page.
        lastViewpointId = "-1";
        hasNextPage = false;
        loadViewpoints( false);
    }


    @Override
    public void onLoadNext() {
        // With no next page nothing is requested; the user gets a toast and the footer is hidden.
        if(!hasNextPage) {
            ToastHelper.showHudToast(this,R.drawable.sad,"已经是最后一页");
            pullListView.setState(FooterState.HIDE);
        }else{
            // The footer goes to LOADING only when NetworkUtils2 reports a connection;
            // loadViewpoints then checks NetworkUtils again.
            if(NetworkUtils2.isNetworkConnected(this)){
                pullListView.setState(FooterState.LOADING);
                loadViewpoints(true);
            }else{
                pullListView.setState(FooterState.NOTNETWORK);
            }
        }
    }



    /**
     * These pull and friend-circle callbacks are required by the implemented listener interfaces
     * and are left empty.
     */
    @Override
    public void onPullDownStart() {

    }

    @Override
    public void onPullUpStart() {

    }

    @Override
    public void onPullEnd() {
    }

    @Override
    public void onFriendCircleRefresh() {
    }

    @Override
    public void onFriendCircleLoadNext() {
    }

    public void shareViewpoint(int viewId  ,int positon) {
        // Stays "" for ids other than the two text views, so the news item is shared without
        // quoted text.
        String content = "" ;
        switch (viewId) {
            case  R.id.tv_comment:
                content = ((MessageItem)viewpoints.get(positon)).getContent();
                break;
            case R.id.tv_rcomment:
                content = ((MessageItem)viewpoints.get(positon)).getReplyCommentInfo().getContent();
                break;
        }
        NewsItem newsItem = ((MessageItem)viewpoints.get(positon)).getNewsInfo();
        // The SDK is initialised before showNewsShare on each share.
        ShareSDK.initSDK(this);
        ShareInfo.showNewsShare(this,newsItem,content);
    }


    //通过ViewId 区分回复 的内容意义不一样
    public void showReplyPopup(int viewId, int postion) {
        // Entries with infoType 11 to 14 are replied to through CommentPopupWindow, keyed by note
        // id and title; every other type goes through CommentSharePopup with the entry's news
        // item.
        if (((MessageItem) viewpoints.get(postion)).getInfoType() == 11 || ((MessageItem) viewpoints.get(postion)).getInfoType() == 12
                || ((MessageItem) viewpoints.get(postion)).getInfoType() == 13 || ((MessageItem) viewpoints.get(postion)).getInfoType() == 14) {
            String content = "";
            Comment compat = null;
            CommentListResponse compatPo = new CommentListResponse(((MessageItem) viewpoints.get(postion)).getNoteId() ,((MessageItem) viewpoints.get(postion)).getTitle());
            switch (viewId) {
                case R.id.tv_comment:
                    compat = new Comment();
                    compat.setCommentId(((MessageItem) viewpoints.get(postion)).getCommentId());
                    UserInfo2 userIn = new UserInfo2();
                    if (user != null) {
                        userIn.setUserId(user.getUserId());
                        userIn.setNickname(user.getNickname());
                        userIn.setUserType(user.getUserType());
                    }
                    compat.setContentSpan(new StyledText(((MessageItem) viewpoints.get(postion)).getContent()));
                    break;
                case R.id.tv_rcomment:
                    compat = new Comment();
                    compat.setCommentId(((MessageItem) viewpoints.get(postion)).getReplyCommentInfo().getCommentId());
                    compat.setContentSpan(new StyledText(((MessageItem)viewpoints.get(postion)).getReplyCommentInfo().getContent()));
                    UserInfo2 useInfo = new UserInfo2();
                    useInfo.setUserId(((MessageItem)viewpoints.get(postion)).getReplyCommentInfo().getUserId());
                    useInfo.setNickname(((MessageItem)viewpoints.get(postion)).getReplyCommentInfo().getNickname());
                    break;
            }
            // content is never reassigned in this branch, so the popup always gets an empty
            // SpannableString.
            SpannableString ss = new SpannableString(content);
            // An entry without a comment id gets the cantreply toast and no popup.
            if(TextUtils.isEmpty(compat.getCommentId())) {
                ToastHelper.showHudToast(getApplication(),0,getResources().getString(R.string.cantreply));
            }else {
                replyPopup = new CommentPopupWindow(this,compatPo,ss,compat);
                // Focusable with INPUT_METHOD_NEEDED and ADJUST_RESIZE, so the keyboard can type
                // into the popup and the window resizes for it.
                replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                replyPopup.setFocusable(true);
                replyPopup.setBackgroundDrawable(new BitmapDrawable());
                replyPopup.setOutsideTouchable(false);
                replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The popup is anchored to the bottom of the window via the ll_comment view;
                // toggleSoftInput then raises the keyboard.
                replyPopup.showAtLocation(findViewById(R.id.ll_comment), Gravity.BOTTOM, 0, 0);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            NewsItem newsItem = ((MessageItem) viewpoints.get(postion)).getNewsInfo();
            String content = "" ;
            Comment2 compat = null;
            switch (viewId) {
                case  R.id.tv_comment:
                    compat = new Comment2();
                    compat.setCommentId(((MessageItem) viewpoints.get(postion)).getCommentId());
                    // A reply to the entry itself is credited to this page's user, left blank when
                    // user is null; a reply to the reply comment uses that comment's author.
                    UserInfo2 userIn = new UserInfo2();
                    if (user != null) {
                        userIn.setUserId(user.getUserId());
                        userIn.setNickname(user.getNickname());
                        userIn.setUserType(user.getUserType());
                    }
                    compat.setUser(userIn);
                    compat.setSpannedContent(new SpannableText(((MessageItem) viewpoints.get(postion)).getContent()));
                    break;
                case R.id.tv_rcomment:
                    compat = new Comment2();
                    compat.setCommentId(((MessageItem) viewpoints.get(postion)).getReplyCommentInfo().getCommentId());
                    compat.setSpannedContent(new SpannableText(((MessageItem) viewpoints.get(postion)).getReplyCommentInfo().getContent()));
                    UserInfo2 useInfo = new UserInfo2();
                    useInfo.setUserId(((MessageItem) viewpoints.get(postion)).getReplyCommentInfo().getUserId());
                    useInfo.setNickname( ((MessageItem) viewpoints.get(postion)).getReplyCommentInfo().getNickname());
                    compat.setUser(useInfo);
                    break;
            }
            SpannableString ss = new SpannableString(content);
            // The same missing-id rule applies to this popup type.
            if(TextUtils.isEmpty(compat.getCommentId())){
                ToastHelper.showHudToast(getApplication(),0,getResources().getString(R.string.cantreply));
            }else {
                commentPopup = new CommentSharePopup(this,newsItem,ss,compat);
                commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                commentPopup.setFocusable(true);
                commentPopup.setBackgroundDrawable(new BitmapDrawable());
                commentPopup.setOutsideTouchable(false);
                commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                commentPopup.showAtLocation(findViewById(R.id.ll_comment), Gravity.BOTTOM, 0, 0);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used to open PublishViewpointActivity; only a RESULT_OK return
        // reloads from the first page.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            lastViewpointId = "-1";
            hasNextPage = false;
            loadViewpoints(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.publish_viewpoint_img:
                startActivityForResult(new Intent(getApplication(), PublishViewpointActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated views use it.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.ViewpointList_theme_night);
        } else {
            setTheme(R.style.ViewpointList_theme_day);
        }
        setContentView(R.layout.user_center_dynamic_list_layout);
        // initViews must run before loadViewpoints, which uses loadTipsView, pullListView and
        // userId.
        initViews();
        // The requester must exist before the first loadViewpoints call.
        viewpointLoader = new UserRequester(this, handler);
        loadViewpoints( false);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // After this, any late result finds viewpoints null, and handleViewpointResult would start
        // a new list.
        if (viewpoints != null) {
            viewpoints.clear();
            viewpoints = null;
        }
        // Unregistering stops the onEventMainThread handlers from running on a destroyed screen.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }



        /**
         * Not an override of any shown interface; it does nothing.
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * A successful comment reloads from the first page so the new entry appears; a failure shows a
     * network toast.
     */
    public void onEventMainThread(CommentResponse event) {
        if(event.isSuccess()){
            lastViewpointId = "-1";
            hasNextPage = false;
            loadViewpoints( false);
        }else{
            ToastHelper.showHudToast(getApplication(), 0, "网络异常");
        }
    }

    public void onEventMainThread(ReplyResponse event) {
        if(event.isSuccess()){
            lastViewpointId = "-1";
            hasNextPage = false;
            loadViewpoints( false);
            // After the reload starts, the reply popup's loading dialog is closed first, then the
            // popup itself.
            if(replyPopup != null) {
                if(replyPopup.loadingDialog != null && replyPopup.loadingDialog.isShowing()) replyPopup.loadingDialog.dismiss();
                if(replyPopup.isShowing())replyPopup.dismiss();
            }

        }else{
            ToastHelper.showHudToast(getApplication(), 0, "网络异常");
        }
    }


    public void onEventMainThread(ResultResponse event) {
        if(event.isSuccess()){
            // A successful vote is counted through the adapter.
            ToastHelper.showHudToast(this,R.drawable.hook,"点赞成功");
            adapter.incrementVote();
        }else{
            ToastHelper.showToast(this,event.getMessage());
        }
    }

    /**
     * Called by LoadTipsView's reload, registered in initViews; it resets paging like a pull-down.
     */
    @Override
    public void reloadData() {
        lastViewpointId = "-1";
        hasNextPage = false;
        loadViewpoints( false);
    }
}
