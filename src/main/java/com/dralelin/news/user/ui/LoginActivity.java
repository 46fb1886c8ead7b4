/*
 * Signs a user in by phone and password, by Sina or QZone, or by WeChat. Every button reaches
 * onClick through a small forwarding listener, and request results come back on LoginHandler,
 * which calls the handle methods below. The account path runs login, handleLoginResult, then
 * handleUpdateResult, which finishes the screen. The WeChat path runs loginByWechat, then onResp
 * with a code, handleResult with a token, and handleRegisterResult with user info, which logs in.
 * Each request step shows loadingDialog, and EventBus registration spans onCreate to onDestroy.
 */
package com.dralelin.news.user.ui;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.dralelin.keepalive.connection.library.PushManager;
import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.ThirdLoginActivity;
import com.dralelin.news.common.event.ShareIntent;
import com.dralelin.news.common.model.LoginResult3;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.model.UserLoginResult;
import com.dralelin.news.common.model.WxToken;
import com.dralelin.news.common.model.WxUserInfo;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Login screen: phone and password, or Sina / QZone through ThirdLoginActivity, or WeChat through
 * WXEntryActivity. Extras: enterType (who asked, handed on to the third-party login), tips (prompt
 * text), from (the screen that opened it). Callers that wait get RESULT_OK.
 */
public class LoginActivity extends ThirdLoginActivity implements View.OnClickListener, IWXAPIEventHandler {

    Toolbar toolbar;
    ImageView backBtn;
    TextView tipsTv;
    EditText mPhoneEdt;
    EditText mPwdEdt;
    Button loginBtn;
    TextView registerTv;
    TextView forgetPwdTv;
    Button sinaBtn;
    Button tencentBtn;
    Button wechatBtn;

    /**
     * Reassigned by each request step, so it always refers to the HUD of the most recent request.
     */
    ProgressHUD loadingDialog;
    /**
     * Defaults to 0 when the extra is missing. It is passed to RegisterActivity and to the
     * inherited third-party login, and handleUpdateResult tests it for 0.
     */
    private int enterType = 0;
    private String tips;
    private String from;
    private UserRequester userRequester;
    private IWXAPI wxApi;
    /**
     * Built at field initialisation, before onCreate, so it exists when onCreate hands it to
     * UserRequester.
     */
    private Handler handler = new LoginHandler(this);

