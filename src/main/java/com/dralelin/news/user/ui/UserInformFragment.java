/*
 * Runs the user panel inside NewsHomeActivity: a header showing either a logged-out layout with
 * login and register buttons or the avatar, nickname, channel badge and points, above two tabs,
 * private messages and collections, held as children 0 and 1 of a ViewSwitcher. onCreateView binds
 * views and registers with EventBus and a message receiver. onViewCreated calls refreshUserState,
 * which builds the tabs when a user id exists and either restores lists from the static savedState
 * bundle or requests them. applyListData turns a MessageResult into lists, icons, red dots and
 * more buttons. onDestroyView undoes the registrations.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.keepalive.connection.library.event.UserInfoChangedEvent;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.config.TextSizes;
import com.dralelin.news.common.event.TextHolder;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.MessageResult;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.BitmapUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.FontSizePopup;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;
import com.dralelin.news.news.ui.NewsHomeActivity;
import com.dralelin.news.news.ui.SettingActivity;
import com.dralelin.news.news.ui.VideoActivity;
import com.dralelin.news.receiver.AllMesageReceiver;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.adapter.CollectInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the ButterKnife-bound handler onSettingClick, the fragment is itself the click, touch,
 * list-item and reload listener for views it wires up by hand.
 */
public class UserInformFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, ReloadListener {
    /**
     * Remembers which tab was last chosen; because it is static, a recreated fragment reopens on
     * the same tab. showInformTab sets it true and showCollectTab false. refreshUserState and
     * applyListData read it to decide which tab to show and which one to mark read.
     */
    private static boolean informTabSelected = true;
    /**
     * 用户头像
     **/
    @InjectView(R.id.avatar_img)
    CircleImageView mAvatarImg;
    /**
     * 频道标识背景
     **/
    @InjectView(R.id.channel_img_bg)
    ImageView mChannelImgBg;
    /**
     * 频道标识
     **/
    @InjectView(R.id.channel_img)
    ImageView mChannelImg;
    /**
     * 用户昵称
     **/
    @InjectView(R.id.nickname_tv)
    TextView mNicknameTv;
    /**
     * 积分数
     **/
    @InjectView(R.id.channel_name_tv)
    TextView mChannelNameTv;
    /**
     * 积分商城
     **/
    @InjectView(R.id.go_awardBn)
    Button mGoAwardBn;
    // 消息tab切换
    @InjectView(R.id.content_and_collect_switch)
    ViewSwitcher mViewSwitch;
    // 私信接收
    @InjectView(R.id.inform_btn_lay)
    RelativeLayout informBtnLay;
    /**
     * Private-message tab icon; showInformTab and showCollectTab swap it between the selected and
     * plain drawables, each with a night variant.
     */
    @InjectView(R.id.inform_img)
    ImageView mInformImg;
    /**
     * Red dot for unread private messages; when it is visible, showing the message tab hides it
     * and calls markInformRead with type 1.
     */
    @InjectView(R.id.inform_new_img)
    ImageView mInformNewImg;
    // 收藏接收
    @InjectView(R.id.collect_btn_lay)
    RelativeLayout collectBtnLay;
    /**
     * Collection tab icon, swapped together with mInformImg so that one of the two always shows as
     * selected.
     */
    @InjectView(R.id.collect_img)
    ImageView mCollectImg;
    /**
     * Red dot for collections; applyListData shows it when the result reports new collections, and
     * showCollectTab clears it and calls markInformRead with type 2.
     */
    @InjectView(R.id.collect_new_img)
    ImageView mCollectNewImg;
    /**
     * The login and register buttons open LoginActivity and RegisterActivity through
     * onSettingClick.
     */
    @InjectView(R.id.login_btn)
    Button loginBtn;
    @InjectView(R.id.register_btn)
    Button registerBtn;

    // 未读消息数
    @InjectView(R.id.tv_unread_change)
    TextView tv_unread_change;
    // 第一条私信的时间
    private String informFirstTime;
    // 第一条收藏的时间
    private String collectFirstTime;
    /**
     * Progress and error view of the tab area, found in initTabViews. It stays null until the tab
     * views are built, and refreshUserState uses that null to decide whether to build them.
     */
    LoadTipsView loadTipsView;
    // 私信接收相关
    private RelativeLayout informContentLay;
    /**
     * These tab widgets are not annotated, so initTabViews looks them up in the two inflated child
     * layouts. They all stay null until it runs, and the tab methods assume it has.
     */
    private ImageView informTipsImg;
    private ListView informListView;
    private Button informMoreBtn;
    // 收藏接收相关
    private RelativeLayout collectContentLay;
    private ListView collectListView;
    private Button collectMoreBtn;
    private ImageView collectTipsImg;
    /**
     * Font-size icon; its drawable reflects the stored size, and its screen position places the
     * font popup.
     */
    @InjectView(R.id.set_font_size)
    ImageView mSetFontSize;
    /**
     * Collection tab layout inflated in initTabViews; informContentView below is its
     * private-message counterpart.
     */
    private View collectView;
    // view/content
    private View informContentView;
    /**
     * Both adapters are created on the first non-empty list and then reused through setData. Each
     * is handed the fragment's own item list, so positions in onItemClick match the rows.
     */
    private CollectInfoAdapter informAdapter;
    private CollectInfoAdapter collectAdapter;
    @InjectView(R.id.set_img)
    ImageView setImg;
    @InjectView(R.id.set_night)
    ImageView mSetNight;

