/*
 * First step of password recovery: takes a phone number, checks it against a mobile-number
 * pattern, and asks UserRequester to send a code with purpose 2. onCreate applies the day or night
 * theme before inflating the layout, registers in ActivityStack, then binds views and builds the
 * requester, so userApi exists before a click can reach it. goToVerification takes a Message
 * holding a LoginResult and passes its code and user id, with the typed phone, to the verification
 * screen.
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.model.LoginResult;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountInputActivity extends BaseListActivity {

	@InjectView(R.id.back_btn)
	ImageView backBtn;
	@InjectView(R.id.phone_find_edt)
	EditText mPhoneEdt;
	@InjectView(R.id.next_btn)
	Button nextBtn;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Holds the progress dialog of the latest code request; each valid tap on next replaces it.
	 */
	ProgressHUD loadingDialog;
	private UserRequester userApi;
	/**
	 * Built at field creation, so the handler exists before onCreate hands it to UserRequester.
	 */
	private Handler handler = new AccountInputHandler(this);


	void goToVerification(Message msg){
		LoginResult ret = (LoginResult) msg.obj;
		// A null code or user id becomes an empty string, so neither extra is null.
		String code = ret.getCode()==null?"":ret.getCode().toString();
		String userId = ret.getUserId()==null?"":ret.getUserId().toString();
		Intent verifyCode = new Intent(getApplication(), VerificationCodeActivity.class);
		verifyCode.putExtra("code", code);
		// The phone is read from the field now, not stored with the request, so text edited after
		// tapping next is what gets sent.
		verifyCode.putExtra("phone", mPhoneEdt.getText().toString());
		verifyCode.putExtra("userId",userId);
		startActivity(verifyCode);
	}

	private void injectViews() {
		ButterKnife.inject(this);
		// The callback is registered after injection, once the bound views exist.
		setListener(new AccountInputCallback(this));
	}

	@OnClick({R.id.back_btn, R.id.next_btn})
	public void Btn_click(View v) {

		switch (v.getId()) {
			case R.id.back_btn:
				exitActivity();
				break;

			case R.id.next_btn:
				if (checkPhoneValid()) {
					// The dialog and the request happen only after validation passes; an invalid
					// number shows a toast instead.
					loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
					// 2：找回密码
					userApi.askForPhoneCode(mPhoneEdt.getText().toString(), 2);
				}
				break;

			default:
				break;
		}
	}

	private boolean checkPhoneValid() {
		String tmpPhone = mPhoneEdt.getText().toString();
		if (TextUtils.isEmpty(tmpPhone)) {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.user_tips_input_phone_empty));
		} else {
			// Accepts 11 digits starting with 13, 15 except 154, 18, or 170; for example
			// 13812345678 matches, while 15412345678 and 17112345678 do not.
			Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(170))\\d{8}$");
			Matcher matcher = pattern.matcher(tmpPhone);
			if (matcher.matches()) {
				return true;
			} else {
				ToastHelper.showHudToast(getApplication(), R.drawable.sad,
						getString(R.string.user_tips_input_phone_error));
			}
		}
		// Both the empty case and the pattern mismatch show a toast and end here with false.
		return false;
	}

	private void exitActivity(){
		// Removes the stack entry by class name as well as finishing this instance.
		ActivityStack.getInstance().finishActivityByKey(AccountInputActivity.class.getName());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it.
		if (SettingsPrefs.isNightMode(this))
			setTheme(R.style.login_theme_night);
		else
			setTheme(R.style.login_theme_day);
		setContentView(R.layout.user_find_pwd_account_input_layout);
		ActivityStack.getInstance().putActivity(AccountInputActivity.class.getName(), this);
		injectViews();
		setSupportActionBar(toolbar);
		userApi = new UserRequester(this, handler);
	}

	@Override
	protected void onDestroy() {
		// Drops this instance from ActivityStack before the base class tears down.
		ActivityStack.getInstance().finishActivity(this);
		System.gc();
		super.onDestroy();
	}

}