    /**
     * Must run after setContentView, because it looks views up by id. It must also run after tips
     * is read from the intent, because it reads tips at the end.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        tipsTv = (TextView) findViewById(R.id.tips_tv);
        mPhoneEdt = (EditText) findViewById(R.id.phone_edt);
        mPwdEdt = (EditText) findViewById(R.id.pwd_edt);
        loginBtn = (Button) findViewById(R.id.login_btn);
        registerTv = (TextView) findViewById(R.id.register_tv);
        forgetPwdTv = (TextView) findViewById(R.id.forget_pwd_tv);
        sinaBtn = (Button) findViewById(R.id.sina_btn);
        tencentBtn = (Button) findViewById(R.id.tencent_btn);
        wechatBtn = (Button) findViewById(R.id.wechat_btn);

        // Every listener forwards to onClick, so one switch on the view id decides the action.
        backBtn.setOnClickListener(new LoginBackClickListener(this));
        loginBtn.setOnClickListener(new LoginButtonClickListener(this));
        registerTv.setOnClickListener(new LoginRegisterClickListener(this));
        forgetPwdTv.setOnClickListener(new LoginForgetPasswordClickListener(this));
        sinaBtn.setOnClickListener(new LoginSinaClickListener(this));
        tencentBtn.setOnClickListener(new LoginTencentClickListener(this));
        wechatBtn.setOnClickListener(new LoginWechatClickListener(this));
        mPwdEdt.setOnEditorActionListener(new LoginEditorActionListener(this));

        // A null or empty tips hides the prompt row entirely (GONE, not INVISIBLE).
        if (!TextUtils.isEmpty(tips)) {
            tipsTv.setText(tips);
            tipsTv.setVisibility(View.VISIBLE);
        } else {
            tipsTv.setVisibility(View.GONE);
        }
    }

    /**
     * Phone and password login. Empty fields are reported and nothing is sent.
     */
    final void login() {
        hideKeyboard(mPwdEdt);
        // The phone is trimmed but the password is not, so a phone of only spaces counts as empty,
        // while spaces in a password are sent as typed.
        String phone = mPhoneEdt.getText().toString().trim();
        String pwd = mPwdEdt.getText().toString();
        // Each empty field moves the keyboard to that field and returns early, so neither the flag
        // nor the request is touched.
        if (TextUtils.isEmpty(phone)) {
            showKeyboard(mPhoneEdt);
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.user_tips_input_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showKeyboard(mPwdEdt);
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.user_tips_input_pwd_empty));
            return;
        }
        // The flag is set before the HUD and the request, so it is already stored whatever the
        // request's outcome.
        SettingsPrefs.setLoginFromLoginActivity(getApplication(), true);
        loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_logining);
        userRequester.loginByAccount(phone, pwd);
    }

    private void loginByWechat() {
        // The response arrives through onResp once WeChat hands its intent back via
        // onEventMainThread.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "123";
        wxApi.sendReq(req);
    }

    /**
     * what 1: the user is logged in; the subscriptions kept on this device are merged with the
     * account's and sent back (what 9 follows).
     */
    final void handleLoginResult(LoginResult3 result) {
        // Example: a null result goes to handleError(null), which falls back to
        // user_tips_login_failure.
        if (result == null || result.getData() == null) {
            handleError(result);
            return;
        }
        // The cast assumes the data object is a UserInfo2.
        UserInfo2 user = (UserInfo2) result.getData();
        List subList = UserSession.mergeSubscriptions(getApplication(), user.getSubscribeChannels());
        loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_logining);
        // Only the merged subscription list carries data here; the two other arguments are empty
        // strings.
        userRequester.updateUserInfo("", subList, "");
    }

    /**
     * what 5, 14, 17: shows the server's message, or the plain failure text.
     */
    final void handleError(Object result) {
        // Only these three types yield a message. Anything else, including null, leaves message
        // null and falls back to the default text.
        String message = null;
        if (result instanceof LoginResult3) {
            message = ((LoginResult3) result).getMessage();
        } else if (result instanceof UserLoginResult) {
            message = ((UserLoginResult) result).getMessage();
        } else if (result instanceof String) {
            message = (String) result;
        }
        // Example: a LoginResult3 whose message is empty still shows user_tips_login_failure
        // instead of a blank toast.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.user_tips_login_failure);
        }
        ToastHelper.showHudToast(getApplication(), R.drawable.error, message);
    }

    /**
     * what 9: the merged subscriptions are saved; the login is complete. As in
     * ThirdLoginActivity.finishLogin, the push session ends, so the poll signs in again as this user.
     */
    final void handleUpdateResult(UserLoginResult result) {
        ToastHelper.showHudToast(getApplication(), R.drawable.hook, getString(R.string.user_tips_login_success));
        // Two action broadcasts go out for receivers elsewhere in the app; nothing here waits for
        // them.
        sendBroadcast(new Intent("com.dralelin.news.subscribe.change.action"));
        sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        // Example: enterType 0 with from null opens UserCenterv6Activity; with from
        // "UserCenterActivity", or with any non-zero enterType, the screen just closes.
        if (enterType == 0 && !"UserCenterActivity".equals(from)) {
            startActivity(new Intent(getApplication(), UserCenterv6Activity.class));
        }
        // setResult must come before finish, or the waiting caller would not receive RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
        new PushManager(this).logout();
    }

    /**
     * what 241: WeChat user info; logs in as a third-party (WeChat) user.
     */
    final void handleRegisterResult(WxUserInfo userInfo) {
        // A missing union id is treated like a failed call and shows the default failure text.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUnionId())) {
            loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_logining);
            userRequester.login(3, "", "", 3, userInfo.getUnionId(), userInfo.getNickname(), userInfo.getHeadImgUrl());
        } else {
            handleError(null);
        }
    }

    /**
     * what 240: WeChat token; asks for the WeChat user info.
     */
    final void handleResult(WxToken token) {
        // A null token shows the default failure text, with no HUD and no further request.
        if (token != null) {
            loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_logining);
            userRequester.getWechatUserInfo(token.getAccessToken(), token.getOpenId());
        } else {
            handleError(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and are ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                // The keyboard is hidden first on every branch except login, which hides it
                // itself.
                hideKeyboard(mPwdEdt);
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register_tv:
                hideKeyboard(mPwdEdt);
                Intent intent = new Intent(getApplication(), RegisterActivity.class);
                intent.putExtra("enterType", enterType);
                startActivity(intent);
                break;
            case R.id.forget_pwd_tv:
                hideKeyboard(mPwdEdt);
                startActivity(new Intent(getApplication(), AccountInputActivity.class));
                break;
            case R.id.sina_btn:
                hideKeyboard(mPwdEdt);
                // login(Platform, int) is the ThirdLoginActivity overload, distinct from the
                // no-argument login above.
                login(new SinaWeibo(this), enterType);
                break;
            case R.id.tencent_btn:
                hideKeyboard(mPwdEdt);
                login(new QZone(this), enterType);
                break;
            case R.id.wechat_btn:
                hideKeyboard(mPwdEdt);
                loginByWechat();
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * WeChat's answer to the auth request: errCode 0 carries the code that buys the token (what 240).
     */
    @Override
    public void onResp(BaseResp resp) {
        // A non-zero errCode, such as a cancel or a refusal, is ignored silently, with no toast
        // and no HUD.
        if (resp.errCode == 0) {
            Bundle extra = new Bundle();
            // The SDK writes the response into the bundle, and the auth code is read back from it
            // by key. An empty code also ends the flow silently.
            resp.toBundle(extra);
            String code = extra.getString("_wxapi_sendauth_resp_token");
            if (!TextUtils.isEmpty(code)) {
                loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_logining);
                userRequester.getWechatToken(code);
            }
        }
    }

    /**
     * WXEntryActivity hands on the intent WeChat started it with.
     */
    public void onEventMainThread(ShareIntent event) {
        // handleIntent dispatches the result to onReq or onResp on this activity.
        wxApi.handleIntent(event.getIntent(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the day or night
        // style.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.login_theme_night);
        } else {
            setTheme(R.style.login_theme_day);
        }
        setContentView(R.layout.user_login_layout);
        // Extras are read before initViews, because initViews shows tips.
        enterType = getIntent().getIntExtra("enterType", 0);
        tips = getIntent().getStringExtra("tips");
        from = getIntent().getStringExtra("from");
        initViews();
        setSupportActionBar(toolbar);
        // The activity is registered both in the stack and under its class name; onDestroy passes
        // it to finishActivity.
        ActivityStack.getInstance().addActivity(this);
        ActivityStack.getInstance().putActivity(LoginActivity.class.getName(), this);
        // Created here, after handler exists and before any button can call login.
        userRequester = new UserRequester(this, handler);
        // wxApi must exist before onEventMainThread or loginByWechat can run.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration comes last, after wxApi is built, so a delivered ShareIntent always finds
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further ShareIntent events from reaching a screen being
        // destroyed.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