    @InjectView(R.id.inform_login_lay)
    RelativeLayout mInformLoginLay;
    @InjectView(R.id.inform_no_login_lay)
    RelativeLayout mInformNoLoginLay;

    /**
     * Issues the message load and the mark-read calls.
     */
    private UserRequester userRequester;
    /**
     * Sends click counts; onSettingClick recreates it if it is null before each count.
     */
    private NewsApi newsApi;
    /**
     * Created in initViews for each new view and unregistered in onDestroyView.
     */
    private AllMesageReceiver messageReceiver;
    Handler handler;
    /**
     * Display options for avatar loads, built in onViewCreated.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * Static bundle shared by every instance. onDestroy writes both lists and the two first-time
     * strings into it, and refreshUserState restores from it once and then nulls the list entries.
     */
    private static Bundle savedState = new Bundle();
    /**
     * Keys for the two lists; the first-time strings use the literal keys mInformFirstTime and
     * mCollectFirstTime instead.
     */
    private static String collectSaveKey = "save_collect";
    private static String informSaveKey = "save_info";
    /**
     * Lists actually shown, never longer than pageSize. applyListData clears and refills these
     * same instances rather than replacing them, which keeps the adapters pointing at current
     * data.
     */
    private ArrayList collectItems;
    private ArrayList informItems;
    public FontSizePopup fontSizePopup;
    /**
     * Rebuilt for each popup; holds the two sizes other than the current one.
     */
    private List fontSizeOptions;

    /**
     * Maximum number of items copied into each tab list, computed in initTabViews from the screen
     * width.
     */
    private int pageSize;

    /**
     * Kept so refreshUserState can build the tab views on this same layout when a user id appears
     * after the view was created.
     */
    private View rootView;

    /**
     * X position of the last ACTION_DOWN, compared against the ACTION_UP position in onTouch.
     */
    private int touchDownX;

    /**
     * Creates both requesters before initViews and registers for EventBus last, so the
     * onEventMainThread handlers start receiving only once the views are bound; onDestroyView
     * unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.user_inform_layout, container,
                false);
        newsApi = new NewsApi(getActivity(), null);
        userRequester = new UserRequester(getActivity(), handler);
        initViews(rootView);//初始View，注入fragment控件
        de.greenrobot.event.EventBus.getDefault().register(this);//注册EventBus监听
        return rootView;
    }

    /**
     * Binds fields, registers the receiver, sets the font and night icons from saved settings, and
     * builds the tab views only when a user id is stored.
     */
    private void initViews(View view) {
        ButterKnife.inject(this, view);
        // 推送消息接收
        messageReceiver = new AllMesageReceiver(getActivity(), handler);
        initMessageReceiver();

        //更改字体大小
        int fontSize = SettingsPrefs.getFontSize(getActivity(),
                TextSizes.textSizeMedium);//开始无存储字体大小，默认为medium
        // resolveAttribute with resolveRefs true yields the drawable the current theme maps the
        // attribute to, so the icon follows the day or night theme. Small maps to ic_small, medium
        // to ic_middle, and any other stored size to ic_big.
        TypedValue tv = new TypedValue();
        if (fontSize == TextSizes.textSizeSmall) {
            getActivity().getTheme().resolveAttribute(R.attr.ic_small, tv, true);
            mSetFontSize.setImageDrawable(getResources().getDrawable(tv.resourceId));// 字体大小
        } else if (fontSize == TextSizes.textSizeMedium) {
            getActivity().getTheme().resolveAttribute(R.attr.ic_middle, tv, true);
            mSetFontSize.setImageDrawable(getResources().getDrawable(tv.resourceId));
        } else {
            getActivity().getTheme().resolveAttribute(R.attr.ic_big, tv, true);
            mSetFontSize.setImageDrawable(getResources().getDrawable(tv.resourceId));
        }
        view.findViewById(R.id.set_night_lay);

        //更改日夜模式图片
        if (SettingsPrefs.isNightMode(getActivity())) {
            // The icon shows the mode a tap switches to: sun while in night mode, moon in day
            // mode.
            mSetNight.setImageDrawable(getResources().getDrawable(R.drawable.ic_sun));//白天图标
        } else {
            mSetNight.setImageDrawable(getResources().getDrawable(R.drawable.ic_moon));
        }

        //判断存有UserID时，初始化Tab控件
        String userId = SettingsPrefs.getUserId(getActivity());
        // Without a user id the tab area is left unbuilt; refreshUserState builds it once an id
        // appears.
        if (!TextUtils.isEmpty(userId)) { // 存有UserID时，初始化消息
            initTabViews(view);
        }
    }

