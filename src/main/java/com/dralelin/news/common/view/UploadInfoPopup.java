/*
 * Full-width popup with one button whose click goes to the caller's listener. It is focusable,
 * uses PopupAnimation, and sits on black with alpha 0xb0. UploadPopupTouchListener dismisses it on
 * a touch released above layWifiPop.
 */
package com.dralelin.news.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dralelin.news.R;

/**
 * 个人信息上传网络问题
 * 
 * 
 */
public class UploadInfoPopup extends PopupWindow {

	/**
	 * Left package-private so UploadPopupTouchListener can find layWifiPop in it.
	 */
	View contentView;
	public UploadInfoPopup(Activity activity, View.OnClickListener listener) {
		super(activity);
		
		initView(activity, listener);
	}
	
	private void initView(Activity activity, View.OnClickListener listener) {
		contentView = LayoutInflater.from(activity).inflate(R.layout.a_activity_upload_info_net_popup, null);
		Button saveLaterBtn = (Button)contentView.findViewById(R.id.btnLaterUploadSave);
		saveLaterBtn.setOnClickListener(listener);
		saveLaterBtn.setOnClickListener(listener);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new UploadPopupTouchListener(this));
	}
	
}
