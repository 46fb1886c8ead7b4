/*
 * Search screen that takes a query from one text field and, depending on fromActivityType, sends
 * either a people search or a news search through NewsApi, which is built with a SearchHandler for
 * this activity. ButterKnife binds the field and the clicks; openSearchResult passes the results,
 * the mode and the keyword to SearchNewsResultActivity and closes this screen.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsListResult;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;

public class NewSearchActivity extends AllActivityBaseActivity{

	private NewsApi requester;


	@InjectView(R.id.seach_edit)
	EditText mSearchEdit;

	private Handler handler = new SearchHandler(this);

	/** 1 when AddFriendsActivity opened this screen for a people search, else 2 (news). */
	int fromActivityType;

	/**
	 * Must run after setContentView, because ButterKnife looks the views up in the inflated
	 * layout; the editor-action listener lets the keyboard's action key take part as well.
	 */
	private void initViews() {
        ButterKnife.inject(this);
        mSearchEdit.setOnEditorActionListener(new NewSearchEditorActionListener(this));
	}

	/**
	 * The content area and the back button both just close the screen; only the search button runs
	 * a search.
	 */
	@OnClick({R.id.back_btn, R.id.content, R.id.seach_btn})
	public void ViewOnclick(View v){
		switch (v.getId()) {
		case R.id.content:
		case R.id.back_btn:
			finish();
			break;
		case R.id.seach_btn:
			search();
			break;
		}
	}



	/**
	 * A query that is empty after trimming shows a prompt toast and sends nothing; otherwise the
	 * keyboard is hidden and a progress HUD is shown before the request.
	 */
	void search() {
		String seachContent = mSearchEdit.getText().toString().trim();
		if (seachContent.length() == 0) {
			ToastHelper.showToast(NewSearchActivity.this, "请输入你要搜索的内容");
		} else {
			hideInput();
			ProgressHUD.showShared(NewSearchActivity.this, "正在搜索", false, false, null);
			// Mode 1 searches people, sending page 1 and the current user id; any other mode
			// searches news, with "-1" as the first parameter and page 1.
			if (fromActivityType == 1) {
				requester.searchUsers(1, mSearchEdit.getText().toString(), SettingsPrefs.getUserId(this));
			} else {
				requester.searchByParam("-1", 1, mSearchEdit.getText().toString());
			}
		}

	}

	/**
	 * Finishes after starting the result screen, so going back from the results skips this search
	 * screen.
	 */
	void openSearchResult(java.io.Serializable newsList) {
		Intent intent = new Intent(NewSearchActivity.this, SearchNewsResultActivity.class);
		intent.putExtra("newsList", newsList);
		intent.putExtra("fromActivityType", fromActivityType);
		intent.putExtra("searchKeyWord", mSearchEdit.getText().toString());
		startActivity(intent);
		finish();
	}


	/**
	 * Both the enter and pause transitions use none_animation, so the screen opens and leaves
	 * without a visible transition.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
		if (SettingsPrefs.isNightMode(this)) {
			this.setTheme(R.style.news_style_night_transparent_theme);
		} else {
			this.setTheme(R.style.news_style_day_transparent_theme);
		}

		setContentView(R.layout.new_search_activity);
		requester = new NewsApi(this,handler);
		// Without the extra the mode defaults to 2, a news search.
		fromActivityType = getIntent().getIntExtra("fromActivityType", 2);

		this.initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.none_animation, R.anim.none_animation);

	}



}
