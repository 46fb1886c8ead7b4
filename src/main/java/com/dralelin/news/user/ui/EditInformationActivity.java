/*
 * Shows the signed-in user's profile and lets them change the avatar, background, nickname and
 * signature, link Sina Weibo, QZone and WeChat, or log out. onCreate binds views, reads the "user"
 * extra, builds image options, fills the page, then creates the requester that later calls use.
 * Clicks go through onClick to helpers that open popups, start editing activities or toggle
 * third-party authorization. EventBus results arrive through onEventMainThread and update both the
 * labels and the held UserInfo2, so the editors opened later start from the latest values.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.AvatarChangeListener;
import com.dralelin.news.base.AvatarUpdateListener;
import com.dralelin.news.common.event.IntentHolder;
import com.dralelin.news.common.event.SignatureResponse;
import com.dralelin.news.common.event.ValueHolder;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.FollowChangeResult;
import com.dralelin.news.common.model.UpdateUserResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * User Info Manage Activity
 * <p/>
 */
public class EditInformationActivity extends NewThirdLoginActivity implements IWXAPIEventHandler {

    UserRequester userPresenter;
    static final String PLATFORM_NAME = QZone.NAME;
    String userId;

    private DisplayImageOptions avatarOptions, backgroundOptions;
    UserInfo2 userInfo;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    PlatformCheckCallback authListener = new EditInformationPlatformListener(this);
    @InjectView(R.id.txt_nickname)
    TextView mNickName;
    ProgressHUD loadingDialog;
    @InjectView(R.id.txt_signature)
    TextView mSignature;

    @InjectView(R.id.cb_sina_authorize)
    CheckBox mCbSinaPlatfrom;
    @InjectView(R.id.cb_qq_authorize)
    CheckBox mCbTencentPlatfrom;

    @InjectView(R.id.cb_wechat_authorize)
    CheckBox mCbWechatPlatfrom;

    private IWXAPI wxApi;

    /**
     * Set true only when a WeChat authorization request is sent. It is cleared when the WeChat box
     * is unchecked or a Sina or QQ authorization starts.
     */
    private  boolean wechatChecked=false;

    private Handler handler = new EditInformationHandler(this);

    protected AvatarChangeListener platformListener = new EditInformationReloadCallback(this);

    protected AvatarUpdateListener shareListener = new EditInformationRefreshCallback(this);

    /**
     * Does nothing on null. Otherwise it drops the stored account for that platform.
     */
    private void removePlatformAccount(Platform platform) {
        if (platform != null) {
            platform.removeAccount();
        }
    }

