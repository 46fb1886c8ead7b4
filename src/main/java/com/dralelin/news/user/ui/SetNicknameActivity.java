/*
 * Runs the nickname step: it themes itself, shows any nickname already in the user session, and on
 * "next" validates the input. It then either goes straight to the avatar page or sends the
 * nickname through UserRequester, which is given this activity's SetNicknameHandler. The enterType
 * and defaultHeadUrl extras it receives are passed on unchanged to SetAvatarActivity.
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
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.UpdateUserResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.account.UserSession;

import java.util.regex.Pattern;

public class SetNicknameActivity extends BaseActivity {
    @InjectView(R.id.nickname_tv)
    EditText mNicknameTv;
    @InjectView(R.id.next_btn)
    Button nextBtn;
    @InjectView(R.id.nick_lay)
    RelativeLayout nickLay;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    ProgressHUD loadingDialog;
    private int enterType;
    /**
     * Nickname stored in the session when the page opened. When it is empty or null, every valid
     * "next" tap sends an update request.
     */
    private String nickname;
    private UserRequester accountController;
    String defaultHeadUrl = null;

    private Handler handler = new SetNicknameHandler(this);


    /**
     * 显示hud中的错误提示
     */
    void showErrorTip(UpdateUserResult errorMsg) {
        // Nothing is shown when the result carries no message, so a failure with an empty message
        // gives no feedback.
        if (!TextUtils.isEmpty(errorMsg.getMessage())) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    errorMsg.getMessage());
        }
    }


    /**
     * 读取已保存的昵称并显示
     */
    private void loadSavedNickname() {
        UserInfo2 user = UserSession.getOrCreateUser(getApplication());
        if (user != null) {
            nickname = user.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                mNicknameTv.setText(nickname);
            }
        }
    }

    /**
     * 处理更新昵称的服务器应答，失败时提示
     */
    final void onSaveResponse(UpdateUserResult result) {
        // Only a null result is handled; a non-null result produces no feedback here.
        if (result == null) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    getString(R.string.user_tips_save_failure));
        }
    }

    /**
     * 验证输入的昵称
     */
    private boolean validateNickname() {
        boolean result = false;
        String nick = mNicknameTv.getText().toString();
        if (TextUtils.isEmpty(nick)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_input_nickname_empty));
        } else if (nick.length() > 8) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_font_max_length));
        } else if (!Pattern.matches("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{0,100}$", nick)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_font));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 跳转到设置头像页面
     */
    private void goToAvatarPage() {
        Intent i = new Intent(getApplication(), SetAvatarActivity.class);
        // Both extras are forwarded so the avatar page gets the same entry type and default head
        // URL. finish then drops this page from the back stack.
        i.putExtra("enterType", enterType);
        i.putExtra("defaultHeadUrl", defaultHeadUrl);
        startActivity(i);
        finish();
    }

    /**
     * 更新成功后跳转到设置头像页面
     */
    final void continueToAvatar() {
        goToAvatarPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(SetNicknameActivity.this)) {
            // The theme is chosen before setContentView because it must be set before the layout
            // is inflated.
            setTheme(R.style.login_theme_night);
        } else {
            setTheme(R.style.login_theme_day);
        }
        setContentView(R.layout.user_register_set_nickname_layout);
        // Views must be bound before loadSavedNickname runs, because it writes into mNicknameTv.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        enterType = getIntent().getIntExtra("enterType", 0);
        defaultHeadUrl = getIntent().getStringExtra("defaultHeadUrl");
        loadSavedNickname();
        accountController = new UserRequester(this, handler);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @OnClick({R.id.next_btn, R.id.nick_lay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                hideKeyboard(mNicknameTv);
                // Input is validated only when a network is available. Offline taps get the
                // network error tip with no input check.
                if (NetworkUtils.isNetworkAvailable(getApplication())) {
                    if (validateNickname()) {
                        String getNickname = mNicknameTv.getText().toString().trim();
                        // The condition reduces to: a saved nickname exists and equals the trimmed
                        // input. Example: with "Tom" saved, input " Tom " skips the request, while
                        // input "Tim", or any input when nothing is saved, sends an update.
                        if (!TextUtils.isEmpty(nickname) && (TextUtils.isEmpty(nickname) || nickname.equals(getNickname))) {
                            goToAvatarPage();
                        } else {
                            // The HUD is kept in loadingDialog while the update request is
                            // pending.
                            loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_save);
                            accountController.updateNickName(mNicknameTv.getText().toString());
                        }
                    }
                } else {
                    ToastHelper.showHudToast(getApplication(),
                            R.drawable.sad, getString(R.string.net_err));
                }
                break;
            case R.id.nick_lay:
                // Tapping the surrounding layout only hides the soft keyboard.
                hideKeyboard(mNicknameTv);
                break;
        }
    }
}
