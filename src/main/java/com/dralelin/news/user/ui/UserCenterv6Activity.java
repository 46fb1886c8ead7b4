/*
 * Shows a profile page: header details, follow and fan counters, and a paged list of activity
 * items. It serves either another user, when the launching intent carries a "userId", or the
 * signed-in user. onCreate picks the day or night theme, binds views, and asks UserRequester for
 * the first page with an empty cursor. handleUserPage then applies a result, filling userInfo, the
 * comments list and the adapter, and advancing pageCursor for onLoadNext. StickyLayout callbacks
 * fade the toolbar in and decide when the header may take touches. EventBus events update name,
 * avatar, header image, signature, follow count and reply popups in place, and list item callbacks
 * route to share, copy and reply.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.base.SetAvatarBaseActivity;
import com.dralelin.news.base.AvatarUpdateListener;
import com.dralelin.news.common.event.ReplyResponse;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.event.OperationResponse;
import com.dralelin.news.common.event.SignatureResponse;
import com.dralelin.news.common.event.SuccessFlag;
import com.dralelin.news.common.event.TextHolder;
import com.dralelin.news.common.event.ValueHolder;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.StyledText;
import com.dralelin.news.common.model.SpannableText;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UpdateUserResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.common.view.OnGiveUpTouchEventListener;
import com.dralelin.news.common.view.OnTouchPerListener;
import com.dralelin.news.common.view.StickyLayout;
import com.dralelin.news.common.view.pull.OnLoadNextListener;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.news.ui.CommentSharePopup;
import com.dralelin.news.news.ui.CommentPopupWindow;
import com.dralelin.news.user.adapter.DynamicAdapter;
import com.dralelin.news.user.account.UserRequester;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserCenterv6Activity extends SetAvatarBaseActivity implements OnGiveUpTouchEventListener, OnTouchPerListener, OnLoadNextListener {
    /**
     * Static, so one value is shared by all instances of this activity. requestData sets it to
     * true when it asked for targetUserId and false when it asked for the signed-in user.
     */
    static boolean lastRequestByTarget = true;
    /**
     * Starts false and is updated only by successful pages that leave the list non-empty.
     * onLoadNext refuses to request while it is false.
     */
    private boolean hasMore;
    /**
     * Created lazily on the first non-empty page, then changed only through clear and addAll, and
     * handed to DynamicAdapter once. Share, copy and reply read its entries as MessageItem by
     * adapter index.
     */
    private List comments;
    private DynamicAdapter userListAdapter;
    /**
     * Null or empty means the page shows the signed-in user. Most branches below test for that
     * case to choose between own-profile and other-user behaviour.
     */
    String targetUserId;
    UserInfo2 userInfo;
    /**
     * Both objects are installed as the base class's avatar listeners in onCreate.
     */
    AvatarChangeListener scrollListener = new UserCenterLoadCallback(this);
    AvatarUpdateListener touchListener = new UserCenterSyncCallback(this);
    /**
     * Empty for the first request. After each page that reports more items, it becomes the
     * adapter's last item id.
     */
    String pageCursor;
    UserRequester userRequest;
    private int attentionCount;
    /**
     * Handed to UserRequester in onCreate.
     */
    private Handler handler = new UserCenterv6Handler(this);
    @InjectView(R.id.sticky_layout)
    StickyLayout stickyLayout;

    @InjectView(R.id.pull_to_refresh_listview)
    PullToRefreshListView mListLv;
    @InjectView(R.id.title_lay)
    RelativeLayout rl_title;
    @InjectView(R.id.title_tv)
    TextView tvTitle;
    @InjectView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @InjectView(R.id.tv_dynamic_txt)
    TextView tvDynamicTxt;
    @InjectView(R.id.ll_viewpoint)
    LinearLayout llViewpoint;
    @InjectView(R.id.tv_viewpoit_num)
    TextView tvViewpointNum;
    @InjectView(R.id.tv_attention_num)
    TextView tvAttentionNum;
    @InjectView(R.id.tv_fans_num)
    TextView tvFansNum;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;
    @InjectView(R.id.iv_attention)
    ImageView ivAttention;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.add_friends_img)
    ImageView addFriendsImg;
    @InjectView(R.id.load_tips_view)
    LoadTipsView load_tips_view;
    @InjectView(R.id.channel_img)
    ImageView mChannelImg; //频道标识
    @InjectView(R.id.channel_bg_img)
    CircleView mChannelImgBg;// 频道标识
    @InjectView(R.id.viewpoint_empty_lay)
    RelativeLayout emptyView;
    @InjectView(R.id.tb_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_signature)
    TextView mSignatureTv;

    private DisplayImageOptions headviewOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * Used only for logAction calls carrying numeric codes.
     */
    private NewsApi statsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout resolves str_red and str_title_color from the chosen day or night theme.
        super.onCreate(savedInstanceState);
        if (ConnectivityUtils.isNightMode(this)) {
            this.setTheme(R.style.user_center_night_theme);
        } else {
            this.setTheme(R.style.user_center_day_theme);
        }
        setContentView(R.layout.user_center_head_layout);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar); //透明状态栏,滑动渐变设置

        // The registration under the class name is undone in onDestroy.
        ActivityStack.getInstance().addActivity(UserCenterv6Activity.class.getName(), this);
        // Both image views belong to the base class. They must be assigned before any result or
        // event tries to load images into them.
        plainAvatarView = (ImageView) findViewById(R.id.iv_headview);
        avatarView = (CircleImageView) findViewById(R.id.avatar_img);
        targetUserId = getIntent().getStringExtra("userId");
        userRequest = new UserRequester(this, handler);
        statsTracker = new NewsApi(this);

        // An empty cursor requests the first page. The request is issued before the StickyLayout
        // and list listeners below are attached.
        pageCursor = "";
        requestData(false);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        stickyLayout.setOnTouchPerListener(this);
        mListLv.setOnLoadNextListener(this);

        // str_red resolves to a string resource that holds a color text, which parseColor turns
        // into the toolbar color. Alpha 0 starts the bar fully transparent, and
        // onTitleAlphaChanged raises it as the header scrolls.
        TypedValue typedAttr = new TypedValue();
        UserCenterv6Activity.this.getTheme().resolveAttribute(R.attr.str_red, typedAttr, true);
        toolbar.setBackgroundColor(Color.parseColor(getResources().getString(typedAttr.resourceId)));
        toolbar.getBackground().setAlpha(0);

        // The title text also starts fully transparent, matching the bar.
        int colorValue = Color.argb(0, 0, 0, 0);
        tvTitle.setTextColor(colorValue);

        // RGB_565 drops the alpha channel and uses two bytes per pixel. resetViewBeforeLoading
        // clears the previous image before the placeholder shows.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        headviewOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_headview)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        // These hooks configure SetAvatarBaseActivity's avatar flow for this screen.
        avatarChangeListener = scrollListener;
        avatarUpdateListener = touchListener;
        circleAvatarEnabled = true;
        load_tips_view.setOnReloadDataListener(new UserCenterReloadListener(this));
        // Paired with unregister in onDestroy. The onEventMainThread methods below receive posts
        // only between these two calls.
        EventBus.getDefault().register(this);


    }

    /**
     * Returns "" when userInfo is null and leaves the views untouched. Otherwise it applies the
     * header and returns the avatar URL after any empty-URL substitution. Because the header is
     * re-applied on every call, callers such as openChat that use it only for the URL also refresh
     * the views.
     */
    private String bindUserInfo(UserInfo2 userInfo) { //绑定用户信息。
        String userInfoAvat = "";
        if (userInfo == null) {
            return "";
        }
        // When viewing another user, add-friend is hidden. The follow icon shows only when a
        // nickname exists and uses the unattention image if already followed. The message icon is
        // made visible only in that same case.
        if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) {
            addFriendsImg.setVisibility(View.GONE);
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                ivAttention.setVisibility(View.GONE);
            } else {
                ivMsg.setVisibility(View.VISIBLE);
                if (userInfo.isFollowed()) {
                    ivAttention.setImageResource(R.drawable.icon_user_unattention);
                }
                ivAttention.setVisibility(View.VISIBLE);
            }
        } else {
            ivAttention.setVisibility(View.GONE);
            ivMsg.setVisibility(View.GONE);
            addFriendsImg.setVisibility(View.VISIBLE);
        }
        if (userInfo.getUserType() == 1 && userInfo.getChannel() != null) {
            mChannelImg.setVisibility(View.VISIBLE);
            mChannelImgBg.setVisibility(View.VISIBLE);
            ChannelInfo channelInfo = userInfo.getChannel();
            if (channelInfo != null) {
                String url = "assets://" + channelInfo.getIconName() + "_v.png";
                ImageLoader.getInstance().displayImage(url, mChannelImg);
                mChannelImgBg.setColorFromString(userInfo.getChannel().getColor());
                mChannelImgBg.invalidate();
            }
        } else {
            mChannelImg.setVisibility(View.GONE);
            mChannelImgBg.setVisibility(View.GONE);
            // Repeats the own-profile rule so add-friend stays visible when no badge is shown.
            if (TextUtils.isEmpty(targetUserId)) {
                addFriendsImg.setVisibility(View.VISIBLE);
            }
        }
        // An empty URL is replaced in userInfo itself. Later calls, the NewsApplication copy and
        // the return value all see the substituted value.
        if (TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            userInfo.setAvatarUrl("http://");
        }
        ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
        NewsApplication.getInstance().setAvatarUrl(userInfo.getAvatarUrl());

        if (TextUtils.isEmpty(userInfo.getNickname())) {
            if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) {
                tvName.setText("");
            } else {
                tvName.setText("");
            }
            tvTitle.setText("");
        } else {
            tvName.setText(userInfo.getNickname());
            tvTitle.setText(userInfo.getNickname());
        }
        // The signature is written only when non-empty, so earlier text stays otherwise. The
        // header image likewise loads only for a non-empty URL.
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mSignatureTv.setText(userInfo.getSignature());
        }
        String avatarUrl = null;
        avatarUrl = userInfo.getHeadviewUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, plainAvatarView, headviewOptions);
        }
        userInfoAvat = userInfo.getAvatarUrl();
        return userInfoAvat;
    }

    /**
     * Applies one page result. Page 1 replaces userInfo and the counters, and every successful
     * page merges its items into comments. The adapter is created once and notified afterwards,
     * and the cursor and footer follow hasMore. A null result is ignored. A failure shows the
     * reload tips and the server message, leaving the list as it was.
     */
    void handleUserPage(DynamicResult pageResult, int pageIndex) {
        List list = null;

        if (pageResult == null) {
            return;
        }
        if (pageResult.isSuccess()) {
            ConnectivityUtils.saveUpdateTime(this, pageResult.getUpdateTime());
            if (pageIndex == 1) {
                userInfo = pageResult.getUserInfo() == null ? null : pageResult.getUserInfo();
                if (userInfo != null) {
                    tvTitle.setText(userInfo.getNickname());
                    bindUserInfo(userInfo);
                    int viewpointNum = userInfo.getViewpointCount();
                    attentionCount = userInfo.getAttentionCount();
                    userInfo.getDynamicCount();
                    int fansNum = userInfo.getFansCount();

                    tvViewpointNum.setText(String.valueOf(viewpointNum));
                    tvAttentionNum.setText(String.valueOf(attentionCount));
                    tvFansNum.setText(String.valueOf(fansNum));
                    // The dynamic counter is styled 11sp white, with a red background when there
                    // is new activity and gray otherwise.
                    tvDynamicNum.setTextSize(11);
                    tvDynamicNum.setTextColor(getResources().getColor(R.color.white));
                    if (pageResult.hasNewDynamic()) { // 有新动态则提示
                        tvDynamicNum.setBackgroundColor(getResources().getColor(R.color.red));
                    } else {
                        tvDynamicNum.setBackgroundColor(getResources().getColor(R.color.gray_2));
                    }
                }
            }

            if (pageResult.getComments() == null) {
                list = null;
            } else {
                list = pageResult.getComments();
            }
            // Only a non-empty page clears or appends. A page-1 refresh returning no items
            // therefore keeps the previously loaded list. Example: 10 items on page 1, then 5 on
            // page 2, leaves 15 entries.
            if (list != null && list.size() > 0) {
                if (comments == null) {
                    comments = new ArrayList();
                }
                if (pageIndex == 1) {// 第一页
                    comments.clear();
                }
                comments.addAll(list);
            }
            if (comments != null && comments.size() > 0) {
                mListLv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The first non-empty result builds the adapter with the owner id, or "" when
                // userInfo is null. Later results only notify it, since it already holds the same
                // list.
                if (userListAdapter == null) {
                    mListLv.setVisibility(View.VISIBLE);
                    userListAdapter = new DynamicAdapter(this, comments, userInfo != null ? userInfo.getUserId() : "");
                    mListLv.setAdapter(userListAdapter);
                } else {
                    userListAdapter.notifyDataSetChanged();
                }
                hasMore = pageResult.hasMore();

                // The cursor is taken from the adapter's last item and the footer reset for
                // another load. Without more items the footer is hidden and the cursor keeps its
                // last value.
                if (hasMore) {
                    pageCursor = userListAdapter.getLastItemId();
                    mListLv.setState(FooterState.RESET);
                } else {
                    mListLv.setState(FooterState.HIDE);
                }
            } else {
                mListLv.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            // The tips view is hidden on every successful result. The item listener is re-attached
            // each time an adapter exists.
            load_tips_view.hideView();
            if (userListAdapter != null) {
                userListAdapter
                        .setListener(new UserCenterTabListener(this));
            }
        } else {
            load_tips_view.showText();
            if (!TextUtils.isEmpty(pageResult.getMessage())) {
                ToastHelper.show(getApplication(), R.drawable.error, pageResult.getMessage());
            }
        }
    }

    /**
     * Variant of handleUserPage that rebinds the header on every successful page and hides the
     * viewpoint entry. It puts the viewpoint count into tvDynamicNum, falls back to a default
     * signature text, and uses the four-argument adapter constructor. On success userInfo must be
     * non-null, because its getters are called directly. Failures are ignored.
     */
    private void bindUserPage(DynamicResult userlResult, int pageIndex) {
        List viewPoints = null;

        if (userlResult == null) {
            return;
        }
        if (userlResult.isSuccess()) {

            if (userlResult.getComments() == null) {
                viewPoints = null;
            } else {
                viewPoints = userlResult.getComments();
            }

            userInfo = userlResult.getUserInfo() == null ? null : userlResult.getUserInfo();
            bindUserInfo(userInfo);
            tvTitle.setText(userInfo.getNickname());
            llViewpoint.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
            tvDynamicTxt.setText("");
            tvName.setText(userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                mSignatureTv.setText(userInfo.getSignature());
            } else {
                mSignatureTv.setText("这个人很懒，什么都没留下");
            }
            tvDynamicNum.setText(String.valueOf(userInfo.getViewpointCount()));
            tvFansNum.setText(String.valueOf(userInfo.getFansCount()));
            tvAttentionNum.setText(String.valueOf(userInfo.getAttentionCount()));

            if (viewPoints != null && viewPoints.size() > 0) {
                if (comments == null) {
                    comments = new ArrayList();
                }
                if (pageIndex == 1) {// 第一页
                    comments.clear();
                }
                comments.addAll(viewPoints);
            } else {
                // Hides the list for an empty page. The next check shows it again if earlier items
                // remain, so the order of these two steps decides the final visibility.
                mListLv.setVisibility(View.GONE);
            }
            if (comments != null && comments.size() > 0) {
                emptyView.setVisibility(View.GONE);
                mListLv.setVisibility(View.VISIBLE);
                if (userListAdapter == null) {
                    userListAdapter = new DynamicAdapter(this, comments, userInfo != null ? userInfo.getUserId() : "", userInfo);
                    mListLv.setAdapter(userListAdapter);
                } else {
                    userListAdapter.notifyDataSetChanged();
                }
                hasMore = userlResult.hasMore();
                if (hasMore) {
                    pageCursor = userListAdapter.getLastItemId();
                    mListLv.setState(FooterState.RESET);
                } else {
                    mListLv.setState(FooterState.HIDE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mListLv.setVisibility(View.GONE);
            }
            load_tips_view.hideView();
            if (userListAdapter != null) {
                userListAdapter
                        .setListener(new UserCenterTabListener(this));
            }
        }
    }

    /**
     * Posts a TextHolder carrying the new URL, or "" when getHeadUrl is null, before reloading the
     * avatar. The reload happens only for a non-empty URL. The success toast shows whenever the
     * result succeeded.
     */
    void onAvatarUpdated(UserLoginResult result) {
        if (result.isSuccess()) {
            String avatarUrl;
            if (result.getHeadUrl() == null) {
                avatarUrl = "";
            } else {
                avatarUrl = result.getHeadUrl().toString();
            }
            TextHolder textHolder = new TextHolder();
            textHolder.setText(avatarUrl);
            EventBus.getDefault().post(textHolder);
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarOptions);
            }
            ToastHelper.show(getApplication(), R.drawable.hook, getString(R.string.user_tips_update_success));
        }
    }


    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public boolean onTitleAlphaChanged(float alpha) {
        // Inverts the given alpha into 0 to 255. For example, 0.25 gives (1 - 0.25) * 255 =
        // 191.25, truncated to 191. The same value is applied to the bar background and the title
        // text color.
        int alpha_ = (int) ((1 - alpha) * 0xFF);
        toolbar.getBackground().setAlpha(alpha_);
        toolbar.invalidate();

        //字体跟随透明度同步变化。
        TypedValue t = new TypedValue();
        UserCenterv6Activity.this.getTheme().resolveAttribute(R.attr.str_title_color, t, true);
        // Keeps the red, green and blue channels of the theme's str_title_color and replaces only
        // its alpha, so the title fades in with the bar.
        int colorValue = Color.argb(alpha_, Color.red(Color.parseColor(getResources().getString(t.resourceId))), Color.green(Color.parseColor(getResources().getString(t.resourceId))), Color.blue(Color.parseColor(getResources().getString(t.resourceId))));
        tvTitle.setTextColor(colorValue);
        return false;
    }

    @Override
    public boolean isAtTop(MotionEvent ev) {
        // With fewer than two items, StickyLayout is told to give up the touch and the list is not
        // reported as top. For example, one item returns false.
        if (comments == null || (comments != null && comments.size() < 2)) {
            stickyLayout.setGiveuptouch(true);
            return false;
        }
        stickyLayout.setGiveuptouch(false);
        // Otherwise touch handling is restored. The list counts as top when pulled past its start
        // (negative scrollY) or when item 0 is visible.
        return mListLv.getScrollY() < 0 || mListLv.getRefreshableView().getFirstVisiblePosition() < 1;
    }

    @Override
    public void onLoadNext() {
        // Three outcomes: no more pages hides the footer with a toast, a network gives the loading
        // footer and a request, and no network gives the no-network footer.
        if (!hasMore) {
            ToastHelper.show(this, R.drawable.sad, "已经是最后一页");
            mListLv.setState(FooterState.HIDE);
        } else if (NetworkUtils.isAvailable(this)) {
            mListLv.setState(FooterState.LOADING);
            requestData(true);
        } else {
            mListLv.setState(FooterState.NOTNETWORK);
        }
    }

    /**
     * The flag is passed to findUserInfo unchanged. The request always continues from the current
     * pageCursor, so it must be reset to "" to fetch the first page again.
     */
    final void requestData(boolean btnLoadOpearatio) {
        if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) { //按照他人的
            userRequest.findUserInfo(targetUserId, pageCursor, btnLoadOpearatio);
            lastRequestByTarget = true;
        } else {
            String userId;
            userId = ConnectivityUtils.getUserId(UserCenterv6Activity.this);
            userRequest.findUserInfo(userId, pageCursor, btnLoadOpearatio);
            lastRequestByTarget = false;
        }
    }


    final void checkEmptyState() {
        // Shows the reload tips only when nothing has been loaded, leaving an existing list in
        // view.
        if (comments == null || (comments != null && comments.size() < 1)) {
            load_tips_view.showText();
        }
    }


    /**
     * 点击加好友跳转
     */
    @OnClick(R.id.add_friends_img)
    public void addFriendsImgOnClickListener(View v) {
        Intent intent = new Intent(getApplication(), AddFriendsActivity.class);
        startActivity(intent);
        statsTracker.logAction(5, 3, 1);
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.sticky_header)
    public void showMoreMenu() { //更多
        // The avatar choice popup opens only on the signed-in user's own page. The action is
        // logged either way.
        if (targetUserId == null || TextUtils.isEmpty(targetUserId)) {
            setSmallSize(false);
            actionSheet = new AvatarChoicePopup(this, avatarClickListener, "");
            actionSheet.showAtLocation(findViewById(R.id.rlmain),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        statsTracker.logAction(5, 1, 1);
    }

    @OnClick(R.id.avatar_img)
    public void openEditInfo() {
        // Editing opens only on the own page. The extras carry userInfo, which is null before the
        // first page arrives, and targetUserId, which is null or empty here.
        if (targetUserId == null || TextUtils.isEmpty(targetUserId)) { //自己的userId为空
            Intent intent = new Intent(this, EditInformationActivity.class);
            intent.putExtra("user", userInfo);
            intent.putExtra("userId", targetUserId);
            startActivity(intent);
        }
        statsTracker.logAction(5, 2, 1);
    }

    /**
     * 跳转聊天
     */
    @OnClick(R.id.iv_msg)
    public void onPrivateMsgClick() {
        // The stored token, not a user id, decides whether the user is logged in. An empty token
        // opens the login prompt of type 2.
        String userId = ConnectivityUtils.getToken(getApplication());
        if (TextUtils.isEmpty(userId)) {
            requireLogin("登录后方可发私信 ", 2);
        } else {
            openChat();
        }
    }

    /**
     * 关注or取消关注
     */
    @OnClick(R.id.iv_attention)
    public void onAttentionClick() {
        if (TextUtils.isEmpty(ConnectivityUtils.getToken(getApplication()))) {
            requireLogin("登录后方可关注 ", 1);
        } else {
            changeAttention();
        }
    }

    private void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        // Extras are added when targetUserId is empty, or when it is non-empty and not the literal
        // text "userId". Otherwise ChatActivity starts without them.
        if (TextUtils.isEmpty(targetUserId) || (!TextUtils.isEmpty(targetUserId) && !targetUserId.equals("userId"))) {
            intent.putExtra("targetUserId", targetUserId);
            intent.putExtra("targetUserName", userInfo == null ? "" : userInfo.getNickname());

            if (bindUserInfo(userInfo) != null) {
                intent.putExtra("url", bindUserInfo(userInfo));
            }
        }
        startActivity(intent);
    }

    /**
     * 关注or取消关注
     */

    private void changeAttention() {
        // Derives the request state from the loaded follow flag. The request is sent only for
        // another user's page with userInfo loaded, since state is 0 otherwise. The UI is not
        // changed here; updateAttentionState flips the icon and flag.
        if (!NetworkUtils.isConnected(getApplication())) {
            ToastHelper.show(getApplication(), R.drawable.sad, getString(R.string.net_err));
        } else {
            int state;

            if (userInfo != null) {
                if (userInfo.isFollowed()) {
                    state = 2;//已关注
                } else {
                    state = 1;//未关注
                }
            } else {
                state = 0;//初始化状态
            }
            if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) {
                if (state > 0) {
                    userRequest.requestFollow(targetUserId, state);
                }
            }
        }
    }

    /**
     * 跳转关注列表
     */
    @OnClick(R.id.ll_attention)
    public void onAttentionListClick() {
        // The saved attention number is first reset to 0. For another user it is overwritten with
        // the launching intent's "attentionNum" extra, default 0, and the list starts normally.
        // The own page starts for result with code 2. "attentionfansnum" and "attentionFansNum"
        // are distinct extras because keys are case sensitive.
        Intent intent = new Intent(getApplication(), AttentionFansListActivity.class);
        intent.putExtra("attentionfansnum", userInfo == null ? 0 : userInfo.getAttentionCount());
        ConnectivityUtils.saveAttentionNum(getApplication(), 0);
        intent.putExtra("type", 1);
        intent.putExtra("userId", targetUserId);
        intent.putExtra("nickname", userInfo == null ? "" : userInfo.getNickname());
        if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) {
            int attentionNum = getIntent().getIntExtra("attentionNum", 0);
            ConnectivityUtils.saveAttentionNum(getApplication(), attentionNum);
            startActivity(intent);
        } else {
            intent.putExtra("attentionFansNum", userInfo == null ? 0 : userInfo.getAttentionCount());
            startActivityForResult(intent, 2);
        }
        statsTracker.logAction(5, 6, 1);
    }

    /**
     * 跳转发表观点列表
     */
    @OnClick(R.id.ll_viewpoint)
    public void onViewpointClick() {
        Intent intent = new Intent(getApplication(), ViewpointListActivity.class);
        intent.putExtra("mViewPointNum", userInfo == null ? 0 : userInfo.getViewpointCount());
        // isShow is true only for a loaded userType 1 user.
        boolean viewPointOpen = userInfo != null && userInfo.getUserType() == 1;
        intent.putExtra("userId", targetUserId);
        intent.putExtra("nickname", userInfo == null ? "" : userInfo.getNickname());
        intent.putExtra("isShow", viewPointOpen);
        intent.putExtra("user", userInfo);
        startActivity(intent);
        statsTracker.logAction(5, 5, 1);
    }

    /**
     * 跳转粉丝列表
     */
    @OnClick(R.id.ll_fans)
    public void onFansClick() {
        // Mirrors onAttentionListClick with type 2 and request code 3. The lowercase key carries
        // the fans count, while "attentionFansNum" carries the attention count. For another user
        // the saved number again comes from the intent's "attentionNum" extra.
        Intent intent = new Intent(getApplication(), AttentionFansListActivity.class);
        intent.putExtra("attentionfansnum", userInfo == null ? 0 : userInfo.getFansCount());
        ConnectivityUtils.saveAttentionNum(getApplication(), 0);
        intent.putExtra("type", 2);
        intent.putExtra("userId", targetUserId);
        intent.putExtra("nickname", userInfo == null ? "" : userInfo.getNickname());
        intent.putExtra("attentionFansNum", userInfo == null ? 0 : userInfo.getAttentionCount());
        if (targetUserId != null && !TextUtils.isEmpty(targetUserId)) {
            int fansNum = getIntent().getIntExtra("attentionNum", 0);
            ConnectivityUtils.saveAttentionNum(getApplication(), fansNum);
            startActivity(intent);
        } else {
            intent.putExtra("attentionFansNum", userInfo == null ? 0 : userInfo.getAttentionCount());
            startActivityForResult(intent, 3);
        }
        statsTracker.logAction(5, 7, 1);
    }


    /**
     * Requires a loaded userInfo. It flips the follow flag and shows the opposite icon; a followed
     * user ends unfollowed with icon_user_attention.
     */
    public void updateAttentionState() {
        if (userInfo.isFollowed()) {
            ivAttention.setImageResource(R.drawable.icon_user_attention);
            userInfo.setFollowed(false);
        } else {
            ivAttention.setImageResource(R.drawable.icon_user_unattention);
            userInfo.setFollowed(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1 with data changes anything: it copies the returned nickname into both labels
        // and into userInfo, which must be loaded. Codes 2 and 3 are accepted without action.
        // super runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String nickname = data.getStringExtra("nickname");
                        tvName.setText(nickname);
                        userInfo.setNickname(nickname);
                        tvTitle.setText(nickname);
                    }
                    break;
                case 2://刚从AttentionFansListActivity返回 关注列表
                    break;
                case 3://刚从AttentionFansListActivity返回 粉丝列表
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Updates the name label and userInfo but not the toolbar title. userInfo must already be
     * loaded.
     */
    public void onEventMainThread(UpdateUserResult result) {
        if (result.isSuccess()) {
            tvName.setText(result.getNickname());
            userInfo.setNickname((result.getNickname()));
        }
    }

    public void onEventMainThread(UserLoginResult event) {
        if (event.isSuccess()) {
            // userInfo must be loaded. The avatar reloads with the event's URL even when it is
            // null.
            userInfo.setAvatarUrl(event.getHeadUrl());
            ImageLoader.getInstance().displayImage(event.getHeadUrl(), avatarView, avatarOptions);
        }
    }


    /**
     * The counter changes only on the own page. For example, 4 plus a follow event gives 5. It is
     * a local count and is not re-fetched.
     */
    public void onEventMainThread(SuccessFlag event) {
        if (targetUserId == null || TextUtils.isEmpty(targetUserId)) {
            if (event.isFollowed()) {
                attentionCount++;
            } else {
                attentionCount--;
            }
            tvAttentionNum.setText(String.valueOf(attentionCount));
        }
    }

    public void onEventMainThread(CommentResponse event) {
        // Forwarded only while the share popup is showing. A failure toasts the message, or ""
        // when there is none.
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.onEventMainThread(event);
        }
        if (!event.isSuccess()) {
            if (event.getMessage() != null) {
                Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(ReplyResponse response) {
        if (response.isSuccess()) {
            // On success, the loading dialog is dismissed before the reply popup itself. Either
            // may already be gone.
            if (commentPopup != null) {
                if (commentPopup.loadingDialog != null
                        && commentPopup.loadingDialog.isShowing()) {
                    commentPopup.loadingDialog.dismiss();
                }
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
            }
        } else {
            ToastHelper.show(getApplication(), 0, "");
        }
    }

    public void onEventMainThread(SignatureResponse signatureResponse) {
        if (signatureResponse.isSuccess()) {
            mSignatureTv.setText(signatureResponse.getSignature());
            userInfo.setSignature(signatureResponse.getSignature());
        }
    }

    public void onEventMainThread(ValueHolder valueHolder) {
        // userInfo must be loaded before this event arrives.
        userInfo.setHeadviewUrl(valueHolder.getValue());
        ImageLoader.getInstance().displayImage(valueHolder.getValue(), plainAvatarView, headviewOptions);

    }

    public void onEventMainThread(OperationResponse response) {
        if (response.isSuccess()) {
            ToastHelper.show(this, R.drawable.hook, "");
            // Requires the adapter to exist, meaning at least one non-empty page has been shown.
            userListAdapter.removeDeletedItem();

        } else {
            ToastHelper.show(this, response.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no events reach the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(UserCenterv6Activity.class.getName());
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void shareComment(final int v, int idx) {
        String content = "";
        // v is the id of the clicked text. tv_comment takes the item's own content and tv_rcomment
        // the replied-to comment. Any other id shares "" as content.
        switch (v) {
            case R.id.tv_comment:
                content = ((MessageItem) comments.get(idx)).getContent();
                break;
            case R.id.tv_rcomment:
                content = ((MessageItem) comments.get(idx)).getReplyCommentInfo().getContent();
                break;
        }
        NewsItem shareItem = ((MessageItem) comments.get(idx)).getNews();//把观点内容传到ShareInfo里面去了。
        // The share SDK is initialised on every call, before the share view opens.
        ShareSDK.initSDK(UserCenterv6Activity.this);
        ShareInfo.showNewsShare(this, shareItem, content);
    }

    public void copyComment(final int v, int idx) {
        String content = null;
        // Any other id leaves content null.
        switch (v) {
            case R.id.tv_comment:
                content = ((MessageItem) comments.get(idx)).getContent();
                break;
            case R.id.tv_rcomment:
                content = ((MessageItem) comments.get(idx)).getReplyCommentInfo().getContent();
                break;
        }
        ClipboardManager myClipboard;
        // Any exception from the service lookup, cast or setText is turned into a plain toast
        // instead of propagating.
        try {
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            myClipboard.setText(content);
            ToastHelper.show(UserCenterv6Activity.this, "内容复制成功" + content);
        } catch (Exception e) {
            ToastHelper.show(UserCenterv6Activity.this, "");
        }
    }

    /**
     * Kept as fields so the CommentResponse and ReplyResponse handlers can reach the popup
     * currently open.
     */
    private CommentSharePopup inputPopup;
    private CommentPopupWindow commentPopup;

    public void replyComment(final int v, int idx) {
        // Item types 11 to 14 reply through CommentPopupWindow, keyed by the item's note id and
        // title. All other types reply through CommentSharePopup, built around the item's news.
        final int cType = ((MessageItem) comments.get(idx)).getType(); // 按条目类型选择回复窗口
        if (cType == 11 || cType == 12 || cType == 13 || cType == 14) {
            CommentListResponse ct = new CommentListResponse(((MessageItem) comments.get(idx)).getNoteId(), ((MessageItem) comments.get(idx)).getTitle());
            Comment parent = null;
            switch (v) {
                case R.id.tv_comment:
                    parent = new Comment();
                    parent.setCommentId(((MessageItem) comments.get(idx)).getCommentId());
                    UserInfo2 replyer = new UserInfo2();
                    replyer.setUserId(userInfo.getUserId());
                    replyer.setNickname(userInfo.getNickname());
                    replyer.setUserType(userInfo.getUserType());
                    parent.setContentSpan(new StyledText(((MessageItem) comments.get(idx)).getContent()));//被回复人
                    break;
                case R.id.tv_rcomment:
                    parent = new Comment();
                    parent.setCommentId(((MessageItem) comments.get(idx)).getReplyCommentInfo().getCommentId());
                    parent.setContentSpan(new StyledText(((MessageItem) comments.get(idx)).getReplyCommentInfo().getContent()));
                    replyer = new UserInfo2();
                    replyer.setUserId(((MessageItem) comments.get(idx)).getReplyCommentInfo().getUserId());
                    replyer.setNickname(((MessageItem) comments.get(idx)).getReplyCommentInfo().getNickname());
                    break;
            }
            SpannableString htext = new SpannableString("");
            // A parent without a comment id cannot be replied to. The user is toasted and no popup
            // is created.
            if (TextUtils.isEmpty(parent.getCommentId())) {
                ToastHelper.show(getApplication(), 0, getResources().getString(R.string.cantreply));
                return;
            }
            commentPopup = new CommentPopupWindow(UserCenterv6Activity.this, ct, htext, parent);

            // The popup takes focus and resizes for the keyboard, and touches outside it are not
            // treated as dismissals. It opens at the bottom of ll_comment, after which the soft
            // keyboard is toggled.
            commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentPopup.setFocusable(true);
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
            commentPopup.setOutsideTouchable(false);
            commentPopup
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            commentPopup
                    .showAtLocation(this.findViewById(R.id.ll_comment),
                            Gravity.BOTTOM, 0, 0);
            ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            NewsItem shareItem = ((MessageItem) comments.get(idx)).getNews();
            Comment2 ainfo = null;
            switch (v) {
                case R.id.tv_comment:
                    ainfo = new Comment2();
                    ainfo.setCommentId(((MessageItem) comments.get(idx)).getCommentId());
                    UserInfo2 replyer = new UserInfo2();
                    replyer.setUserId(userInfo.getUserId());
                    replyer.setNickname(userInfo.getNickname());
                    replyer.setUserType(userInfo.getUserType());
                    ainfo.setUser(replyer);//评论者
                    ainfo.setSpannedContent(new SpannableText(((MessageItem) comments.get(idx)).getContent()));//被回复人
                    break;
                case R.id.tv_rcomment:
                    ainfo = new Comment2();
                    ainfo.setCommentId(((MessageItem) comments.get(idx)).getReplyCommentInfo().getCommentId());
                    ainfo.setSpannedContent(new SpannableText(((MessageItem) comments.get(idx)).getReplyCommentInfo().getContent()));//被回复人
                    replyer = new UserInfo2();
                    replyer.setUserId(((MessageItem) comments.get(idx)).getReplyCommentInfo().getUserId());
                    replyer.setNickname(((MessageItem) comments.get(idx)).getReplyCommentInfo().getNickname());
                    ainfo.setUser(replyer);
                    break;
            }
            SpannableString htext = new SpannableString("");
            // Same guard as the first branch: an empty comment id toasts and returns before the
            // popup is built.
            if (TextUtils.isEmpty(ainfo.getCommentId())) {
                ToastHelper.show(getApplication(), 0, getResources().getString(R.string.cantreply));
                return;
            }
            inputPopup = new CommentSharePopup(UserCenterv6Activity.this, shareItem, htext, ainfo);

            inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            inputPopup.setFocusable(true);
            inputPopup.setBackgroundDrawable(new BitmapDrawable());
            inputPopup.setOutsideTouchable(false);
            inputPopup
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputPopup
                    .showAtLocation(this.findViewById(R.id.ll_comment),
                            Gravity.BOTTOM, 0, 0);
            ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requireLogin(String prompt, int reqType) {

        // Both prompt types open the same dialog, whose confirm starts LoginActivity with "from"
        // set to "UserCenterActivity". They differ only in the Context used for the Intent. Cancel
        // does nothing, and any other reqType shows no dialog.
        switch (reqType) {
            case 1:
                // attention
                DialogUtils.showDialog(this, prompt, "", "", new DialogCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        intent.putExtra("from", "UserCenterActivity");
                        startActivity(intent);
                    }

                });
                break;
            case 2:
                // priv msg
                DialogUtils.showDialog(this, prompt, "", "", new DialogCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(UserCenterv6Activity.this, LoginActivity.class);
                        intent.putExtra("from", "UserCenterActivity");
                        startActivity(intent);
                    }

                });
                break;
        }
    }

}
