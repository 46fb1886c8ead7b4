/*
 * Shows the list of activities. onCreate picks the day or night theme from settings, binds the
 * toolbar, list and back button, then starts a load through NewsApi with messageHandler as its
 * reply target. handleMessage fills the list when given a message whose what is 101 and whose obj
 * is the loaded ActivityList.
 */
package com.dralelin.news.activity.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.ActivityAdapter;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.ActivityList;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.NewsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @className: AcitivityCenterActivity
 * @description: 显示所有的活动列表
 */
public class AcitivityCenterActivity extends BaseActivity {
	/**
	 * listview
	 */
	private ListView listView;
	private Toolbar toolbar;
	/**
	 * 返回按钮点击
	 */
	private ImageView backButton;
	/**
	 * 请求封装
	 */
	private NewsApi activityListHelper;
	List activityList = new ArrayList<>();
	private ActivityAdapter adapter;

	/**
	 * 消息
	 */
	private ActivityCenterHandler messageHandler = new ActivityCenterHandler(this);

	/**
	 * 消息处理
	 * 
	 * @param msg
	 */
	public void handleMessage(Message msg) {
		// Only code 101 is handled, and msg.obj must then be an ActivityList; other codes leave
		// the list as it was.
		if (msg.what == 101) {
			ActivityList ll = (ActivityList) msg.obj;
			activityList = ll.getActivities();
			// A fresh adapter is built on each 101 message, so a second reply replaces the whole
			// list rather than appending to it.
			listView.setOnItemClickListener(new ActivityCenterItemClickListener(this));
			adapter = new ActivityAdapter(activityList, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme has to come before setContentView, or the views inflated from the layout keep
		// the default theme.
		if (SettingsPrefs.isNightMode(this)) {
			this.setTheme(R.style.news_style_night_theme);
		} else {
			this.setTheme(R.style.news_style_day_theme);
		}
		setContentView(R.layout.a_activity_list);
		toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		listView = (ListView) findViewById(R.id.lv_allactivitylistview);
		backButton = (ImageView) findViewById(R.id.back_btn);

		// The request starts only after listView is bound, because the reply path writes to
		// listView.
		activityListHelper = new NewsApi(this, messageHandler);
		activityListHelper.loadAllNews();// 加载所有信息

		setSupportActionBar(toolbar);
		// 返回按钮的监听
		backButton.setOnClickListener(new ActivityCenterBackListener(this));
	}
}
