/*
 * Screen for writing and publishing a viewpoint: a title field, a content field, a back button and
 * a publish button. Publishing checks the network, then validateInput, then shows a progress HUD
 * kept in loadingDialog and hands both texts to a UserRequester built with this activity's
 * handler. Back closes the screen at once only when both fields are empty. Otherwise it shows a
 * confirmation dialog whose buttons are handled by separate listener classes. The theme follows
 * the night-mode setting.
 */
package com.dralelin.news.user.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;

/**
 * 发表新观点
 */
public class PublishViewpointActivity extends BaseListActivity implements View.OnClickListener {
	ProgressHUD loadingDialog;
	private UserRequester publisher; // 交互操作对象
	/**
	 * Created with the activity itself and passed to the UserRequester in onCreate.
	 */
	Handler handler = new PublishViewpointHandler(this);

	private EditText titleEdit;
	private EditText contentEdit;

	private void initViews() {
		RelativeLayout titlelay = (RelativeLayout) findViewById(R.id.title_lay);
		ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
		Button publishBtn = (Button) findViewById(R.id.publish_btn);
		titleEdit = (EditText) findViewById(R.id.title_edt);
		contentEdit = (EditText) findViewById(R.id.content_edt);

		titlelay.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		publishBtn.setOnClickListener(this);

		setListener(new PublishViewpointCallback(this));
	}

	/**
	 * Text in either field counts as unsaved input that needs confirmation.
	 */
	private void handleBack() {
		if (TextUtils.isEmpty(titleEdit.getText().toString())
				&& TextUtils.isEmpty(contentEdit.getText().toString())) {
			finish();
		} else {
			showExitDialog();
		}

	}

	/**
	 * Checks run in order and only the first failure is toasted: empty title, title longer than 20
	 * characters, then empty content.
	 */
	private boolean validateInput() {
		boolean ret = false;

		String title = titleEdit.getText().toString();

		if (TextUtils.isEmpty(title)) {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.user_tips_input_title_empty));
		} else if (title.length() > 20) {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.user_tips_input_title_length));
		} else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			ToastHelper.showHudToast(getApplication(), R.drawable.sad,
					getString(R.string.user_tips_input_viewpoint_empty));
		} else {
			ret = true;
		}

		return ret;
	}

	private void showExitDialog() {
		final AlertDialog dia = new AlertDialog.Builder(this).create();
		dia.setCanceledOnTouchOutside(false);
		// show() comes before setContentView because AlertDialog builds its own content when it is
		// first shown, which would replace a layout set earlier.
		dia.show();
		LayoutInflater inflater = LayoutInflater
				.from(getApplication());
		View layout = inflater.inflate(
				R.layout.tools_dialog_tips_layout, null);
		dia.setContentView(layout);

		Button confirmBtn = (Button) layout.findViewById(R.id.comfirm_btn);
		confirmBtn.setOnClickListener(new PublishViewpointCancelListener(this, dia));

		Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new PublishViewpointDismissListener(this,dia));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			handleBack();
			break;
		case R.id.publish_btn:
			if (NetworkUtils.isNetworkAvailable(getApplication())) {
				if (validateInput()) {
					// The HUD is opened before the request so it covers the whole publish call.
					loadingDialog = ProgressHUD
							.showResId(this, R.string.user_tips_publishing);
					publisher.publishViewpoint(titleEdit.getText().toString(), contentEdit.getText().toString());
				}
			} else {
				ToastHelper.showHudToast(getApplication(), R.drawable.sad,
						getString(R.string.net_err));
			}
			break;
		// Tapping the title bar hides the soft keyboard.
		case R.id.title_lay:
			hideKeyboard(contentEdit);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is chosen before setContentView so the inflated layout uses it.
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.feedback_style_night_theme);
		} else {
			setTheme(R.style.feedback_style_day_theme);
		}
		setContentView(R.layout.user_center_publish_viewpoint_layout);

		initViews();
		// Created after the views exist. Publish clicks depend on this field being set.
		publisher = new UserRequester(this, handler);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
