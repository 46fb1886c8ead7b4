/*
 * Lets the user edit their nickname. onCreate themes the screen, binds the views, fills the field
 * from the launching intent's "nickname" extra and builds a UserRequester around this activity's
 * handler. Pressing set validates the text and sends it through updateNickName only if it differs
 * from the starting value; an unchanged value just closes the screen. onUpdateSuccess hands the
 * new name back to the caller as a "nickname" extra with RESULT_OK.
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
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.model.UpdateUserResult;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.user.account.UserRequester;

import java.util.regex.Pattern;

public class UpdateNicknameActivity extends BaseListActivity {

    /**
     * Value the screen opened with. It stays null when the intent has no "nickname" extra, and
     * then any valid entered text counts as a change.
     */
    private String nickname = null;
    private UserRequester accountUpdater;
    @InjectView(R.id.nickname_edt)
    EditText mNicknameEdt;
    @InjectView(R.id.back_btn)
    ImageView backBtn;
    @InjectView(R.id.set_btn)
    Button setBtn;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built by the field initializer and passed to UserRequester in onCreate, so request replies
     * come back through it.
     */
    private Handler handler = new UpdateNicknameHandler(this);

    /**
     * Shows the generic failure toast only for a null result; a non-null result produces no
     * message here.
     */
    void showUpdateFailure(UpdateUserResult result) {
        if (result == null) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    getString(R.string.user_tips_update_failure));
        }
    }

    private void loadNickname() {
        nickname = getIntent().getStringExtra("nickname");
        if (!TextUtils.isEmpty(nickname))
            mNicknameEdt.setText(nickname);

        setListener(new UpdateNicknameCallback(this));
    }

    final void showResultError(UpdateUserResult result) {
        if (!TextUtils.isEmpty(result.getMessage())) {
            ToastHelper.showHudToast(getApplication(), R.drawable.error,
                    result.getMessage());
        }
    }

    /**
     * Checks in order and stops at the first failure, showing that rule's toast. The text must be
     * non-empty, at most 8 characters, and made only of \w characters or the listed Unicode
     * ranges. For example "ab_12" passes, "ab cd" fails on the space, and a 9-character name fails
     * on length before the pattern is tried.
     */
    private boolean validateNickname() {
        boolean bl = false;

        String str = mNicknameEdt.getText().toString();

        if (TextUtils.isEmpty(str))
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_nickname_empty));
        else if (str.length() > 8)
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_font_max_length));
        else if (!Pattern.matches("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{0,100}$", str)) {
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_font));
        } else if (!Pattern.matches("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{0,100}$", str))
            ToastHelper.showHudToast(getApplication(), R.drawable.sad,
                    getString(R.string.user_tips_font));
        else
            bl = true;

        return bl;
    }

    final void onUpdateSuccess() {
        ToastHelper.showHudToast(getApplication(), R.drawable.hook,
                getString(R.string.user_tips_update_success));
        // getIntent().putExtra adds the edited name to the launching intent and returns it, so the
        // caller gets the original extras plus the new nickname.
        setResult(RESULT_OK, getIntent().putExtra("nickname",
                mNicknameEdt.getText().toString()));
        finish();
    }

    @OnClick({R.id.back_btn, R.id.set_btn})
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.set_btn:
                if (validateNickname()) {
                    // An unchanged name closes the screen without sending a request and without
                    // setting a result.
                    if (!TextUtils.equals(nickname, mNicknameEdt.getText().toString())) {
                        accountUpdater.updateNickName(mNicknameEdt.getText().toString());
                    } else {
                        finish();
                    }
                }

                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (SettingsPrefs.isNightMode(this)) {
            // setTheme runs before setContentView so the inflated layout uses the chosen day or
            // night style.
            setTheme(R.style.update_nickname_night);
        } else {
            setTheme(R.style.update_nickname_day);
        }
        setContentView(R.layout.user_center_update_nickname_layout);
        // Fields must be bound before setSupportActionBar and loadNickname, because both read
        // them.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        loadNickname();

        accountUpdater = new UserRequester(this, this.handler);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
