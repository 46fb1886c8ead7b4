/*
 * A loading placeholder that switches between a progress bar and a tip text, and can hide itself
 * entirely. At construction it picks a night-mode or white background from SettingsPrefs. If a
 * reload listener is set, tapping anywhere on the panel triggers it through RetryClickListener.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.util.SettingsPrefs;

@SuppressWarnings("deprecation")
public class LoadTipsView extends RelativeLayout {

	private View rootView;
	private ProgressBar progressBar;
	TextView loadText;
	private ImageView logoImage;

	public LoadTipsView(Context context) {
		super(context);
		init(context);
	}

	public LoadTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With attachToRoot true, inflate returns this layout itself, so rootView is this view and
		// its visibility controls the whole panel.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.load_tips_layout, this, true);
		if (SettingsPrefs.isNightMode(getContext())) {
			rootView.setBackgroundColor(getResources().getColor(
					R.color.night_mode_of_title_color));
		}else {
			rootView.setBackgroundColor(getResources().getColor(
					android.R.color.white));
		}
		loadText = (TextView) rootView.findViewById(R.id.load_tv);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pro_bar);
		logoImage = (ImageView) rootView.findViewById(R.id.logo_img);
	}

	/**
	 * 显示progressBar
	 */
	public void showProgress() {
		rootView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadText.setVisibility(View.GONE);
	}

	/**
	 * 显示提示文本
	 */
	public void showText() {
		rootView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		loadText.setVisibility(View.VISIBLE);
	}

	public boolean isTextShown() {
		// True only when both the panel and the text are visible.
		return rootView.getVisibility() == View.VISIBLE
				&& loadText.getVisibility() == View.VISIBLE;
	}

	public boolean isProgressShown() {
		// True only when both the panel and the progress bar are visible.
		return rootView.getVisibility() == View.VISIBLE
				&& progressBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * 隐藏rootView
	 */
	public void hideView() {
		rootView.setVisibility(View.GONE);
	}

	public void hideLogo() {
		logoImage.setVisibility(View.GONE);
		// Copies the bar's current params, centers it horizontally and sets a top margin of 150
		// pixels. The margin is in raw pixels, not dp.
		LayoutParams lp = new RelativeLayout.LayoutParams(
				progressBar.getLayoutParams());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.topMargin = 150;
		progressBar.setLayoutParams(lp);
	}

	public void setBackground(int resId) {
		// A resource id of zero or below is ignored, and the current background stays.
		if (resId > 0)
			rootView.setBackgroundResource(resId);
	}

	/**
	 * 重试监听
	 */
	public void setOnReloadDataListener(ReloadListener reload) {
		// A null listener leaves any click listener set earlier in place.
		if (reload != null)
			rootView.setOnClickListener(new RetryClickListener(this, reload));
	}
}