    /**
     * Takes the current mode and stores its opposite, so true in night mode stores false, then has
     * the host rebuild its content so the new theme applies. The host must be a NewsHomeActivity
     * or the cast throws.
     */
    private void toggleNightMode(boolean isNight) {
        SettingsPrefs.setNightMode(getActivity(), !isNight); // 保存日夜模式
        ((NewsHomeActivity) getActivity()).recreateContent(); // 日夜切换
    }

    // Tab控件
    private void initTabViews(View v) {
        ButterKnife.inject(this, v);
        // Adding order fixes the child indices: inform content becomes 0 and collect content 1,
        // matching setDisplayedChild in showInformTab and showCollectTab.
        collectView = View.inflate(getActivity(), R.layout.user_infor_collect, null);
		informContentView = View.inflate(getActivity(), R.layout.user_info_content, null);
		mViewSwitch.addView(informContentView);//私信内容
		mViewSwitch.addView(collectView);//收藏内容
        loadTipsView = (LoadTipsView) v.findViewById(R.id.load_tips_view);
        loadTipsView.setBackground(R.drawable.bg_empty);

        // 私信tab
        informContentLay = (RelativeLayout) informContentView
                .findViewById(R.id.inform_content_lay);

        informTipsImg = (ImageView) informContentView.findViewById(R.id.inform_tips_img); //私信提示图片
        informListView = (ListView) informContentView.findViewById(R.id.inform_lv); //私信ListView
        informMoreBtn = (Button) informContentView.findViewById(R.id.inform_more_btn);

        // 收藏tab
        collectContentLay = (RelativeLayout) collectView
                .findViewById(R.id.collect_content_lay);
        collectTipsImg = (ImageView) collectView.findViewById(R.id.collect_tips_img);
        collectListView = (ListView) collectView.findViewById(R.id.collect_lv);
        collectMoreBtn = (Button) collectView.findViewById(R.id.collect_more_btn);

        informListView.setOnItemClickListener(this);//私信ListView
        collectListView.setOnItemClickListener(this);//收藏ListView

        informMoreBtn.setOnClickListener(this);//更多私信
        collectMoreBtn.setOnClickListener(this);

		// All tab content starts hidden until applyListData or a tab method decides what to show.
		informTipsImg.setVisibility(View.GONE);
		informContentLay.setVisibility(View.GONE);
		collectContentLay.setVisibility(View.GONE);
		collectTipsImg.setVisibility(View.GONE);

        loadTipsView.setOnReloadDataListener(new UserInformReloadListener(
                this));

        // pageSize is the number of head-sized items that fit across the screen, minus five. A
        // width of 1080 with items of 90 gives 12 - 5 = 7. When fewer than six fit, it drops to
        // zero or below, and applyListData then copies no items.
        int screenWidth = NetworkUtils.getScreenWidth(getActivity());
        int itemWidth = (int) getActivity().getResources().getDimension(
                R.dimen.user_head_w_h);
        pageSize = screenWidth / itemWidth - 5;
    }

    /**
     * 刷新用户状态
     */
    void refreshUserState() {
        // Chooses among three paths. No user id shows the logged-out header. A user with the tabs
        // already built and isLoadInform false only refreshes the header. Otherwise the tabs are
        // built if needed, the header is refreshed, and the lists are either restored from
        // savedState or requested again.
        String userId = SettingsPrefs.getUserId(getActivity());
        // The host's user button is shown here and hidden again by refreshUserInfo once a user is
        // present.
        if (TextUtils.isEmpty(userId)) { // 没有UserID时显示未登录布局
            ((NewsHomeActivity) getActivity()).getRlUserbtn().setVisibility(View.VISIBLE);
            mInformNoLoginLay.setVisibility(View.VISIBLE);
            mInformLoginLay.setVisibility(View.GONE);
        } else {
            //有UserID时，设置头部内容
            mInformNoLoginLay.setVisibility(View.GONE);
            mInformLoginLay.setVisibility(View.VISIBLE);

            if (loadTipsView != null && !SettingsPrefs.isLoadInform(getActivity())) {
                refreshUserInfo();//刷新头像,用户名,积分数
            } else {//tab初始不存在或loadInform为true;
                if (loadTipsView == null) {//tab未被初始
                    initTabViews(rootView);
                }
                refreshUserInfo();//刷新头像,用户名,积分数
                if (hasSavedState()) {//有保存的列表数据
                    // The restored result is marked successful so applyListData takes its normal
                    // path; the string keys match those written in onDestroy.
                    MessageResult result = new MessageResult(true);
                    result.setCollectList(savedState.getSerializable(collectSaveKey));
                    result.setInfoList(savedState.getSerializable(informSaveKey));
                    result.setLastCollectId(savedState.getString("mCollectFirstTime"));
                    result.setLastInformId(savedState.getString("mInformFirstTime"));
                    applyListData(result); //为两个Tab赋Data
                    // Nulling the list entries makes hasSavedState false afterwards, so restoring
                    // happens once and later calls load fresh data; the first-time strings are
                    // left in place.
                    savedState.putSerializable(collectSaveKey, null);
                    savedState.putSerializable(informSaveKey, null);
                } else {
                    // Shows progress and requests data, then opens whichever tab was last
                    // selected.
                    resetLoadState(true);//获得数据
                    if (informTabSelected) {
                        showInformTab();
                    } else {
                        showCollectTab();
                    }
                }
            }
        }
    }

