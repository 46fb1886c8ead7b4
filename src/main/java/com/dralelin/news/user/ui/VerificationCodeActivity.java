/*
 * Password-recovery screen that checks a typed code against the code passed in the launching
 * intent, then opens SetPasswordActivity with the user id. onCreate reads the intent extras,
 * registers the screen in ActivityStack and builds UserRequester with the shared handler. It then
 * starts a countdown at once. A Timer task runs every second, and updateCountdown redraws the time
 * button and, at zero, stops the timer and brings back the resend button. Tapping resend asks the
 * requester for a new code and restarts the countdown.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserRequester;

import java.util.Timer;

public class VerificationCodeActivity extends BaseListActivity {

    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.phone_tips_tv)
    TextView mPhoneTipsTv;
    @InjectView(R.id.code_edt)
    EditText mCodeEdt;
    @InjectView(R.id.next_btn)
    Button nextBtn;
    @InjectView(R.id.code_btn)
    Button mCodeBtn;
    @InjectView(R.id.time_btn)
    Button mTimeBtn;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;//标题栏

    private String phone;
    String verifyCode;
    protected String userId;
    private UserRequester codeRequester;
    /**
     * Seconds shown on the time button; updateCountdown only reads it and puts it back to 80 once
     * it reaches 0.
     */
    int countdown=80; //设置为秒
    private Timer timer;
    /**
     * Bound to this activity; the same instance goes to UserRequester in onCreate and backs
     * sendMessage.
     */
    private Handler handler=new VerificationCodeHandler(this);
    /**
     * Builds a pooled Message from the handler's own queue, so it is delivered to that handler.
     */
    final void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }


    /**
     * 显示发送验证码手机号提示
     */
    private void showPhoneTips() {
        String desc = getResources().getText(R.string.user_find_pwd_input_code).toString();
        String content = String.format(desc, phone);
        mPhoneTipsTv.setText(content);
        setListener(new VerificationCodeCallback(this));
    }

    /**
     * 退出界面
     */
    private void exitActivity() {
        // Removes the keyed ActivityStack entry that onCreate registered, then finishes.
        ActivityStack.getInstance().finishActivityByKey(VerificationCodeActivity.class.getName());
        finish();
    }

    /**
     * 重发验证码
     */
    private void sendVerifyCode() {
        // With no phone extra, nothing is requested, yet onClick still starts the countdown.
        if (!TextUtils.isEmpty(phone)) {
            codeRequester.askForPhoneCode(phone, 2);
        }
    }

    /**
     * 验证填写的验证码
     */
    private boolean validateInputCode() {
        boolean flag = false;
        String code = mCodeEdt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.user_tips_input_code_empty));
        } else {
            // Exact, case-sensitive match; if the intent had no "code" extra, verifyCode is null
            // and every non-empty input is rejected.
            if (!code.equals(verifyCode)) {
                ToastHelper.showHudToast(getApplication(), R.drawable.error, getString(R.string.user_tips_input_code_error));
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 开始倒计时
     */
    final void startCountdown() {
        mCodeBtn.setVisibility(View.GONE);
        mTimeBtn.setVisibility(View.VISIBLE);
        // Cancelling first keeps two tasks from ticking at once, for example when resend is tapped
        // after the countdown started in onCreate.
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer does not keep the process alive; delay 0 makes the first tick run
        // immediately.
        timer = new Timer(true);
        timer.schedule(new VerificationCodeCountdownTask(this), 0, 1000); //立即执行，每1000ms执行一次

    }

    /**
     * 更新倒计时
     */
    final void updateCountdown() {
        // For example, a countdown of 45 displays 45".
        mTimeBtn.setText(countdown + "\"");
        // At zero the state resets so the next startCountdown begins from 80 again.
        if (countdown == 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            countdown = 80;
            mCodeBtn.setVisibility(View.VISIBLE);
            mTimeBtn.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.back_btn, R.id.next_btn, R.id.code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn://返回
                exitActivity();
                break;
            case R.id.next_btn://下一步
                boolean flag = validateInputCode();
                // Only a matching code moves on; userId is forwarded as received, possibly null.
                if (flag) {
                    Intent intent = new Intent(getApplication(), SetPasswordActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            case R.id.code_btn://发送验证码
                sendVerifyCode();
                startCountdown();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.login_theme_day);
        } else {
            setTheme( R.style.login_theme_night);
        }
        setContentView(R.layout.user_find_pwd_code_input_layout);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        verifyCode = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        ActivityStack.getInstance().putActivity(VerificationCodeActivity.class.getName(), this);
        showPhoneTips();
        codeRequester = new UserRequester(this, handler);
        // Starts without sending a request, so the resend button stays hidden for the first cycle.
        startCountdown();
    }


    @Override
    protected void onDestroy() {
        // Stops the timer so no further ticks reach this activity's views after it is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ActivityStack.getInstance().finishActivity(this);
        System.gc();
        super.onDestroy();
    }
}
