/*
 * Receives ShareSDK results for news shares and reacts to each outcome. Cancel and error each post
 * a different BaseActivity UI task, and error also logs the throwable. A successful share to any
 * platform except system email or SMS runs both hooks of the supplied ShareStatisticsListener and
 * then posts a third UI task. Email and SMS successes only show a success HUD toast.
 */
package com.dralelin.news.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.ToastHelper;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {

	/**
	 * Must be non-null whenever a share to a platform other than email or SMS completes, because
	 * onComplete calls it without a check.
	 */
	public ShareStatisticsListener sharelist;

	public OneKeyShareCallback(ShareStatisticsListener l){
		sharelist = l;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	    BaseActivity.postUiTaskThree();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		if(!(Email.NAME.equals(platform.getName()) || ShortMessage.NAME.equals(platform.getName()))) {
			//统计分享总数量、以及点击分享按钮每个平台的次数
			sharelist.statisticsShare();
			sharelist.statisticsClick(platform.getName());
			BaseActivity.postUiTaskOne();
		} else {
			ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.hook, "分享成功");
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
        Logger.error("error  = " + throwable.toString());
        BaseActivity.postUiTaskTwo();
	}

	public interface ShareStatisticsListener {

	    /**
	     * 点击分享按钮
	     */
	    void statisticsClick(String platformName);

	    /**
	     * 分享成功
	     */
	    void statisticsShare();
	}

}
