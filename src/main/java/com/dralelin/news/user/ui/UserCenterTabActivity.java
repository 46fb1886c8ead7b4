/*
 * Shows a user profile: a header with avatar, nickname, channel badge and four counters, above
 * five list tabs that are fragments in R.id.tab_content, each tagged with its type number ("1"
 * attention, "2" fans, "4" dynamic, "5" viewpoint, "6" collect). An empty userId extra means the
 * viewer's own profile, which gets avatar, nickname and collect controls; a non-empty one means
 * another user, which gets follow and message buttons. onCreate wires the views and calls
 * fetchData, which asks UserRequester for the profile with this activity's handler. onInfoLoaded
 * then binds the header and opens the dynamic tab. EventBus events keep the own-profile counters
 * in step, and every reload restarts paging from cursor "-1".
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.SetAvatarBaseActivity;
import com.dralelin.news.common.event.FlagBean;
import com.dralelin.news.common.event.TextHolder;
import com.dralelin.news.common.event.ToggleFlag;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.DynamicResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.BitmapUtils;
import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.user.account.UserRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class UserCenterTabActivity extends SetAvatarBaseActivity implements View.OnClickListener, ReloadListener {

    private TextView dynamicName;
    private TextView viewpointName;
    private TextView collectName;
    private TextView attentionName;
    private TextView fansName;
    /**
     * Profile of the user being shown, replaced whenever a type-1 result arrives; it stays null
     * until the first successful load, so readers such as selectTab and openChat fall back to ""
     * or 0.
     */
    UserInfo2 user;
    private int position;
    private LinearLayout infoLayout;
    private LinearLayout dynamicSelect, viewpointSelect, collectSelect,
            attentionSelect, fansSelect;
    /**
     * Static switcher that showContent turns to child 1; it is assigned in onCreate after the
     * first fetchData call.
     */
    static ViewSwitcher refreshSwitch;
    /**
     * Counter values mirrored in the four number views, so the EventBus handlers can step them by
     * one without a new request.
     */
    private int viewpointNum, collectNum, attentionNum, fansNum;
    UserRequester loader;
    private RelativeLayout userInfoLayout;
    private DisplayImageOptions imageOptions;
    private CircleImageView avatarImg;
    private TextView nicknameTv;
    private Button specialistButton;
    private ImageView channelImgBg;
    private ImageView channelImg;
    private ImageView updateNicknameBtn;
    private ImageView publishViewpointImg;
    private TextView viewpointNumTv, collectNumTv, attentionNumTv, fansNumTv;
    private boolean pendingReload = false;
    private LinearLayout collectLayout;
    ImageView attentionBtn;
    /**
     * Accumulated list items from DynamicResult; a type-1 result clears the list before adding,
     * other types append.
     */
    private List items;
    /**
     * Index of the selected tab, using the same numbers as the fragment tags; 0 means no tab has
     * been selected yet, which onInfoLoaded treats like the dynamic tab.
     */
    private int currentTab = 0;
    private boolean dataLoading;
    private ImageView msgBtn;
    private ImageView myMsgBtn;
    /**
     * Set when the follow button is tapped and cleared again when result code 8 comes back.
     */
    private boolean followPending = false;
    /**
     * Paging cursor passed to findUserInfo; reloads reset it to "-1" so the request starts from
     * the first page.
     */
    public String cursor = "-1";
    /**
     * Id of the profile owner from the launching intent; null or empty selects own-profile mode in
     * every branch that checks it.
     */
    String userId;
    ImageView refreshBtn;
    /**
     * Lets only the first connected fetch show the progress state; later reloads keep the current
     * content on screen.
     */
    private boolean firstLoad = true;
    /**
     * Set when the message button is tapped and consumed by openChat, which passes the target user
     * to ChatActivity only while it is true (for another user's profile).
     */
    private boolean chatRequested = false;
    LoadTipsView loadTipsView;
    private PairScrollView scrollContainer;
    /**
     * Given to UserRequester in onCreate so request results are delivered back through it.
     */
    private Handler handler = new UserCenterTabHandler(this);
    /**
     * Installed as the inherited avatarChangeListener in onCreate.
     */
    AvatarChangeListener dataListener = new UserCenterTabRetryListener(this);
    Map extras = null;

    /**
     * Updates the header for u and returns its avatar URL, or "" when u is null. Own profile
     * (empty userId): the follow button is hidden, the certification button is shown, and the
     * publish icon appears only for userType 1. Another user: the follow button appears only when
     * the nickname is non-empty and u is not already followed.
     */
    private String bindUser(UserInfo2 u) {
        String url = "";
        if (u == null) {
            return url;
        }

        if (TextUtils.isEmpty(userId)) {
            attentionBtn.setVisibility(View.GONE);
            specialistButton.setVisibility(View.VISIBLE);
            if (u.getUserType() == 1) {
                publishViewpointImg.setVisibility(View.VISIBLE);
            } else {
                publishViewpointImg.setVisibility(View.GONE);
            }
        } else {
            specialistButton.setVisibility(View.GONE);
            publishViewpointImg.setVisibility(View.GONE);
            if(TextUtils.isEmpty(u.getNickname())){
                attentionBtn.setVisibility(View.GONE);
            } else {
                attentionBtn.setVisibility(View.VISIBLE);
                if (u.isFollowed()) {
                    attentionBtn.setVisibility(View.GONE);
                } else {
                    attentionBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        // A channel badge is shown only for userType 1 with a channel; that case also hides the
        // certification button that the earlier branch may have shown.
        if (u.getUserType() == 1 && u.getChannel() != null) {
            channelImg.setVisibility(View.VISIBLE);
            channelImgBg.setVisibility(View.VISIBLE);

            ChannelInfo channel = u.getChannel();
            if (channel != null) {
                //频道图标
                ImageLoader.getInstance().displayImage("assets://" + channel.getIconName() + "_v" + ".png", channelImg);
                //指定不同频道的背景颜色
                Bitmap newbp;
                String hexString = channel.getBgColor();
                // Tints the bg_channel drawable with the channel's hex colour string, using the
                // bg_user_center colour resource as a further argument.
                newbp = BitmapUtils.createTintedBitmap(getApplication(), hexString, R.color.bg_user_center, R.drawable.bg_channel);
                channelImgBg.setImageBitmap(newbp);
            }
            specialistButton.setVisibility(View.GONE);
        } else {
            channelImg.setVisibility(View.GONE);
            channelImgBg.setVisibility(View.GONE);
            // Without a channel, the certification button comes back only on the own profile.
            if (TextUtils.isEmpty(userId)) {
                specialistButton.setVisibility(View.VISIBLE);
            }
        }

        // An empty avatar URL gets the bundled default image; otherwise the image loader fetches
        // it with imageOptions, which show the same default while loading.
        if (TextUtils.isEmpty(u.getAvatarUrl())) {
            avatarImg.setImageResource(R.drawable.avatar_normal);
        } else {
            ImageLoader.getInstance().displayImage(u.getAvatarUrl(), avatarImg, imageOptions);
        }
        // Stores the avatar URL on the application through setSessionKey each time a profile is
        // bound.
        NewsApplication.getInstance().setSessionKey(u.getAvatarUrl());
        // With no nickname, the own profile and another user's profile get different placeholder
        // texts.
        if (TextUtils.isEmpty(u.getNickname())) {
            if (TextUtils.isEmpty(userId)) {
                nicknameTv.setText("求昵称");
            } else {
                nicknameTv.setText("匿名用户");
            }
        } else {
            nicknameTv.setText(u.getNickname());
        }

        url = u.getAvatarUrl();
        return url;
    }

    /**
     * Shows tab index and gives it the highlight style. Every existing tab fragment is detached,
     * then the chosen one is either created with arguments and added under tag "" + index, or
     * re-attached and told to loadData(false). Example: the first selectTab(5) adds a
     * UserListFragment tagged "5" with type 5. A later selectTab(5) finds tag "5", detaches all
     * five, and attaches it again.
     */
    private void selectTab(int index) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Resolves the theme's title_back_ground attribute into a colour resource id, used below
        // as the selected-tab text colour, so it follows the day or night theme set in onCreate.
        theme.resolveAttribute(R.attr.title_back_ground, typedValue,
                true);
        FragmentManager fm = getSupportFragmentManager();
        UserListFragment dynamicFragment = (UserListFragment) fm
                .findFragmentByTag("4");
        UserListFragment collectFragment = (UserListFragment) fm
                .findFragmentByTag("6");
        UserListFragment viewpointFragment = (UserListFragment) fm
                .findFragmentByTag("5");
        AttentionListFragment fansFragment = (AttentionListFragment) fm
                .findFragmentByTag("2");
        AttentionListFragment attentionFragment = (AttentionListFragment) fm
                .findFragmentByTag("1");
        // Clears the previous highlight before currentTab changes, so only one tab ends up styled
        // as selected.
        resetTabs();
        currentTab = index;
        FragmentTransaction ft = fm.beginTransaction();
        if (dynamicFragment != null) {
            ft.detach(dynamicFragment);
        }
        if (collectFragment != null) {
            ft.detach(collectFragment);
        }
        if (viewpointFragment != null) {
            ft.detach(viewpointFragment);
        }
        if (fansFragment != null) {
            ft.detach(fansFragment);
        }
        if (attentionFragment != null) {
            ft.detach(attentionFragment);
        }

        Bundle b = new Bundle();
        switch (index) {
            case 5:
                if (viewpointFragment == null) {
                    UserListFragment viewpoint = new UserListFragment();
                    b.putSerializable("user", user);
                    b.putString("userId", userId);
                    b.putInt("type", 5);
                    viewpoint.setArguments(b);
                    // The tag "" + index must match the literal tags searched above; a different
                    // tag would create a second fragment on every selection.
                    ft.add(R.id.tab_content, viewpoint, "" + index);
                } else {
                    ft.attach(viewpointFragment);
                    viewpointFragment.loadData(false);
                }
                viewpointName.setTextColor(getResources().getColor(typedValue.resourceId));
                viewpointNumTv.setTextColor(getResources().getColor(typedValue.resourceId));
                viewpointName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_select));
                viewpointNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                        .dimen.titile_font_select));
                viewpointSelect.setVisibility(View.VISIBLE);
                break;
            case 6:
                if (collectFragment == null) {
                    UserListFragment collect = new UserListFragment();
                    b.putSerializable("user", user);
                    b.putString("userId", userId);
                    b.putInt("type", 6);
                    collect.setArguments(b);
                    ft.add(R.id.tab_content, collect, "" + index);
                } else {
                    ft.attach(collectFragment);
                    collectFragment.loadData(false);
                }
                collectName.setTextColor(getResources().getColor(typedValue.resourceId));
                collectNumTv.setTextColor(getResources().getColor(typedValue.resourceId));
                collectName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_select));
                collectNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R
                        .dimen.titile_font_select));
                collectSelect.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (attentionFragment == null) {
                    AttentionListFragment attention = new AttentionListFragment();
                    b.putString("userId", userId);
                    b.putString("nickname", user == null ? "" : user.getNickname());
                    // On the own profile the attention count travels in the arguments. For another
                    // user it is not bundled, and the launching intent's "attentionNum" extra is
                    // saved to SettingsPrefs instead.
                    if (TextUtils.isEmpty(userId)) {
                        b.putInt("attentionFansNum", user == null ? 0 : user.getAttentionNum());
                    } else {
                        int attentionNum = this.getIntent().getIntExtra("attentionNum", 0);
                        SettingsPrefs.setAttentionNum(getApplication(), attentionNum);
                    }
                    b.putInt("type", 1);
                    attention.setArguments(b);
                    ft.add(R.id.tab_content, attention, "" + index);
                } else {
                    ft.attach(attentionFragment);
                    attentionFragment.loadData(false);
                }
                attentionName.setTextColor(getResources().getColor(typedValue.resourceId));
                attentionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_select));
                attentionNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titile_font_select));
                attentionNumTv.setTextColor(getResources().getColor(typedValue.resourceId));
                attentionSelect.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (fansFragment == null) {
                    AttentionListFragment fans = new AttentionListFragment();
                    b.putString("userId", userId);
                    b.putString("nickname", user == null ? "" : user.getNickname());
                    // Follows the same split as the attention case: a bundled count for the own
                    // profile, a value saved to SettingsPrefs for another user.
                    if (TextUtils.isEmpty(userId)) {
                        b.putInt("attentionFansNum", user == null ? 0 : user.getAttentionNum());
                    } else {
                        int fansNum = this.getIntent().getIntExtra("attentionNum", 0);
                        SettingsPrefs.setAttentionNum(getApplication(), fansNum);
                    }
                    b.putInt("type", 2);
                    fans.setArguments(b);
                    ft.add(R.id.tab_content, fans, "" + index);
                } else {
                    ft.attach(fansFragment);
                    fansFragment.loadData(false);
                }
                fansName.setTextColor(getResources().getColor(typedValue.resourceId));
                fansNumTv.setTextColor(getResources().getColor(typedValue.resourceId));
                fansName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text_select));
                fansNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titile_font_select));
                fansSelect.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (dynamicFragment == null) {
                    UserListFragment dynamic = new UserListFragment();
                    b.putSerializable("user", user);
                    b.putString("userId", userId);
                    b.putInt("type", 4);
                    dynamic.setArguments(b);
                    ft.add(R.id.tab_content, dynamic, "" + index);
                } else {
                    ft.attach(dynamicFragment);
                    dynamicFragment.loadData(false);
                }
                dynamicName.setTextColor(getResources().getColor(typedValue.resourceId));
                dynamicSelect.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss still commits when the activity state has already been saved, at
        // the cost that this tab change may not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Handles the result of an avatar update. On success the new URL (data.toString(), or "" when
     * data is null) is posted as a TextHolder on EventBus, the avatar view reloads when the URL is
     * non-empty, and a success toast appears. A failed result changes nothing.
     */
    void handleUpdateResult(UserLoginResult result) {
        String url = "";
        if (result.isSuccess()) {
            if (result.getData() == null) {
                url = "";
            } else {
                url = result.getData().toString();
            }

            TextHolder tv = new TextHolder();
            tv.setText(url);
            de.greenrobot.event.EventBus.getDefault().post(tv);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, avatarImg, imageOptions);
            }
            ToastHelper.show(getApplication(),
                    R.drawable.hook,
                    getString(R.string.user_tips_update_success));
        }
    }

    /**
     * Offers login with a callback that depends on type: 1 is used before following, 2 before
     * sending a message. Any other type shows no dialog.
     */
    private void showLoginDialog(String msg, int type) {
        switch (type) {
            case 1:
                DialogUtils.showDialog((Context) this, msg, "登录", "取消",
                        (DialogCallback) new UserCenterTabLoginCallback(this));
                break;
            case 2:
                DialogUtils.showDialog((Context) this, msg, "登录", "取消",
                        (DialogCallback) new UserCenterTabMessageLoginCallback(this));
                break;
            default:
                break;
        }
    }

    /**
     * Handles a profile result. type 1 replaces user, rebinds the header and counters, and clears
     * items before adding the new list; other types only append list items. After any successful
     * result the dynamic tab is selected, but only while currentTab is 4 or 0, so a tab the user
     * chose by hand is kept.
     */
    final void onInfoLoaded(DynamicResult result, int type) {
        if (result != null) {
            if (result.isSuccess()) {
                List mList = null;
                if (type == 1) {
                    // A successful type-1 result without a user leaves user null and the header
                    // unchanged.
                    user = result.getUser() == null ? null : result.getUser();
                    if (user != null) {
                        bindUser(user);
                        viewpointNum = user.getViewpointNum();
                        collectNum = user.getCollectNum();
                        attentionNum = user.getAttentionNum();
                        fansNum = user.getFansNum();
                        viewpointNumTv.setText(String.valueOf(viewpointNum));
                        collectNumTv.setText(String.valueOf(collectNum));
                        attentionNumTv.setText(String.valueOf(attentionNum));
                        fansNumTv.setText(String.valueOf(fansNum));
                    }
                }
                if (result.getList() != null) {
                    mList = result.getList();
                }
                if (mList != null && mList.size() > 0) {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (type == 1) {
                        items.clear();
                    }
                    items.addAll(mList);
                }
                if (currentTab == 4 || currentTab == 0) {
                    selectTab(4);
                }
                return;
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                if (type == 1) {
                    loadTipsView.showText();
                }
                return;
            }
        }
        // Reached for a null result or a failure without a message. Example: a null result with
        // type 2 shows only the toast, since the tips view is shown for type 1 alone.
        if (type == 1) {
            loadTipsView.showText();
        }
        ToastHelper.show(getApplication(), R.string.user_tips_no_data);
    }

    /**
     * Requests the profile page at cursor when a network is connected. Offline, it shows the
     * reload tips and a network-error toast, and posts UserCenterTabHideRunnable to run one second
     * later on a Handler bound to the calling thread's looper.
     */
    private void fetchData(boolean refresh) {
        if (NetworkUtils.isConnected(getApplication())) {
            if (firstLoad) {
                firstLoad = false;
                loadTipsView.showProgress();
            }
            loader.findUserInfo(userId, cursor, refresh);

        } else {
            new Handler().postDelayed(new UserCenterTabHideRunnable(this), 1000);
            loadTipsView.showText();
            ToastHelper.show(getApplication(), R.string.net_err);
        }
    }

    /**
     * Starts ChatActivity. The target id, name and avatar URL are added for the own profile (empty
     * userId), or for another user when userId is not the literal "userId" and chatRequested is
     * set; chatRequested is then cleared. Otherwise the chat screen opens with no extras.
     */
    private void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        if (TextUtils.isEmpty(userId)
                || (!TextUtils.isEmpty(userId)
                && !userId.equals("userId") && chatRequested)) {
            intent.putExtra("targetUserId", userId);
            intent.putExtra("targetUserName", user == null ? "" : user.getNickname());
            chatRequested = false;
            // bindUser is called here for its return value, but each call also rebinds the header
            // views.
            if (bindUser(user) != null) {
                intent.putExtra("url", bindUser(user));
            }
        }
        startActivity(intent);
    }

    /**
     * Sends a follow-state change: 2 when user is currently followed, 1 when not. Nothing is sent
     * when user has not loaded yet (state stays 0) or on the own profile (empty userId). Offline,
     * only an error toast appears.
     */
    private void toggleFollow() {
        int mState = 0;
        if (NetworkUtils.isConnected(getApplication())) {
            if (user != null) {
                if (user.isFollowed()) {
                    mState = 2;
                } else {
                    mState = 1;
                }
            }
            if (!TextUtils.isEmpty(userId) && mState > 0) {
                loader.subscribeChannel(userId, mState);
            }
        } else {
            ToastHelper.show(getApplication(),
                    R.drawable.sad,
                    getString(R.string.net_err));
        }
    }

    /**
     * Restores every tab to its unselected look: gray names, black counts, hidden indicators and
     * default text sizes.
     */
    private void resetTabs() {
        dynamicName.setTextColor(getResources().getColor(R.color.font_tab_gray));
        viewpointName.setTextColor(getResources().getColor(R.color.font_tab_gray));
        collectName.setTextColor(getResources().getColor(R.color.font_tab_gray));
        attentionName.setTextColor(getResources().getColor(R.color.font_tab_gray));
        fansName.setTextColor(getResources().getColor(R.color.font_tab_gray));
        collectNumTv.setTextColor(getResources().getColor(R.color.font_black));
        viewpointNumTv.setTextColor(getResources().getColor(R.color.font_black));
        attentionNumTv.setTextColor(getResources().getColor(R.color.font_black));
        fansNumTv.setTextColor(getResources().getColor(R.color.font_black));
        dynamicSelect.setVisibility(View.INVISIBLE);
        collectSelect.setVisibility(View.INVISIBLE);
        attentionSelect.setVisibility(View.INVISIBLE);
        fansSelect.setVisibility(View.INVISIBLE);
        viewpointSelect.setVisibility(View.INVISIBLE);
        // The attention views use getDimensionPixelSize, which rounds to whole pixels, while the
        // others use the unrounded getDimension.
        attentionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_text));
        attentionNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.titile_font));
        fansName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text));
        fansNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titile_font));
        viewpointName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text));
        viewpointNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titile_font));
        collectName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_text));
        collectNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titile_font));
    }

    /**
     * Refreshes user and the four counters from a type-1 result, without rebinding the header or
     * changing tabs; other types are ignored.
     */
    public void onUserInfo(DynamicResult result, int type) {
        if (type == 1) {
            user = result.getUser() == null ? null : result.getUser();
            if (user != null) {
                viewpointNum = user.getViewpointNum();
                collectNum = user.getCollectNum();
                attentionNum = user.getAttentionNum();
                fansNum = user.getFansNum();
                viewpointNumTv.setText(String.valueOf(viewpointNum));
                collectNumTv.setText(String.valueOf(collectNum));
                attentionNumTv.setText(String.valueOf(attentionNum));
                fansNumTv.setText(String.valueOf(fansNum));
            }
        }
    }

    /**
     * Switches refreshSwitch to its second child.
     */
    void showContent() {
        refreshSwitch.setDisplayedChild(1);
    }

    /**
     * Returns the loaded profile, which is null before the first successful type-1 result.
     */
    public UserInfo2 getCenterUser() {
        return user;
    }

    public void resetScroll() {
        scrollContainer.resetScroll();
    }

    /**
     * Looks up a running CommentActivity in ActivityStack by simple class name and refreshes its
     * comments; nothing happens when none is found.
     */
    public void refreshComments() {
        CommentActivity activity = (CommentActivity) ActivityStack.getInstance().findActivityByClassName(CommentActivity.class.getSimpleName());
        if (activity != null) {
            activity.refreshComments();
        }
    }

    /**
     * Only RESULT_OK results are handled here: code 1 carries the new nickname from
     * UpdateNicknameActivity, codes 2 and 3 reload the profile, and code 8 clears both pending
     * flags and sends the follow change. super still receives every result, including codes not
     * handled here such as 101 from publishing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String nickname;
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        nickname = intent.getStringExtra("nickname");
                        // The nickname is written both to the view and to the cached user, so a
                        // later edit or chat starts from the new value.
                        nicknameTv.setText(nickname);
                        if (user != null) {
                            user.setNickname(nickname);
                        }
                    }
                    break;
                case 2:
                case 3:
                    reloadData();
                    break;
                case 8:
                    pendingReload = false;
                    followPending = false;
                    toggleFollow();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String nickname = "";
        // Id stored in SettingsPrefs; an empty value makes follow and message ask for login
        // instead of acting.
        String userIdStr = SettingsPrefs.getUserId(getApplication());
        switch (v.getId()) {
            case R.id.back_btn:
                UserCenterTabActivity.this.onBackPressed();
                break;
            case R.id.avatar_img:
                // Only the own profile can change the avatar; the popup is created once on first
                // tap and then reused.
                if (TextUtils.isEmpty(userId)){
                    if (actionSheet == null) {
                        actionSheet = new AvatarChoicePopup(this, avatarClickListener);
                    }
                    actionSheet.showAtLocation(findViewById(R.id.main_lay),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.iv_atention:
                followPending = true;
                if (TextUtils.isEmpty(userIdStr)) {
                    showLoginDialog("登录后方可关注 ", 1);
                } else {
                    toggleFollow();
                }
                break;
            case R.id.specialist_certification_btn:
                intent = new Intent(getApplication(), WebViewActivity.class);
                // The title is passed as a string resource id (an int extra), not as text.
                intent.putExtra("title", R.string.user_title_specialist_certification);
                intent.putExtra("url", NetworkUtils2.buildUrl(new int[]{
                        R.string.URL_SPECIALIST_CERTIFICATION
                }));
                startActivity(intent);
                break;
            case R.id.publish_viewpoint_img:
                intent = new Intent(getApplication(), PublishViewpointActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.iv_msg:
                // Set before the login check, so the intent to chat is kept while the user logs
                // in.
                chatRequested = true;
                if (TextUtils.isEmpty(userIdStr)) {
                    showLoginDialog("登录后方可发私信 ", 2);
                } else {
                    openChat();
                }
                break;
            case R.id.my_iv_msg:
                Intent it = new Intent(UserCenterTabActivity.this, InformListActivity.class);
                startActivity(it);
                break;
            case R.id.update_nickname_btn:
                nickname = (user == null ? "" : user.getNickname());
                intent = new Intent(getApplication(), UpdateNicknameActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, 1);
                break;
            // Refresh shows the content child, reloads the current tab's fragment with
            // fromUserCenter set, then reloads the profile header. With currentTab 0 no fragment
            // reloads, only the header.
            case R.id.iv_reflash:
                UserListFragment dynamicFragment;
                UserListFragment collectFragment;
                UserListFragment viewpointFragment;
                AttentionListFragment fansFragment;
                AttentionListFragment attentionFragment;
                showContent();
                FragmentManager fm = getSupportFragmentManager();

                switch (currentTab) {
                    case 4:
                        dynamicFragment = (UserListFragment) fm
                                .findFragmentByTag("" + currentTab);
                        dynamicFragment.fromUserCenter = true;
                        dynamicFragment.reloadData();
                        break;
                    case 6:
                        collectFragment = (UserListFragment) fm
                                .findFragmentByTag("" + currentTab);
                        collectFragment.fromUserCenter = true;
                        collectFragment.reloadData();
                        break;
                    case 5:
                        viewpointFragment = (UserListFragment) fm
                                .findFragmentByTag("" + currentTab);
                        viewpointFragment.fromUserCenter = true;
                        viewpointFragment.reloadData();

                        break;
                    case 2:
                        fansFragment = (AttentionListFragment) fm
                                .findFragmentByTag("" + currentTab);
                        if (fansFragment != null) {
                            fansFragment.reloadData();
                        }

                        break;
                    case 1:
                        attentionFragment = (AttentionListFragment) fm
                                .findFragmentByTag("" + currentTab);
                        if (attentionFragment != null) {
                            attentionFragment.reloadData();
                        }
                        break;
                    default:
                        break;
                }
                reloadData();
                break;
            // Tab layouts map to fixed indices: dynamic 4, viewpoint 5, collect 6, attention 1,
            // fans 2.
            case R.id.dynamic_lay:
                selectTab(4);
                break;
            case R.id.viewpoint_lay:
                selectTab(5);
                break;
            case R.id.collect_lay:
                selectTab(6);
                break;
            case R.id.attention_lay:
                selectTab(1);
                break;
            case R.id.fans_lay:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflates
        // with it and selectTab resolves its highlight colour from it.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.user_center_night_theme);
        } else {
            setTheme(R.style.user_center_day_theme);
        }
        // Avatar loading shows the default avatar meanwhile, caches in memory and on disk,
        // subsamples by powers of two, and decodes as RGB_565 (2 bytes per pixel instead of 4 for
        // ARGB_8888).
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        extras = new HashMap<>();
        setContentView(R.layout.user_center_info_layout_tab);
        infoLayout = (LinearLayout) findViewById(R.id.info_lay);
        avatarImg = (CircleImageView) findViewById(R.id.avatar_img);
        nicknameTv = (TextView) findViewById(R.id.nickname_tv);
        channelImgBg = (ImageView) findViewById(R.id.channel_img_bg);
        channelImg = (ImageView) findViewById(R.id.channel_img);
        updateNicknameBtn = (ImageView) findViewById(R.id.update_nickname_btn);
        publishViewpointImg = (ImageView) findViewById(R.id.publish_viewpoint_img);
        specialistButton = (Button) findViewById(R.id.specialist_certification_btn);
        attentionBtn = (ImageView) findViewById(R.id.iv_atention);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        msgBtn = (ImageView) findViewById(R.id.iv_msg);
        myMsgBtn = (ImageView) findViewById(R.id.my_iv_msg);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_lay);
        loadTipsView.setOnReloadDataListener(this);
        publishViewpointImg.setOnClickListener(this);
        dynamicName = (TextView) findViewById(R.id.dynamic_name);
        viewpointName = (TextView) findViewById(R.id.viewpoint_name_tv);
        collectName = (TextView) findViewById(R.id.collect_name_tv);
        attentionName = (TextView) findViewById(R.id.attention_name_tv);
        fansName = (TextView) findViewById(R.id.fans_name_tv);
        scrollContainer = (PairScrollView) findViewById(R.id.container);
        dynamicSelect = (LinearLayout) findViewById(R.id.dynamic_num_select);
        collectSelect = (LinearLayout) findViewById(R.id.collect_select);
        attentionSelect = (LinearLayout) findViewById(R.id.attention_select);
        fansSelect = (LinearLayout) findViewById(R.id.fans_select);
        viewpointSelect = (LinearLayout) findViewById(R.id.viewpoint_select);
        LinearLayout viewpointLayout = (LinearLayout) findViewById(R.id.viewpoint_lay);
        collectLayout = (LinearLayout) findViewById(R.id.collect_lay);
        LinearLayout attentionLayout = (LinearLayout) findViewById(R.id.attention_lay);
        LinearLayout fansLayout = (LinearLayout) findViewById(R.id.fans_lay);
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_lay);
        collectLayout.setOnClickListener(this);
        viewpointLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        myMsgBtn.setOnClickListener(this);
        viewpointNumTv = (TextView) findViewById(R.id.viewpoint_num_tv);
        collectNumTv = (TextView) findViewById(R.id.collect_num_tv);
        attentionNumTv = (TextView) findViewById(R.id.attention_num_tv);
        fansNumTv = (TextView) findViewById(R.id.fans_num_tv);
        // Intent extras are read before any visibility decision, since every own-profile check
        // depends on userId.
        userId = this.getIntent().getStringExtra("userId");
        position = this.getIntent().getIntExtra("position", 0);
        findViewById(R.id.back_btn).setOnClickListener(this);
        refreshBtn = (ImageView) findViewById(R.id.iv_reflash);
        refreshBtn.setOnClickListener(this);
        updateNicknameBtn.setOnClickListener(this);
        specialistButton.setOnClickListener(this);
        // The requester needs the handler, so it is created only after the field initialiser has
        // built it.
        loader = new UserRequester(this, handler);
        if (TextUtils.isEmpty(userId)) {
            updateNicknameBtn.setVisibility(View.VISIBLE);
            attentionBtn.setVisibility(View.GONE);
            collectLayout.setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.GONE);
            attentionBtn.setVisibility(View.VISIBLE);
            updateNicknameBtn.setVisibility(View.GONE);
        }
        cursor = "-1";
        dataLoading = false;
        // The first fetch starts here with cursor "-1"; when the device is connected, firstLoad
        // makes it show the progress state.
        fetchData(false);
        refreshSwitch = (ViewSwitcher) findViewById(R.id.refresh_switch);
        avatarChangeListener = dataListener;
        // A second visibility pass that also sets the two message buttons: the own profile hides
        // the direct-message button, another user's profile hides the own-inbox button.
        if (TextUtils.isEmpty(userId)) {
            collectLayout.setOnClickListener(this);
            avatarImg.setOnClickListener(this);
            updateNicknameBtn.setVisibility(View.VISIBLE);
            attentionBtn.setVisibility(View.GONE);
            msgBtn.setVisibility(View.GONE);
        } else {
            attentionBtn.setVisibility(View.VISIBLE);
            msgBtn.setVisibility(View.VISIBLE);
            updateNicknameBtn.setVisibility(View.GONE);
            myMsgBtn.setVisibility(View.GONE);
        }
        // Counters stay blank until the first profile result fills them.
        viewpointNumTv.setText("");
        collectNumTv.setText("");
        attentionNumTv.setText("");
        fansNumTv.setText("");
        // Registration enables the onEventMainThread counter handlers; onDestroy unregisters
        // before super.onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Looks up the five tab fragments by the same tags that selectTab uses, to remove them
        // while the activity is destroyed.
        FragmentManager fm = getSupportFragmentManager();
        UserListFragment dynamicFragment = (UserListFragment) fm
                .findFragmentByTag("4");
        UserListFragment collectFragment = (UserListFragment) fm
                .findFragmentByTag("6");
        UserListFragment viewpointFragment = (UserListFragment) fm
                .findFragmentByTag("5");
        AttentionListFragment fansFragment = (AttentionListFragment) fm
                .findFragmentByTag("2");
        AttentionListFragment attentionFragment = (AttentionListFragment) fm
                .findFragmentByTag("1");
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(dynamicFragment);
        ft.remove(collectFragment);
        ft.remove(viewpointFragment);
        ft.remove(fansFragment);
        ft.remove(attentionFragment);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On the own profile, a FlagBean steps the attention count: added means +1, otherwise -1.
     * Example: 3 becomes 4 after an add. Other profiles ignore it.
     */
    public void onEventMainThread(FlagBean tv) {
        if (TextUtils.isEmpty(userId)) {
            if (tv.isAdded()) {
                attentionNum++;
            } else {
                attentionNum--;
            }
            attentionNumTv.setText(String.valueOf(attentionNum));
        }

    }

    /**
     * On the own profile, a ToggleFlag steps the collect count: checked means +1, unchecked -1.
     * For instance 10 becomes 9 after an uncheck.
     */
    public void onEventMainThread(ToggleFlag tv) {
        if (TextUtils.isEmpty(userId)) {
            if (tv.isChecked()) {
                collectNum++;
            } else {
                collectNum--;
            }
            collectNumTv.setText(String.valueOf(collectNum));
        }

    }

    /**
     * While the collect tab is current, its list is fetched again on every return to the
     * foreground, with fromUserCenter set first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserListFragment collectFragment;
        if (currentTab == 6) {
            collectFragment = (UserListFragment) getSupportFragmentManager().findFragmentByTag("" + currentTab);
            if (collectFragment != null) {
                collectFragment.fromUserCenter = true;
                collectFragment.reloadData();
            }
        }

    }

    /**
     * ReloadListener callback, also used by refresh and by result codes 2 and 3. It restarts
     * paging from cursor "-1" and fetches again; since firstLoad is already false, no progress
     * state is shown.
     */
    @Override
    public void reloadData() {
        cursor = "-1";
        dataLoading = false;
        fetchData(false);
    }

}