    /**
     * 显示字体选择弹框
     */
    private void showFontSizePopup(View mFontView) {
        // Starts with big, medium and small labels and removes the current size, so the popup
        // offers only the other two; a stored medium size leaves 大 and 小.
        fontSizeOptions = new ArrayList();
        fontSizeOptions.add("大");
        fontSizeOptions.add("中");
        fontSizeOptions.add("小");
        int fontSize = SettingsPrefs.getFontSize(getActivity(),
                TextSizes.textSizeMedium);
        if (fontSize == TextSizes.textSizeSmall) {
            fontSizeOptions.remove("小");
        } else if (fontSize == TextSizes.textSizeMedium) {
            fontSizeOptions.remove("中");
        } else {
            fontSizeOptions.remove("大");
        }
        // A 120 by 120 popup tied to the font icon, listing the remaining options.
        fontSizePopup = new FontSizePopup(getActivity(), mSetFontSize, 120,
                120, fontSizeOptions, false);
        fontSizePopup.setBackgroundDrawable(new BitmapDrawable());
        fontSizePopup.setOutsideTouchable(true);
        int[] position = new int[2];
        // The popup is placed at the icon's screen x and two icon heights above its top, so an
        // icon at y 800 with height 60 puts it at y 680. A FontSizeSelectListener built with this
        // fragment is passed as the callback.
        mSetFontSize.getLocationOnScreen(position); // 获得imageview的XY坐标
        fontSizePopup.showAt(mFontView, 0, position[0], position[1]
                - mSetFontSize.getHeight() * 2, new FontSizeSelectListener(this));
    }

    /**
     * 展示私信Tab
     */
    private void showInformContent() {
        // Shows the inform widgets and hides the collect ones; applyListData calls it just before
        // showInformTab, which may change these again.
        informTipsImg.setVisibility(View.VISIBLE);
        informContentLay.setVisibility(View.VISIBLE);
        collectTipsImg.setVisibility(View.GONE);
        collectContentLay.setVisibility(View.GONE);
    }

