/*
 * Collects a feedback message, plus an email address from users with no stored user id, and sends
 * it through NewsApi. onCreate picks the day or night theme, binds the views, creates the loader
 * with FeedbackHandler and focuses the content field with the keyboard open. Submitting from the
 * button or the keyboard's Done action goes through validateInput. If input is valid, a progress
 * HUD is shown, the keyboard is hidden and the request is sent. onSubmitted, showMessage and
 * getLoadingDialog are public hooks for the result side, and a successful submit clears both
 * fields.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;

import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements TextView.OnEditorActionListener {


	@InjectView(R.id.edt_email)
	EditText mEdtEmail;
	@InjectView(R.id.edt_content)
	EditText mEdtContent;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	NewsApi dataLoader;
	private ProgressHUD loadingDialog;
	private Handler handler = new FeedbackHandler(this);

	/**
	 * Empty content always fails with a content tip. With content present, a user with a stored
	 * user id passes directly. Otherwise the email must match the pattern and be non-empty, or an
	 * email error toast is shown.
	 */
	private boolean validateInput(String content, String email) {
		boolean flag=false;
		if (TextUtils.isEmpty(content)) {
			ToastHelper.showHudToast(this, R.drawable.sad,
					getString(R.string.news_feedback_input_content_tips));

		} else {
			String userId = SettingsPrefs.getUserId(getApplicationContext());
			if (TextUtils.isEmpty(userId)) { // 检查是否登陆
				String m = "";
				if (!Pattern.compile(m).matcher(email).matches()
						|| TextUtils.isEmpty(email)) {
					ToastHelper.showHudToast(this, R.drawable.error,
							getString(R.string.news_feedback_email_error_tips));
				} else {
					flag=  true;
				}
			}else{
				flag=true;
			}
		}
		return flag;
	}

	/**
	 * Done on the email field submits through onEditorAction. For users with a stored id the field
	 * is hidden, but submitFeedback still reads its text.
	 */
	private  void setupEmailInput(){
		// 未登录的使用用户输入邮件地址
		mEdtEmail.setOnEditorActionListener(this);
		String userId = SettingsPrefs.getUserId(getApplicationContext());
		if (!TextUtils.isEmpty(userId)) { // 检查是否登陆
				mEdtEmail.setVisibility(View.GONE); // 如已经登录，隐藏邮件地址输入界面
		}
		mEdtContent.setFocusable(true);
		mEdtContent.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEdtContent, 0);
	}

    /**
     * isActive reports whether an input method is active at all; the hide request uses the content
     * field's window token.
     */
    private void hideKeyboard(){
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		  boolean isOpen = imm.isActive();
		  if(isOpen){
			  imm.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
		  }
    }

	/**
	 * Content is trimmed but the email is sent as typed. The HUD is kept in loadingDialog so the
	 * result side can reach it through getLoadingDialog.
	 */
	private void submitFeedback() {
		String content = mEdtContent.getText().toString().trim();
		String email = mEdtEmail.getText().toString();
		if (validateInput(content, email)) {
			loadingDialog = ProgressHUD.showResId(this,
					R.string.news_setting_feed_back_tips);
			hideKeyboard();
			dataLoader.submitFeedback(content, email);
		}
	}

	public void showMessage(String tips) {
		ToastHelper.showHudToast(getApplication(), 0, tips);
	}

	/**
	 * On failure the toast has no icon and empty text, and both fields keep their contents.
	 */
	public void onSubmitted(boolean flag) {
		if (flag) {
			ToastHelper.showHudToast(getApplication(), R.drawable.hook,
					getString(R.string.news_feedback_submit_success));
			mEdtContent.setText("");
			mEdtEmail.setText("");
		} else {
			ToastHelper.showHudToast(getApplication(), 0, "");
		}
	}

	public ProgressHUD getLoadingDialog() {
		return loadingDialog;
	}

	/**
	 * Ids other than the two buttons fall through with no action.
	 */
	@OnClick({ R.id.btn_submit,R.id.back_btn })
	public void btn_click(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitFeedback();
			break;
			case  R.id.back_btn:
				onBackPressed();
				break;
		}
	}

	/**
	 * Both the back button and the system back key close the screen with finishWithTransition.
	 */
	@Override
	public void onBackPressed() {
		finishWithTransition();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so the inflated views use it.
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.feedback_style_night_theme);
		} else {
			setTheme(R.style.feedback_style_day_theme);
		}
		setContentView(R.layout.news_feedback_layout);
		ButterKnife.inject(this);

		// dataLoader is created before setupEmailInput enables the Done action, so a submit from
		// the keyboard finds the loader ready.
		dataLoader = new NewsApi(this, handler);
		setupEmailInput();

		setSupportActionBar(toolbar);
	}

	/**
	 * Only IME_ACTION_DONE is handled and consumed; returning false leaves other actions to the
	 * default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitFeedback();
			return true;
		}
		return false;
	}

}
