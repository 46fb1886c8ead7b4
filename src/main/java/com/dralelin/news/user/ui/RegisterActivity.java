/*
 * Drives phone-number registration: the user requests an SMS code, waits out a countdown, then
 * submits phone and password, with Sina Weibo and QZone sign-in offered instead. Clicks reach
 * requestCode or requestRegister, which validate input, show a ProgressHUD and pass the request to
 * UserRequester. Results return through the Handler to handleSendCodeResult,
 * handleSendCodeFailure, handleRegisterResult or showErrorMessage. The server's code is kept in
 * verifyCode and checked locally before registering, while a Timer drives updateCountdown until
 * the code button returns.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.ThirdLoginActivity;
import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.common.model.RegisterResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.MyScrollView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.util.Timer;
import java.util.regex.Pattern;

public class RegisterActivity extends ThirdLoginActivity implements View.OnClickListener {
    @InjectView(R.id.scroll_sv)
    MyScrollView scrollSv;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.phone_edt)
    EditText mPhoneEdt;
    @InjectView(R.id.pwd_edt)
    EditText mPwdEdt;
    @InjectView(R.id.code_edt)
    EditText mCodeEdt;
    @InjectView(R.id.code_btn)
    TextView mCodeBtn;
    @InjectView(R.id.time_btn)
    Button mTimeBtn;
    @InjectView(R.id.agree_ck)
    CheckBox mAgreeCk;
    @InjectView(R.id.ponit_left)
    TextView point;
    @InjectView(R.id.ponit)
    TextView pointr;
    @InjectView(R.id.account_tv)
    TextView accountTv;
    @InjectView(R.id.register_btn)
    Button registerBtn;
    @InjectView(R.id.sina_btn)
    Button sinaBtn;
    @InjectView(R.id.tencent_btn)
    Button tencentBtn;
    @InjectView(R.id.terms_service_tv)
    TextView termsServiceTv;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the code from the last successful send and stays null until then, so validateInput
     * rejects every typed code before a code has arrived.
     */
    String verifyCode;
    ProgressHUD progressDialog;
    /**
     * Starting value of the countdown; updateCountdown restores it to 80 at zero so the next
     * request starts over.
     */
    int countdownSeconds = 80;
    boolean initialized = true;
    private int enterType = 0;
    private Timer countdownTimer;
    private UserRequester registerPresenter;

    /**
     * Packs the four values into a pooled Message from obtainMessage and queues it, so
     * RegisterHandler processes them on its own looper thread rather than the caller's; handler is
     * set by its field initializer, so it is never null here.
     */
    final void sendHandlerMessage(int what, int arg1, int arg2, Object o) {
        Message message = handler.obtainMessage(what, arg1, arg2, o);
        handler.sendMessage(message);
    }

    private Handler handler = new RegisterHandler(this);

    /**
     * Checks only the phone number (type 6), then shows a HUD that handleSendCodeResult or
     * handleSendCodeFailure later dismisses.
     */
    final void requestCode() {
        if (validateInput(6)) {
            progressDialog = ProgressHUD.showResId(this, R.string.user_tips_send_code);
            registerPresenter.askForPhoneCode(mPhoneEdt.getText().toString(), 1);
        }
    }

    /**
     * Assumes requestCode already set progressDialog; a null result only closes the HUD, and a
     * result with an empty message shows nothing.
     */
    final void handleSendCodeFailure(LoginResult result) {
        progressDialog.dismiss();
        if (result != null) {
            String message = result.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showHudToast(this.getApplication(), R.drawable.error, message);
            }
        }
    }

    void handleSendCodeResult(LoginResult result) {
        progressDialog.dismiss();
        if (result != null) {
            if (!result.isSuccess()) {
                String message = result.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.error, message);
                }
                return;
            }
            verifyCode = result.getCode() == null ? "" : result.getCode().toString();

            // The countdown starts only after a successful send, so a failed request leaves the
            // code button visible for another try.
            startCountdown();
        } else {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error,
                    getString(R.string.user_tips_get_code_failure));
        }
    }

    /**
     * Reads the new user from msg.obj. Any non-null user resets the stored package channel type to
     * 0 and the user id to null. Only when it also has a user id does the method sync channel
     * states, open SetNicknameActivity with enterType and the head URL, and finish this screen; a
     * user without an id leaves the screen open with no message.
     */
    void handleRegisterResult(UserInfo2 user, Message msg) {
        UserInfo2 tmpUser = (UserInfo2) msg.obj;
        if (tmpUser != null) {
            SettingsPrefs.setPakegeChannelType(this.getApplicationContext(), 0);
            SettingsPrefs.setPakegeUserId(this.getApplicationContext(), null);
            if (!TextUtils.isEmpty(tmpUser.getUserId())) {
                UserSession.syncChannelStates(getApplication());
                Intent intent = new Intent(getApplication(), SetNicknameActivity.class);
                intent.putExtra("enterType", this.enterType);
                intent.putExtra("defaultHeadUrl", tmpUser != null ? tmpUser.getHeadUrl() : "");
                this.startActivity(intent);
                this.finish();
            }
        } else {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error,
                    getString(R.string.user_tips_register_failure));
        }
    }

    /**
     * Expects a non-null result; nothing is shown when its message is empty.
     */
    void showErrorMessage(RegisterResult result) {
        String message = result.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error, message);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field and
     * showing a toast: phone empty, phone format, then, unless type is 6, password empty, password
     * format, code empty, code mismatch and the unchecked terms box. Returns true only when every
     * check it reaches passes.
     */
    private boolean validateInput(int type) {
        boolean passAll = false;
        String phone = mPhoneEdt.getText().toString();
        // The phone must be 11 digits starting with 13x, 15x other than 154, 18x or 170; for
        // example 13812345678 passes and 15412345678 fails.
        if (TextUtils.isEmpty(phone)) {
            this.showKeyboard(mPhoneEdt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_phone_empty));
        } else if (!Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(170))\\d{8}$").matcher(phone).matches()) {
            this.showKeyboard(mPhoneEdt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error,
                    getString(R.string.user_tips_input_phone_error));
        } else if (type == 6) {
            passAll = true;
        } else {
            // Passwords must be 6 to 20 word characters, meaning letters, digits or underscore;
            // 12345 fails on length and abc-123 fails on the hyphen.
            String pwd = mPwdEdt.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                this.showKeyboard(mPwdEdt);
                ToastHelper.showHudToast(this.getApplication(), R.drawable.sad,
                        getString(R.string.user_tips_input_pwd_empty));
            } else if (!Pattern.compile("^(\\w){6,20}$").matcher(pwd).matches()) {
                this.showKeyboard(mPwdEdt);
                ToastHelper.showHudToast(this.getApplication(), R.drawable.error,
                        getString(R.string.user_tips_input_pwd_error));
            } else {
                // The typed code is only compared with verifyCode here, and register never
                // receives it.
                String code = mCodeEdt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    this.showKeyboard(mCodeEdt);
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.sad,
                            getString(R.string.user_tips_input_code_empty));
                } else if (!code.equals(verifyCode)) {
                    this.showKeyboard(mCodeEdt);
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.error,
                            getString(R.string.user_tips_input_code_error));
                } else if (!mAgreeCk.isChecked()) {
                    ToastHelper.showHudToast(this.getApplication(), R.drawable.sad,
                            getString(R.string.user_tips_read_terms_of_service));
                } else {
                    passAll = true;
                }
            }
        }
        return passAll;
    }

    /**
     * Underlines the terms and login links, sets both point labels to a double quote, and attaches
     * the editor action and focus listeners to the code field.
     */
    private void initViews() {
        termsServiceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        accountTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        point.setText("\"");
        pointr.setText("\"");

        mCodeEdt.setOnEditorActionListener(new RegisterEditorActionListener(this));
        mCodeEdt.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
    }

    /**
     * The keyboard is hidden before validation, but a failed check reopens it on the offending
     * field; on success only phone and password are sent.
     */
    final void requestRegister() {
        this.hideKeyboard(mCodeEdt);
        if (validateInput(7)) {
            progressDialog = ProgressHUD.showResId(this, R.string.user_tips_registering);
            registerPresenter.register(mPhoneEdt.getText().toString(), mPwdEdt.getText().toString());
        }
    }

    /**
     * Swaps the code button for the timer button and schedules RegisterCountdownTask every 1000
     * ms, starting at once, on a daemon Timer that does not keep the process alive.
     */
    private void startCountdown() {
        mCodeBtn.setVisibility(View.GONE);
        mTimeBtn.setVisibility(View.VISIBLE);
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
    }

    /**
     * Shows the current seconds followed by a double quote, so 57 is displayed as 57 and a quote.
     * At zero it cancels and drops the timer, restores 80 and brings back the code button with its
     * request-again text.
     */
    final void updateCountdown() {
        mTimeBtn.setText(countdownSeconds + "\"");
        if (countdownSeconds == 0) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = null;
            countdownSeconds = 80;
            mCodeBtn.setVisibility(View.VISIBLE);
            mTimeBtn.setVisibility(View.GONE);
            mCodeBtn.setText(R.string.user_register_request_code_again); // 重新获取验证码
        }
    }

    /**
     * Removes this activity from ActivityStack before finishing it, so the stack no longer lists
     * it.
     */
    public void finishLogin() {
        ActivityStack.getInstance().finishActivity(this);
        finish();
    }


    @Override
    @OnClick({R.id.code_btn, R.id.register_btn, R.id.sina_btn, R.id.tencent_btn, R.id.account_tv, R.id.back_btn, R.id.terms_service_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_tv: // 登录
                this.hideKeyboard(mCodeEdt);
                // Any LoginActivity already in the stack is finished first so that only the new
                // one remains, while this screen stays open behind it.
                ActivityStack.getInstance().finishActivityByKey(LoginActivity.class.getName());
                Intent intent = new Intent(this.getApplication(), LoginActivity.class);
                intent.putExtra("enterType", this.enterType);
                this.startActivity(intent);
                break;
            case R.id.back_btn:
                this.finishLogin();
                break;
            case R.id.sina_btn: // sina
                this.hideKeyboard(mCodeEdt);
                login(new SinaWeibo(this), this.enterType);
                break;
            case R.id.tencent_btn: // tencent
                this.hideKeyboard(mCodeEdt);
                try {
                    login(new QZone(this), this.enterType);
                } catch (Exception ex) {
                }
                break;
            case R.id.terms_service_tv: // 服务条款
                Intent protocolIntent = new Intent(this.getApplication(), WebViewActivity.class);
                // The title is passed as a string resource id, which is an int and not text, so
                // the receiving activity must read it as an int.
                protocolIntent.putExtra("title", R.string.user_title_terms_of_service);
                protocolIntent.putExtra("url", NetworkUtils2.getUrl(new int[]{R.string.URL_TERMS_OF_SERVICE}));
                this.startActivity(protocolIntent);
                break;
            case R.id.code_btn: // 获取验证码
                requestCode();
                break;
            case R.id.register_btn:
                requestRegister();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before setContentView so that the layout inflates with the day or night
        // theme, and inject must follow setContentView because it looks views up in the inflated
        // layout.
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.login_theme_night);
        } else {
            setTheme(R.style.login_theme_day);
        }
        setContentView(R.layout.user_register_layout);
        ButterKnife.inject(this);
        this.setSupportActionBar(toolbar);
        ActivityStack.getInstance().addActivity(this);
        // enterType defaults to 0 and is forwarded unchanged to the login, nickname and
        // third-party sign-in paths.
        enterType = this.getIntent().getIntExtra("enterType", 0);
        initViews();
        registerPresenter = new UserRequester(this, handler);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer here stops any further countdown ticks once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        System.gc();
        super.onDestroy();
    }
}
