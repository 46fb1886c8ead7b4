/*
 * Drop-down menu with six buttons. onClick maps each button to a URL built from
 * R.string.activity_host and a path resource for that button. Every click first dismisses the
 * popup. The score detail and gity entries can send the user to LoginActivity when no user id is
 * stored. Otherwise the URL goes to openWap, which starts WapActivity and finishes the host
 * activity. MenuTouchListener dismisses the popup on touches to its content view.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dralelin.news.R;
import com.dralelin.news.activity.media.ActivityIndex;
import com.dralelin.news.activity.ui.WapActivity;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.LoginActivity;

public class ActivityMenuPopup extends PopupWindow implements View.OnClickListener{

	/**
	 * Host activity that launches the next screens; openWap and the score-detail login path also
	 * finish it.
	 */
	private Activity activity;
	/**
	 * Left package-private because MenuTouchListener reads it to find the inner layout and check
	 * visibility.
	 */
	View menuView;
	public ActivityMenuPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		initView(activity);
	}

	private void initView(Activity activity) {
		menuView = LayoutInflater.from(activity).inflate(R.layout.a_activity_menu_layout, null);
		Button friendBtn = (Button)menuView.findViewById(R.id.friend_btn);
		Button detailBtn = (Button)menuView.findViewById(R.id.score_detail_btn);
		Button gityBtn = (Button)menuView.findViewById(R.id.gity_btn);
		Button ruleBtn = (Button)menuView.findViewById(R.id.rule_btn);
		Button addressBtn = (Button)menuView.findViewById(R.id.address_btn);
		Button getBtn = (Button)menuView.findViewById(R.id.get_score_btn);
		friendBtn.setOnClickListener(this);
		detailBtn.setOnClickListener(this);
		gityBtn.setOnClickListener(this);
		ruleBtn.setOnClickListener(this);
		addressBtn.setOnClickListener(this);
		getBtn.setOnClickListener(this);
		// Only a non-empty stored user id makes the address entry visible; otherwise it keeps the
		// visibility set in the layout.
		if (!TextUtils.isEmpty(SettingsPrefs.getUserId(activity))) {
			addressBtn.setVisibility(View.VISIBLE);
		}
		this.setContentView(menuView);
		// PopupWindow widths are in pixels, so the menu is a fixed 300 px wide while its height
		// follows the content.
		this.setWidth(300);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.bg_menu));
		this.setBackgroundDrawable(dw);
		menuView.setOnTouchListener(new MenuTouchListener(this));
	}
	
	/**
	 * Does nothing for a null or empty URL, which is how an unmatched button id in onClick ends up
	 * with no navigation.
	 */
	private void openWap(boolean isSkipHome, String url) {
		if (!TextUtils.isEmpty(url)) {
			String realUrl = url;
        	// A URL containing moreDisclaimer.action is passed through unchanged; any other URL
        	// goes through ActivityIndex.buildUrl first.
        	if(!url.contains("moreDisclaimer.action")) {
        		realUrl = ActivityIndex.buildUrl(url);
        	}
			Intent intent = new Intent(activity, WapActivity.class);
			intent.putExtra("url", realUrl);
			intent.putExtra("isShow", false);
			intent.putExtra("isSkipHome", isSkipHome);
			activity.startActivity(intent);
			// The host is finished right after the launch, so it is no longer on the back stack
			// under WapActivity.
			activity.finish();
		}
	}
	
	/**
	 * Returns true only when no user id is stored. In that case it has started LoginActivity for
	 * result with request code 100, enterType 2 and the not-logged-in tip text. Callers then skip
	 * opening the page.
	 */
	private boolean showLoginIfNeeded() {
		boolean hasShowLogin = false;
		if (TextUtils.isEmpty(SettingsPrefs.getUserId(activity))) {
			String tips = activity.getResources().getString(R.string.activity_tips_no_login1);
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("enterType", 2);
			intent.putExtra("tips", tips);
			activity.startActivityForResult(intent, 100);
		    hasShowLogin = true;
		} 
		return hasShowLogin;
	}
	
	
	@Override
	public void onClick(View view) {
		// Dismissed before the switch, so the popup closes even when login is shown or no URL
		// matches.
		this.dismiss();
		String url = "";
		boolean isSkipHome = false;
		switch (view.getId()) {
		case R.id.friend_btn:
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_INVITE_FRIEND_URL);
			break;
		case R.id.score_detail_btn:	
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_SCORE_DETAIL_URL);
			// Without a login this entry launches LoginActivity and also finishes the host
			// activity.
			if (showLoginIfNeeded()) {
				activity.finish();
				return;
			}
			break;
		case R.id.gity_btn:
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_GITY_URL);
			// Unlike score detail, this entry returns after showing login but leaves the host
			// activity open.
			if (showLoginIfNeeded()) {
			    return;
			}
			break;
		case R.id.rule_btn:
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_RULE_URL);
			break;
		case R.id.address_btn:
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_ADDRESS_URL);
			// Only the address entry passes isSkipHome as true to WapActivity.
			isSkipHome = true;
			break;
		case R.id.get_score_btn:
			url = NetworkUtils2.getUrl(R.string.activity_host, R.string.ACTIVITY_GET_SCORE_URL);
			break;
		// An unknown id leaves url empty, so openWap below does nothing.
		default:
			break;
		}
		openWap(isSkipHome, url);
	}

}