    private void initDisplayOptions() {
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        backgroundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_headview)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        // Hands this page's listeners and the circular-avatar flag to the inherited fields. This
        // has to happen before any avatar change is started.
        avatarChangeListener = platformListener;
        avatarUpdateListener = shareListener;
        circleAvatarEnabled = true;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Passes the launch intent to the WeChat API with this page as handler. Later intents
        // arrive through the IntentHolder event and take the same path.
        wxApi.handleIntent(getIntent(), this);

    }

    private void loadUserInfo() {
        // The "user" extra must hold a UserInfo2, because populateUserInfo reads from it right
        // after.
        userInfo = (UserInfo2) getIntent().getSerializableExtra("user");
        // An empty userId means not logged in. Several actions below check for it.
        userId = ConnectivityUtils.getUserId(this);
    }

    private void populateUserInfo() {
        bgImageView = (ImageView) this.findViewById(R.id.img_usercenter_bg);
        avatarView = (CircleImageView) this.findViewById(R.id.iv_heard);
        mNickName.setText(userInfo.getNickname());

        ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);

        // With no background URL nothing is loaded, and the view keeps whatever the layout gave
        // it.
        if (!TextUtils.isEmpty(userInfo.getBackgroundUrl()))
            ImageLoader.getInstance().displayImage(userInfo.getBackgroundUrl(), bgImageView, backgroundOptions);
        if (!TextUtils.isEmpty(userInfo.getSignature()))
            mSignature.setText(userInfo.getSignature());

        // Checks the box only when ShareSDK holds a valid authorization. Nothing here unchecks a
        // box, and the WeChat box is not restored.
        Platform platform = new SinaWeibo(this);
        if (platform != null && platform.isValid())
            mCbSinaPlatfrom.setChecked(true);
        platform = new QZone(this);
        if (platform != null && platform.isValid())
            mCbTencentPlatfrom.setChecked(true);

    }


    private void showChangeHeaderPopup() {
        // Only a logged-in user gets the popup. setChangeHeaderMode tells the inherited code
        // whether the picked image is the avatar or the background.
        if (!TextUtils.isEmpty(userId)) {
            setChangeHeaderMode(true);
            actionSheet = new AvatarChoicePopup(this,popupParent, "更换头像");
            actionSheet.showAtLocation(this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showChangeBackgroundPopup() {
        if (!TextUtils.isEmpty(userId)) {
            setChangeHeaderMode(false);
            actionSheet = new AvatarChoicePopup(this,popupParent, "更换背景");
            actionSheet.showAtLocation(this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void editNickname() {
        if (!TextUtils.isEmpty(userId)) {
            // A null userInfo gives an empty nickname instead of failing.
            String nickname = userInfo == null ? "" : userInfo.getNickname();
            Intent intent = new Intent(getApplication(), UpdateNicknameActivity.class);
            intent.putExtra("nickname", nickname);
            startActivity(intent);
        }
    }

    private void editSignature() {
        String signature = userInfo == null ? "" : userInfo.getSignature();
        Intent intent = new Intent(getApplication(), EditSignatureActivity.class);
        // The key "sugnature" must match the key EditSignatureActivity reads, or the editor opens
        // empty.
        intent.putExtra("sugnature", signature);
        startActivity(intent);
    }

    private void openCertification() {
        Intent intent = new Intent(getApplication(), WebViewActivity.class);
        // The title is passed as a string resource id (an int), not as text.
        intent.putExtra("title", R.string.user_title_specialist_certification);
        intent.putExtra("url", NetworkUtils.getUrl(new int[]{R.string.URL_SPECIALIST_CERTIFICATION}));
        startActivity(intent);
    }

    private void toggleSinaAuthorize() {
        // The click has already checked the box. It is unchecked again before authorization
        // starts, so starting the request alone does not leave it checked.
        if (this.mCbSinaPlatfrom.isChecked()) {
            wechatChecked=false;
            this.mCbSinaPlatfrom.setChecked(false);
            authorize(new SinaWeibo(this), 9, authListener);
        } else {
            // Unchecking removes the stored Sina account straight away.
            this.removePlatformAccount(new SinaWeibo(this));
        }
    }

    private void toggleQzoneAuthorize() {
        if (this.mCbTencentPlatfrom.isChecked()) {
            this.mCbTencentPlatfrom.setChecked(false);
            authorize(new QZone(this), 9, authListener);
            wechatChecked=false;
        } else {
            this.removePlatformAccount(new QZone(this));
        }
    }

    private void toggleWechatAuthorize(){
        if(this.mCbWechatPlatfrom.isChecked()){
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            // The WeChat answer comes back through onResp, not through authListener.
            wxApi.sendReq(req);
            wechatChecked=true;
        }else{
            // Unchecking WeChat only clears the flag. No account is removed.
            wechatChecked=false;
        }
    }

    /**
     * The WeChat authorization's token request answered (240): the WeChat box stays checked only
     * when an access token came back.
     */
    void onBackgroundUpdated(WxToken token) {
        // A null token or an empty access token unchecks the box.
        mCbWechatPlatfrom.setChecked(token != null && !TextUtils.isEmpty(token.getAccessToken()));
    }

    public   void onFollowChanged(FollowChangeResult event) {
        userPresenter.requestFollow(event.getTargetId(), event.getState());
    }


    @Override
    public void onReq(BaseReq req) {
        // Every request type falls into the default branch, so requests from WeChat are ignored.
        switch (req.getType()) {

            default:
                break;
        }
    }



    // 微信处理完请求后，响应会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            // errCode 0 is WeChat's success code. Any other code, such as a cancel or a denial, is
            // ignored.
            case 0:
                if(resp.hashCode()>0){
                    // The response is written into a Bundle, and the auth code is read back from
                    // its "_wxapi_sendauth_resp_token" entry and passed to bindWechat.
                    Bundle extra = new Bundle(); //用于后续获得token所需扩展数据
                    resp.toBundle(extra);
                    userPresenter.bindWechat(extra.getString( //获得授权token
                            "_wxapi_sendauth_resp_token"));
                }
            break;
            default:
                break;

         }

    }

    @OnClick({R.id.back_btn, R.id.lay_change_header, R.id.lay_change_nickname,
            R.id.lay_change_signature, R.id.lay_change_usercenter_bg, R.id.cb_sina_authorize,
            R.id.cb_qq_authorize, R.id.cb_wechat_authorize, R.id.lay_expert_authentication, R.id.btn_login_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.lay_change_header:
                showChangeHeaderPopup();
                break;
            case R.id.lay_change_usercenter_bg:
                showChangeBackgroundPopup();
                break;
            case R.id.lay_change_nickname:
                editNickname();
                break;
            case R.id.lay_change_signature:
                editSignature();
                break;
            case R.id.lay_expert_authentication:
                openCertification();
                break;
            case R.id.cb_sina_authorize:
                toggleSinaAuthorize();
                break;
            case R.id.cb_qq_authorize:
                toggleQzoneAuthorize();
                break;
            case R.id.cb_wechat_authorize:
                toggleWechatAuthorize();
                break;
            case R.id.btn_login_out:
                // Login info is saved before the logout task starts, so it is written while the
                // user id is still available.
                ConnectivityUtils.saveLoginInfo(this, UserSession.getUserId(this));
                new LogoutTask(this).execute(new Integer[]{});
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views use it.
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.edit_information_style_night_theme);
        } else {
            setTheme(R.style.edit_information_style_day_theme);
        }
        setContentView(R.layout.edit_information_layout);
        // Injection must come before populateUserInfo, which writes to mNickName, mSignature and
        // the checkboxes.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        ShareSDK.initSDK(getApplication());
        // The order matters here: userInfo and the display options must exist before
        // populateUserInfo uses them.
        loadUserInfo();
        initDisplayOptions();
        populateUserInfo();
        setSupportActionBar(toolbar);
        // Created last, so follow and WeChat-bind calls work only after onCreate has finished.
        userPresenter = new UserRequester(this, handler);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, which was registered in onCreate.
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(UpdateUserResult event) {
        //nickName changed
        if (event.isSuccess()) {
            mNickName.setText(event.getNickname());
            // The held model is updated too, so editNickname later passes the new name.
            userInfo.setNickname((event.getNickname()));
        }
    }

    public void onEventMainThread(UserLoginResult r) {
        if (r.isSuccess()) {
            ToastHelper.showToast(this, R.drawable.hook, getString(R.string.user_tips_update_success));
        }
    }

    public void onEventMainThread(SignatureResponse event) {
        if (event.isSuccess()) {
            mSignature.setText(event.getSignature());
            // Keeps userInfo in step so the next editSignature call starts from this text.
            userInfo.setSignature(event.getSignature());
        }
    }

    public void onEventMainThread(ValueHolder event) {
        // Every ValueHolder event shows this toast whatever it carries.
        ToastHelper.showToast(this, "修改背景成功");
    }

    public void onEventMainThread(IntentHolder ih) {
        // Passes intents from the WeChat callback to the same handler, which can end in onResp.
        wxApi.handleIntent(ih.getIntent(), this);
    }

}
