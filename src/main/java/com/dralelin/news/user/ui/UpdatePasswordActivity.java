/*
 * Changes the signed-in user's password. The set button validates the three fields, shows a
 * progress HUD and calls changePassword on a UserRequester that was built with this activity's
 * handler. onPasswordUpdated logs the session out, opens the login screen, sends a logout
 * broadcast and closes with RESULT_OK, while dismissProgress hides the HUD. The forgot-password
 * link opens AccountInputActivity.
 */
package com.dralelin.news.user.ui;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseListActivity {

    /**
     * Reassigned each time the set button starts a request; dismissProgress acts on the HUD that
     * was last shown.
     */
    private ProgressHUD progressDialog;
    private UserRequester accountUpdater;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.old_password_edt)
    EditText mOldPwdEdt;
    @InjectView(R.id.new_password_edt)
    EditText mNewPwdEdt;
    @InjectView(R.id.confirm_new_password_edt)
    EditText mConfirmPwdEdt;
    @InjectView(R.id.set_btn)
    Button setBtn;
    @InjectView(R.id.forget_pwd_tv)
    TextView mTxtForgetPwd;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private Handler handler = new UpdatePasswordHandler(this);

    /**
     * Stops at the first failing rule and shows that rule's toast. Old, new and confirm must each
     * be non-empty, and new must equal confirm. Then old and new must each be 6 to 20 \w
     * characters. For example, old "secret1" with new and confirm "abc12" passes the match test
     * but fails on new's length, since 5 < 6.
     */
    private boolean validatePasswords() {
        boolean bl = false;

        String newPwd = mNewPwdEdt.getText().toString();
        String oldPwd = mOldPwdEdt.getText().toString();
        String comPwd = mConfirmPwdEdt.getText().toString();

        if (TextUtils.isEmpty(oldPwd))
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_old_pwd_empty));
        else if (TextUtils.isEmpty(newPwd))
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_new_pwd_empty));
        else if (TextUtils.isEmpty(comPwd))
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_confirm_new_pwd_empty));
        else if (!newPwd.equals(comPwd)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    getString(R.string.two_input_not));
        } else {
            // The length and character check runs after the equality check, so two differing
            // entries report a mismatch even if both are also badly formed.
            Matcher matcher1 = Pattern.compile("^(\\w){6,20}$").matcher(oldPwd);
            Matcher matcher2 = Pattern.compile("^(\\w){6,20}$").matcher(newPwd);

            if (!matcher1.matches())
                ToastHelper
                        .showHudToast(getApplication(), R.drawable.error,
                                getString(R.string.user_tips_input_old_pwd_error));
            else if (!matcher2.matches())
                ToastHelper
                        .showHudToast(getApplication(), R.drawable.error,
                                getString(R.string.user_tips_input_new_pwd_error));
            else
                bl = true;
        }

        return bl;
    }

    final void dismissProgress() {
        // Returns early once the activity is finishing and leaves the HUD alone.
        if (isFinishing())
            return;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void onPasswordUpdated() {
        ToastHelper.showHudToast(getBaseContext(), R.drawable.hook,
                getString(R.string.user_tips_set_success));
        // The session is logged out before LoginActivity is started, and the broadcast then
        // carries the logout action string.
        UserSession.logout(getApplication());
        startActivityWithTransition(new Intent(this, LoginActivity.class));
        sendBroadcast(new Intent("com.dralelin.news.news.ui.setingActivity.outlogin"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. The back button also routes here, so both ways out
        // use finishWithTransition.
        finishWithTransition();
    }

    @OnClick({R.id.back_btn, R.id.forget_pwd_tv, R.id.set_btn})
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.set_btn:
                if (validatePasswords()) {
                    // The HUD is shown before the request starts; dismissProgress is what hides
                    // it.
                    progressDialog = ProgressHUD.showResId(this,
                            R.string.news_setting_save_password_tips);
                    accountUpdater.changePassword(mOldPwdEdt.getText()
                            .toString(), mNewPwdEdt.getText()
                            .toString());
                }
                break;
            case R.id.forget_pwd_tv:
                // Opens the account input screen on top of this one without finishing it.
                startActivity(new Intent(getApplication(), AccountInputActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (SettingsPrefs.isNightMode(this)) {
            // The theme is set before setContentView so the layout inflates with the day or night
            // style.
            setTheme(R.style.update_pwd_night);
        } else {
            setTheme(R.style.update_pwd);
        }
        setContentView(R.layout.user_update_pwd_layout);
        // Views are bound before setSupportActionBar uses toolbar and before any click can reach
        // onClick.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        accountUpdater = new UserRequester(this, handler);
    }


    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
