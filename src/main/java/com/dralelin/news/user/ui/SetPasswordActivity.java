/*
 * Lets the user enter a new password. It validates the input and sends it, together with the
 * userId extra, through UserRequester, which is given a SetPasswordHandler for this activity.
 * onSetSuccess shows a success tip, then closes the verification-code and account-input pages
 * along with itself.
 */
package com.dralelin.news.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;

import java.util.regex.Pattern;

public class SetPasswordActivity extends BaseListActivity implements View.OnClickListener {

    ProgressHUD loadingDialog;

    /**
     * 设置密码成功显示提示信息
     */
    final void onSetSuccess(){
        ToastHelper.showHudToast(getApplication(),
                R.drawable.hook,
                getString(R.string.user_tips_set_success));
        // Earlier pages are closed by their class-name key in ActivityStack, so finishing this
        // page does not return to them.
        ActivityStack.getInstance().finishActivityByKey(VerificationCodeActivity.class.getName());
        ActivityStack.getInstance().finishActivityByKey(AccountInputActivity.class.getName());
        finish();
    }

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private EditText passwordEditText;
    private UserRequester accountController;
    /**
     * Read from the "userId" extra in initViews and sent with the password to resetPassword. It is
     * null when the extra is absent.
     */
    private String userId;


    private Handler handler = new SetPasswordHandler(this);

    /**
     * 初始化
     */
    private void initViews(){
        ImageView back = (ImageView) findViewById(R.id.back_btn);
        passwordEditText= (EditText) findViewById(R.id.password_edt);
        Button setBtn= (Button) findViewById(R.id.set_btn);
        back.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        userId=getIntent().getStringExtra("userId");
        setListener(new SetPasswordCallback(this));
    }

    /**
     * 验证输入的密码是否合法
     */
    private boolean validatePassword() {
        boolean result = false;
        String strPassword = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(strPassword)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_pwd_empty));
        } else if (strPassword.length() < 6) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_pwd_length));
        } else if (!Pattern.compile("^(\\w){6,20}$").matcher(strPassword).matches()) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    getString(R.string.user_tips_input_pwd_error));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.set_btn:
                if (validatePassword()) {
                    loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
                    accountController.resetPassword(passwordEditText.getText().toString() , userId);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(SetPasswordActivity.this)) {
            setTheme(R.style.login_theme_night);
        } else {
            setTheme(R.style.login_theme_day);
        }
        setContentView(R.layout.user_find_pwd_set_new_pwd_layout);
        // initViews must follow setContentView because it calls findViewById on the new layout.
        // ButterKnife.inject then binds the toolbar.
        initViews();
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        accountController = new UserRequester(this, handler);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