    /**
     * 展示收藏Tab
     */
    private void showCollectContent() {
        // Hides the inform widgets; the collect widgets are made visible only while mInformImg is
        // bound.
        informTipsImg.setVisibility(View.GONE);
        informContentLay.setVisibility(View.GONE);
        if (mInformImg != null) {
            collectTipsImg.setVisibility(View.VISIBLE);
            collectContentLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新用户信息
     */
    void refreshUserInfo() {
        // Does nothing when the session has no user. Otherwise it fills the header from UserInfo2
        // and mirrors the avatar onto the host's user button.
        UserInfo2 userInfo = UserSession.getUser(getActivity());
        if (userInfo != null) {
            // 显示频道标识
            if (userInfo.getUserType() == 1 && userInfo.getLevel() != null) { // 1代表自媒体用户
                mChannelNameTv.setVisibility(View.VISIBLE);
                mChannelImg.setVisibility(View.VISIBLE);
                mChannelImgBg.setVisibility(View.VISIBLE);

                ChannelInfo mChannel = userInfo.getLevel();
                if (mChannel != null) {
                    ImageLoader.getInstance().displayImage(
                            "assets://" + mChannel.getChannelType() + "_v.png",
                            mChannelImg);
                    String ccolor = mChannel.getChannelColor();
                    Bitmap bitmap = BitmapUtils.colorizeBitmap(getActivity(), ccolor,
                            R.color.bg_user_inform, R.drawable.bg_channel);
                    mChannelImgBg.setImageBitmap(bitmap);
                }
            } else {
                mChannelImg.setVisibility(View.GONE);
                mChannelImgBg.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), mAvatarImg,
                    avatarOptions);
            ImageView mUserBtn = (ImageView) ((NewsHomeActivity) getActivity()).getNewsUserButton();
            ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), mUserBtn, avatarOptions);
            ((NewsHomeActivity) getActivity()).getRlUserbtn().setVisibility(View.GONE);
            NewsApplication.getInstance().setSessionKey(
                    userInfo.getHeadUrl());

            // An empty nickname shows the placeholder 求昵称.
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                mNicknameTv.setText("求昵称");
            } else {
                mNicknameTv.setText(userInfo.getNickname());
            }
            // The points label is shown for every user, so it stays visible even when the badge
            // branch hid the image views.
            mChannelNameTv.setVisibility(View.VISIBLE);
            // 修改设置为初始积分数
            NewsApplication.getInstance().setDisplayMode(userInfo.getIntegral());
            // Points go through the application's setDisplayMode and are read back with
            // getDisplayMode, the same source that onResume and the UserInfoChangedEvent handler
            // use; an integral of 120 gives the text 120积分.
            mChannelNameTv.setText(NewsApplication.getInstance().getDisplayMode() + "积分");
        }
    }

    /**
     * 注册登出消息接收器
     */
    private void registerOutLoginReceiver() {
        // Adds the logout action with its code to the receiver; this must happen before register
        // in initMessageReceiver.
        messageReceiver.addAction(
                "com.dralelin.news.news.ui.setingActivity.outlogin",
                900002);
    }

    /**
     * Actions are added before register() is called. The receiver is unregistered in onDestroyView.
     */
    private void initMessageReceiver() {
        // 登出通知
        registerOutLoginReceiver();

        // 注册
        messageReceiver.register();
    }

    /**
     * Handles the header and tab buttons that ButterKnife routes here. Counted clicks call
     * reportClick with fixed codes, recreating newsApi first if it is null.
     */
    @OnClick({
            R.id.avatar_img, R.id.nickname_tv, R.id.go_awardBn, R.id.set_night, R.id.set_font_size,
            R.id.set_img, R.id.inform_btn_lay, R.id.collect_btn_lay, R.id.register_btn, R.id.login_btn
    })
    public void onSettingClick(View v) {
        switch (v.getId()) {
            case R.id.collect_btn_lay:
                // 计数
                if (newsApi == null) {
                    newsApi = new NewsApi(getActivity(), null);
                }
                newsApi.reportClick(3, 3, 1);
                // 处理
                showCollectTab();
                break;
            case R.id.inform_btn_lay:
                // 计数
                if (newsApi == null) {
                    newsApi = new NewsApi(getActivity(), null);
                }
                newsApi.reportClick(3, 2, 1);
                showInformTab();
                break;
            case R.id.avatar_img:
            case R.id.nickname_tv: // 昵称查看详情
                if (newsApi == null) {
                    newsApi = new NewsApi(getActivity(), null);
                }
                newsApi.reportClick(3, 1, 1);// 个人主页点击计数
                startActivity(new Intent(getActivity(), UserCenterv6Activity.class));
                break;
            case R.id.go_awardBn:
                startActivity(new Intent(getActivity(), IntegralStoreListActivity.class));
                break;
            case R.id.set_img:
                if (newsApi == null) {
                    newsApi = new NewsApi(getActivity(), null);
                }
                newsApi.reportClick(3, 5, 1);// 设置点击计数
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.set_night:
                // Passes the current mode; toggleNightMode stores the opposite.
                toggleNightMode(SettingsPrefs.isNightMode(getActivity()));
                break;
            case R.id.set_font_size:
                // The clicked icon becomes the parent view the popup is shown against.
                showFontSizePopup(v);

                break;
            case R.id.register_btn:
                Intent it9 = new Intent(getActivity(), RegisterActivity.class);
                startActivity(it9);
                break;
            case R.id.login_btn:
                Intent it10 = new Intent(getActivity(), LoginActivity.class);
                startActivity(it10);
                break;
            default:
                break;
        }
    }

    /**
     * 重新加载注入tab数据
     */
    public void resetLoadState(boolean showLoading) {
        // Does nothing without a stored user id. With showLoading true and the tabs built, it
        // shows progress and hides every tab widget before userRequester.loadInformData runs. With
        // showLoading false it only requests the data.
        String vairiable = SettingsPrefs.getUserId(NewsApplication.getInstance());
        if (!TextUtils.isEmpty(vairiable)) {
            if (showLoading) {
                if (loadTipsView != null) {//tab已被初始,在这一步开始加载
                    loadTipsView.showProgress();
                    informContentLay.setVisibility(View.GONE);
                    collectContentLay.setVisibility(View.GONE);
                    informTipsImg.setVisibility(View.GONE);
                    collectTipsImg.setVisibility(View.GONE);
                }
            }
            userRequester.loadInformData();//信息等数据注入
        }
    }


    /**
     * True only when both saved lists are non-null; getSerializable gives null for a missing
     * inform key, so a bundle holding only a collect list still returns false.
     */
    public boolean hasSavedState() {
        return savedState != null && savedState.containsKey(collectSaveKey) &&
                savedState.getSerializable(collectSaveKey) != null
                && savedState.getSerializable(informSaveKey) != null;
    }


    /**
     * Selects child 0, marks the inform icon as selected for the current mode and hides the
     * collect widgets. The rest runs only while the load view shows neither text nor progress.
     * Content shows when items exist; otherwise the empty tip appears only with a network. A
     * visible red dot is hidden and type 1 is marked read with informFirstTime.
     */
    public void showInformTab() {
        informTabSelected = true;
        mViewSwitch.setDisplayedChild(0);
        if (SettingsPrefs.isNightMode(getActivity())) {
            mInformImg.setImageResource(R.drawable.icon_msg_sel_night);
            mCollectImg
                    .setImageResource(R.drawable.icon_collection_night);
        } else {
            mInformImg.setImageResource(R.drawable.icon_msg_sel);
            mCollectImg.setImageResource(R.drawable.icon_collection);
        }
        collectTipsImg.setVisibility(View.GONE);
        collectContentLay.setVisibility(View.GONE);

        if (!loadTipsView.isTextShown()
                && !loadTipsView.isProgressShown()) {
            if (informItems != null && informItems.size() > 0) {
                informTipsImg.setVisibility(View.GONE);
                informContentLay.setVisibility(View.VISIBLE);
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    informTipsImg.setVisibility(View.VISIBLE);
                } else {
                    informTipsImg.setVisibility(View.GONE);
                }
                informContentLay.setVisibility(View.GONE);
            }
            if (mInformNewImg.getVisibility() == View.VISIBLE) {
                mInformNewImg.setVisibility(View.GONE);
                userRequester.markInformRead(informFirstTime, 1);
            }
        }
    }

    /**
     * Same pattern for child 1, but the content check is not gated on the load view. The empty tip
     * is shown only with a network and no error text, and a visible red dot is cleared and type 2
     * marked read with collectFirstTime.
     */
    public void showCollectTab() {
        informTabSelected = false;
        mViewSwitch.setDisplayedChild(1);
        if (SettingsPrefs.isNightMode(getActivity())) {
            mInformImg
                    .setImageResource(R.drawable.icon_msg_night);
            mCollectImg
                    .setImageResource(R.drawable.icon_collection_sel_night);
        } else {
            mInformImg.setImageResource(R.drawable.icon_msg);
            mCollectImg.setImageResource(R.drawable.icon_collection_sel);
        }
        informTipsImg.setVisibility(View.GONE);
        informContentLay.setVisibility(View.GONE);
        if (collectItems != null && collectItems.size() > 0) {
            collectTipsImg.setVisibility(View.GONE);
            collectContentLay.setVisibility(View.VISIBLE);
        } else {
            // 没有收藏
            if (NetworkUtils.isNetworkAvailable(getActivity())
                    && !loadTipsView.isTextShown()) {
                collectTipsImg.setVisibility(View.VISIBLE);
            } else {
                collectTipsImg.setVisibility(View.GONE);
            }
            collectContentLay.setVisibility(View.GONE);

        }
        if (mCollectNewImg.getVisibility() == View.VISIBLE) {
            mCollectNewImg.setVisibility(View.GONE);
            userRequester.markInformRead(collectFirstTime, 2);
        }
    }

    /**
     * Hides both empty tips and the collect content and lets the load view show its text, which
     * also stops the inform branch of showInformTab from running.
     */
    public void showLoadError() {
        informTipsImg.setVisibility(View.GONE);
        collectTipsImg.setVisibility(View.GONE);
        collectContentLay.setVisibility(View.GONE);
        loadTipsView.showText();
    }

    /**
     * Handles four cases. Null shows the load error. Success fills both tabs. Failure with an
     * error message just shows the inform tab. Failure without one changes nothing.
     */
    void applyListData(MessageResult msgResult) {
        if (msgResult == null) {
            showLoadError();
        } else if (msgResult.isSuccess()) {//成功获得Inform信息和collect信息
            List informItemList = msgResult.getInfoList() == null ? null
                    : (List) msgResult.getInfoList();
            List collectItemList = msgResult
                    .getCollectList() == null ? null : (List) msgResult
                    .getCollectList();
            // 第一个私信的消息
            informFirstTime = msgResult.getLastInformId();
            // 第一个收藏消息
            collectFirstTime = msgResult.getLastCollectId();

            // informFirstTime and collectFirstTime, just taken from the result, are what
            // markInformRead receives here and later from the tab methods; both dots start hidden.
            mInformNewImg.setVisibility(View.GONE);
            mCollectNewImg.setVisibility(View.GONE);
            // Only the selected tab is marked read now; the other keeps its new state, and for
            // collections that state shows as the red dot below.
            if (informTabSelected && msgResult.isHasInform()) {
                userRequester.markInformRead(informFirstTime, 1);//标记为已读
            }

            if (!informTabSelected && msgResult.isHasCollect()) {
                userRequester
                        .markInformRead(collectFirstTime, 2);//标记为已读
            }

            // 显示第二个Tab的小红点提示
            if (msgResult.isHasCollect()) {
                mCollectNewImg.setVisibility(View.VISIBLE);
            }

            //没有更多且不满一页时隐藏更多按钮
            if (!msgResult.isHasMoreInform() && (informItemList == null || informItemList.size() < pageSize)) {
                // The more button is hidden only when no more items are reported and fewer than
                // pageSize arrived. With pageSize 7, five items and no more hides it; seven items
                // show it.
                informMoreBtn.setVisibility(View.GONE);
            } else {
                informMoreBtn.setVisibility(View.VISIBLE);
            }

            if (!msgResult.isHasMoreCollect() && (collectItemList == null || collectItemList.size() < pageSize)) {
                collectMoreBtn.setVisibility(View.GONE);
            } else {
                collectMoreBtn.setVisibility(View.VISIBLE);
            }

            // The tab method runs before the lists are refilled, so it judges visibility from the
            // previous data; the blocks below then set visibility for the selected tab from the
            // new lists.
            if (informTabSelected) {
                showInformContent(); //展示内容
                showInformTab(); // 展示私信tab
            } else {
                showCollectContent();
                showCollectTab(); //展示收藏tab
            }
            // Existing list instances are cleared rather than replaced, because the adapters hold
            // them.
            if (informItems == null) {
                informItems = new ArrayList();
            } else {
                informItems.clear();
            }
            if (collectItems == null) {
                collectItems = new ArrayList();
            } else {
                collectItems.clear();
            }

            if (informItemList != null && informItemList.size() > 0) {//私信列表不为空
                // Copies at most pageSize items, so receiving 10 with pageSize 7 keeps the first
                // 7.
                int maxCount = pageSize < informItemList.size() ? pageSize
                        : informItemList.size();
                for (int i = 0; i < maxCount; i++) {
                    informItems.add(informItemList.get(i));
                }
                if (informTabSelected) {
                    informTipsImg.setVisibility(View.GONE);
                    informContentLay.setVisibility(View.VISIBLE);
                }
                if (informAdapter == null) {
                    informAdapter = new CollectInfoAdapter(getActivity(),
                            informItems, 1);
                    informListView.setAdapter(informAdapter);
                } else {
                    informAdapter.setData(informItems);
                    informAdapter.notifyDataSetChanged();
                }
            } else {
                if (informTabSelected) {
                    informTipsImg.setVisibility(View.VISIBLE);
                    informContentLay.setVisibility(View.GONE);
                }
            }

            if (collectItemList != null && collectItemList.size() > 0) {//收藏列表不为空
                int maxCount = pageSize < collectItemList.size() ? pageSize
                        : collectItemList.size();
                for (int i = 0; i < maxCount; i++) {
                    collectItems.add(collectItemList.get(i));
                }
                if (!informTabSelected) {
                    collectTipsImg.setVisibility(View.GONE);
                    collectContentLay.setVisibility(View.VISIBLE);
                }
                if (collectAdapter == null) {
                    collectAdapter = new CollectInfoAdapter(getActivity(),
                            collectItems, 6);
                    collectListView.setAdapter(collectAdapter);
                } else {
                    collectAdapter.setData(collectItems);
                    collectAdapter.notifyDataSetChanged();
                }
            } else {
                if (!informTabSelected) {
                    collectTipsImg.setVisibility(View.VISIBLE);
                    collectContentLay.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(msgResult.getErrorMsg())) {
            showInformTab();
        }
    }

    /**
     * TextHolder carries an avatar URL, which is loaded into both the header and the host's user
     * button; a null holder or value is ignored.
     */
    public void onEventMainThread(TextHolder holder) {
        if (holder != null && holder.getValue() != null) {
            ImageView mUserBtn = (ImageView) ((NewsHomeActivity) getActivity()).getNewsUserButton();
            ImageLoader.getInstance().displayImage(holder.getValue(), mAvatarImg, avatarOptions);
            ImageLoader.getInstance().displayImage(holder.getValue(), mUserBtn, avatarOptions);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listening for touches on the root lets onTouch catch swipes.
        view.setOnTouchListener(this);

        refreshUserState(); // 刷新用户状态,包括是否需要登录,头像,用户名,积分数
        // Avatar options: a placeholder while loading, memory and disk caching, sampled scaling,
        // RGB_565 bitmaps, and clearing the view before each load.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returning true for every event claims the gesture, which is what lets ACTION_UP arrive after
     * ACTION_DOWN. A rightward move of more than 200 px, such as down at 100 and up at 350, asks
     * the host's sliding menu to show its content.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        {
            int x = (int) event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    int distance = x - touchDownX;
                    if (distance > 200) {
                        ((NewsHomeActivity) getActivity()).getSlidingMenu().showContent();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Opens the full list screens from the two more buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_more_btn:
                startActivity(new Intent(getActivity(), CollectListActivity.class));
                break;
            case R.id.inform_more_btn:
                startActivity(new Intent(getActivity(), InformListActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        // When logged in, redraws the points and nickname from the values held by the application.
        super.onResume();
        String userID = SettingsPrefs.getUserId(getActivity());
        if (!TextUtils.isEmpty(userID)) { //刷新积分和用户名
            mChannelNameTv.setText(NewsApplication.getInstance().getDisplayMode() + "积分");
            mNicknameTv.setText(NewsApplication.getInstance().getCurrentUser().getNickname());
        }
    }

    /**
     * Stores the current lists and first-time strings in the static bundle so a later instance's
     * refreshUserState can restore them without a reload.
     */
    @Override
    public void onDestroy() {
        // 保存列表数据，重建时恢复
        if (collectItems != null) {
            savedState.putSerializable(collectSaveKey, collectItems);
        }
        if (informItems != null) {
            savedState.putSerializable(informSaveKey, informItems);
        }
        mSetNight.getDrawable();
        savedState.putString("mInformFirstTime", informFirstTime);
        savedState.putString("mCollectFirstTime", collectFirstTime);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made from onCreateView and initViews, which run again for
        // each new view.
        messageReceiver.unregister();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 当点击了重新加载时 传递信息即可
     */
    @Override
    public void reloadData() {
        resetLoadState(true);
    }

    /**
     * Passes the event value to setSessionKey and redraws the points label from getDisplayMode.
     */
    public void onEventMainThread(UserInfoChangedEvent updateEvent) {
        NewsApplication.getInstance().setSessionKey(updateEvent.getValue());
        mChannelNameTv.setText(NewsApplication.getInstance().getDisplayMode() + "积分");
    }

    //未读消息数event
    public void onEventMainThread(UnreadCountEvent updateEvent) {
        // The label's tag holds the running total and must parse as an integer; the event count is
        // added to it. A tag of 2 and a count of 3 give 5 and the text 有5未读数, and 5 is stored
        // back. A total below 1 hides the label and leaves the tag as it was.
        int origin = Integer.parseInt(tv_unread_change.getTag()
                .toString());
        int count = updateEvent.getCount() + origin;
        // 查看是否打开slideMenu
        boolean status = ((NewsHomeActivity) getActivity()).getSlidingMenu().isSecondaryMenuShowing();
        // The host's dot is set visible only while the secondary menu is closed and something is
        // unread; this handler never hides it.
        if (status == false && count > 0) { // 没打开&&有新消息
            ((NewsHomeActivity) getActivity()).getIvHaspoint().setVisibility(View.VISIBLE);
        }

        if (count < 1) {
            tv_unread_change.setVisibility(View.GONE);

        } else {
            tv_unread_change.setVisibility(View.VISIBLE);
            tv_unread_change.setText("有" + String.valueOf(count)
                    + "未读数");
            tv_unread_change.setTag(count);// 记录
        }
    }


    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // Dispatches on which list was tapped; position indexes the item lists, which are the
        // adapters' own data.
        switch (adapter.getId()) {
            case R.id.inform_lv:
                MessageItem messageItem = (MessageItem) informItems
                        .get(position);
                if (messageItem == null) {
                    return;
                }
                // Info type 4 opens a chat with the other user, adding the head URL only when
                // present; every other type opens CommentActivity with the type, news and comment
                // id.
                if (messageItem.getInfoType() == 4) {
                    Intent chatIntent = new Intent(getActivity(),
                            ChatActivity.class);
                    if (null != messageItem.getHeadUrl()) {
                        chatIntent.putExtra("url", messageItem.getHeadUrl());
                    }
                    chatIntent.putExtra("targetUserId", messageItem.getTargetUserId());
                    chatIntent.putExtra("targetUserName", messageItem.getTargetUserName());
                    startActivity(chatIntent);
                } else {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("type", messageItem.getInfoType());
                    intent.putExtra("news", messageItem.getNewsInfo());
                    intent.putExtra("commentId", messageItem.getCommentId());
                    startActivity(intent);
                }
                break;
            case R.id.collect_lv:
                MessageItem collectItem = (MessageItem) collectItems
                        .get(position);
                if (collectItem == null) {
                    return;
                }
                // Collections open by news type: 1 opens NewsDetailActivity, 2 ImageActivity and 3
                // VideoActivity, and other types do nothing. Channel type 0 adds isHotDetail 1 for
                // the first two.
                switch (collectItem.getNewsInfo().getNewsType()) {
                    case 1:
                        Intent intent = new Intent(getActivity(),
                                NewsDetailActivity.class);
                        intent.putExtra(NewsItem.channelTypeKey, collectItem.getNewsInfo().getChannelType());
                        intent.putExtra(NewsItem.originalNewsIdKey, collectItem.getNewsInfo().getOriginalNewsId());
                        intent.putExtra(NewsItem.newsTypeKey, collectItem.getNewsInfo().getNewsType());
                        intent.putExtra(NewsItem.newsIdKey, collectItem.getNewsInfo().getNewsId());
                        if (collectItem.getNewsInfo().getChannelType() == 0) {
                            intent.putExtra("isHotDetail", "1");
                        }
                        intent.putExtra("news", collectItem.getNewsInfo());
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        Intent imageIntent = new Intent(getActivity(), ImageActivity.class);
                        imageIntent.putExtra("news", collectItem.getNewsInfo());
                        if (collectItem.getNewsInfo().getChannelType() == 0) {
                            imageIntent.putExtra("isHotDetail", "1");
                        }
                        // A negative request code means no result comes back, as with
                        // startActivity.
                        startActivityForResult(imageIntent, -1);
                        break;
                    case 3:
                        Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
                        videoIntent.putExtra(NewsItem.channelTypeKey, collectItem.getNewsInfo().getChannelType());
                        videoIntent.putExtra(NewsItem.newsTypeKey, collectItem.getNewsInfo().getNewsType());
                        videoIntent.putExtra(NewsItem.newsIdKey, collectItem.getNewsInfo().getNewsId());
                        videoIntent.putExtra("news", collectItem.getNewsInfo());
                        startActivity(videoIntent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
