/*
 * Base activity that applies the common day or night theme, keeps an InputMethodManager for hiding
 * the keyboard, reports resume and pause to MobclickAgent, and cancels pending requests on
 * destroy. Every subclass except NewsHomeActivity also gets slide animations when it opens and
 * when it pauses.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.inputmethod.InputMethodManager;

import com.dralelin.news.R;
import com.dralelin.news.common.util.RequestHelper;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.account.UserSession;
import com.umeng.analytics.MobclickAgent;

public class AllActivityBaseActivity extends ActionBarActivity {
    public InputMethodManager mInputMethodManager;

    public InputMethodManager getInputMethodManager() {
        return mInputMethodManager;
    }

    public String getUserId_2(){
        return UserSession.getUserId(getApplicationContext());
    }

    /**
     * Hides the keyboard for the view that has focus; it does nothing when the manager is missing
     * or inactive, or when no view is focused.
     */
    public void hideInput() {
        if (mInputMethodManager != null && mInputMethodManager.isActive()) {
            if (getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; subclasses that call setContentView later inflate with this
        // theme unless they set their own.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.news_style_common_night_theme);
        } else {
            setTheme(R.style.news_style_common_day_theme);
        }
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Entering screens slide in from the right while the previous one slides out to the left.
        if (!(this instanceof NewsHomeActivity)){
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        // Runs on every pause, so the keyboard is hidden whenever another screen takes over.
        hideInput();
        if (!(this instanceof NewsHomeActivity)){
                // Reverse slide applied on every pause, not only when the activity finishes.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tied to this activity are cancelled after the rest of teardown.
        RequestHelper.cancelRequests(this, true);
    }
}
