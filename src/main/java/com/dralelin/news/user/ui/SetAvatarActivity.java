/*
 * Lets a newly registered user pick an avatar, either through the inherited picker popup or by
 * drawing a random entry from a head-image list loaded at start, and then save it and move on to
 * channel subscription. onCreate shows a HUD and asks NewsApi for page 1 of head images.
 * SetAvatarHandler then feeds results back through updateHeadList, onSaveAvatarResult,
 * showSaveFailure and showUploadError. avatarUrl is the URL on screen and the inherited imageUrl
 * is the one sent on save; setAvatarUrl keeps the two equal.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.base.SetAvatarBaseActivity;
import com.dralelin.news.common.model.PhotoItem;
import com.dralelin.news.common.model.PhotoList;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetAvatarActivity extends SetAvatarBaseActivity {
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.keep_moving_btn)
    Button keepMovingBtn;
    @InjectView(R.id.skip_tv)
    TextView skipTv;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    ProgressHUD progressDialog;
    /**
     * Raw list of PhotoItem that stays empty until updateHeadList replaces it; the previous and
     * next clicks do nothing while it is empty.
     */
    private List headImageList = new ArrayList();
    private int enterType;
    private DisplayImageOptions displayOptions;
    private String avatarUrl;
    private Handler handler = new SetAvatarHandler(this);
    private NewsApi avatarUploader;
    private UserRequester userPresenter;

    void showUploadError(UserLoginResult userLoginResult) {
        String message = userLoginResult.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error, message);
        }
    }

    /**
     * The avatar URL comes from the current user's stored head URL, falling back to the
     * defaultHeadUrl intent extra. imageUrl is set to the same value, and the image loads only
     * when the URL is non-empty.
     */
    private void initAvatarView() {
        avatarView = (CircleImageView) this.findViewById(R.id.avatar_img);
        // Shows the default avatar while loading and caches in memory and on disk. Images are
        // decoded downsampled by a whole-number factor in RGB_565 at 2 bytes per pixel, and the
        // view is cleared before each load so a previous image never lingers.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        setListener(new SetAvatarCallback(this));
        UserInfo2 currentUser = UserSession.getOrCreateUser(this.getApplication());
        if (currentUser != null) {
            avatarUrl = currentUser.getHeadUrl();
            if (TextUtils.isEmpty(avatarUrl)) {
                String defUrl = this.getIntent().getStringExtra("defaultHeadUrl");
                if (!TextUtils.isEmpty(defUrl)) {
                    avatarUrl = defUrl;
                }
            }
            imageUrl = avatarUrl;
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOptions);
            }
        }
    }

    /**
     * Shows the save-failure toast only for a null result; a non-null result produces nothing
     * here.
     */
    final void showSaveFailure(UserLoginResult ul) {
        if (ul == null) {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error, getString(R.string.user_tips_save_failure));
        }
    }

    /**
     * The cached user's head URL is updated only when the user, the result and its URL are all
     * present, but the screen moves on to subscription either way.
     */
    final void onSaveAvatarResult(UserLoginResult ul) {
        UserInfo2 userInfo = UserSession.getOrCreateUser(this.getApplication());
        if ((userInfo != null) && (ul != null) && (ul.getHeadUrl() != null)) {
            userInfo.setHeadUrl(ul.getHeadUrl());
            NewsApplication.getInstance().setCurrentUser(userInfo);
        }
        goToSubscribe();
    }

    private void goToSetNickname() {
        Intent intent = new Intent(this.getApplication(), SetNicknameActivity.class);
        intent.putExtra("enterType", enterType);
        this.startActivity(intent);
        this.finish();
    }

    /** 去订阅 */
    private void goToSubscribe() {
        // Sends a broadcast with the action string shown, then opens SubscribeChannelActivity with
        // intoType 55 and finishes, so that back does not return here.
        this.sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        Intent intoChannel = new Intent();
        intoChannel.setClass(this, SubscribeChannelActivity.class);
        intoChannel.putExtra("intoType", 55);
        this.startActivity(intoChannel);
        this.finish();
    }

    /**
     * Replaces the whole list with the photos in msg.obj, which is expected to be a PhotoList.
     */
    public void updateHeadList(Message msg) {
        PhotoList res = (PhotoList) msg.obj;
        headImageList = res.getPhotos();
    }

    /**
     * Empty or null URLs are ignored, so a bad pick leaves the current avatar as it is.
     */
    public void setAvatarUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            avatarUrl = url;
            imageUrl = avatarUrl;
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOptions);
        }
    }

    @OnClick({R.id.back_btn, R.id.keep_moving_btn, R.id.skip_tv, R.id.avatar_img, R.id.pre_head_image, R.id.next_head_image})
    public void onClick(View v) {
        UserInfo2 user;
        switch (v.getId()) {
            case R.id.back_btn:
                this.goToSetNickname();
                break;
            case R.id.keep_moving_btn:
                // Checks run in order: an avatar must be set, the network must be up, and then the
                // upload happens only if something changed. For example, a stored head a and a
                // chosen b differ, so b is sent with the current nickname. A stored a with
                // avatarUrl a and imageUrl a goes straight to subscription.
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_avatar_empty));
                } else if (NetworkUtils.isNetworkAvailable(this.getApplication())) {
                    user = UserSession.getUser(this);
                    if (((user != null) && (!TextUtils.equals(user.getHeadUrl(), this
                            .avatarUrl))) || ((this.avatarUrl != null) && (!this.avatarUrl.equals(this.imageUrl)))) {
                        this.progressDialog = ProgressHUD.showResId(this, R.string.user_tips_save);
                        String curNickname = UserSession.getUser(this.getApplication()).getNickname();
                        userPresenter.updateUserInfo(curNickname, null, this.imageUrl);
                    } else {
                        goToSubscribe();
                    }
                } else {
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.net_err));
                }
                break;
            case R.id.skip_tv:
                // Skipping stores avatarUrl only in the local current user, with no upload.
                user = UserSession.getOrCreateUser(this.getApplication());
                user.setHeadUrl(this.avatarUrl);
                NewsApplication.getInstance().setCurrentUser(user);
                goToSubscribe();
                break;
            case R.id.avatar_img:
                // The popup is anchored at the bottom centre of main_lay and reports choices to
                // the inherited avatarClickListener.
                actionSheet = new AvatarChoicePopup(this, avatarClickListener);
                actionSheet.showAtLocation(this.findViewById(R.id.main_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.pre_head_image:
            case R.id.next_head_image:
                // nothing to pick from until the head image list has loaded
                if (headImageList == null || headImageList.isEmpty()) {
                    break;
                }
                // Both arrows pick a random index from 0 to size minus 1, so with 5 photos any of
                // 0 to 4 can come up, including the photo already shown.
                Random rand = new Random();
                int randomIndex = rand.nextInt(headImageList.size());
                setAvatarUrl(((PhotoItem) headImageList.get(randomIndex)).getPhoto());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityStack as it is destroyed.
        ActivityStack.getInstance().finishActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.setAvatar_theme_night);
        } else {
            setTheme(R.style.setAvatar_theme_day);
        }
        setContentView(R.layout.user_register_set_avatar_layout);
        ButterKnife.inject(this);
        this.setSupportActionBar(toolbar);
        this.circleAvatarEnabled = true;
        enterType = this.getIntent().getIntExtra("enterType", 0);

        // initAvatarView needs the injected views, so it runs after inject. The loading HUD is
        // shown just before the head-image request so that it covers the wait.
        initAvatarView();
        userPresenter = new UserRequester(this, handler);
        ActivityStack.getInstance().addActivity(SetAvatarActivity.this);
        avatarUploader = new NewsApi(this, handler);
        progressDialog = ProgressHUD.showResId(this, R.string.user_tips_get_head_image);
        avatarUploader.loadPageData(1);
    }
}
