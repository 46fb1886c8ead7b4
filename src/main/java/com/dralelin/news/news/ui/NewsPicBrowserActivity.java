/*
 * Shows a swipeable full-screen gallery of pictures passed in the Intent as "pic_list", starting
 * at the "position" extra. onCreate injects the views and initViews installs the image adapter. A
 * "current/total" label updates on every page change. The back button closes the screen, and the
 * download button saves a local picture or downloads a remote one.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.HackyViewPager;

import java.util.ArrayList;

public class NewsPicBrowserActivity extends AllActivityBaseActivity implements OnPageChangeListener {

	@InjectView(R.id.viewpager) HackyViewPager mHackyViewPager;
	@InjectView(R.id.tv_page_index) TextView tv_page_index;
	ArrayList picList;
	private int position;
	private final int idOffset = 107;
	private final int attacherTagKey = 101;
	private final int imageTagKey = 102;

	@OnClick({ R.id.img_back, R.id.ig_download_img })
	public void ViewOnclick(View view) {

		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
    		case R.id.ig_download_img:
				// The picture is taken from picList at the pager's current page, so the adapter
				// and picList have to stay in the same order.
				int index = mHackyViewPager.getCurrentItem();
				String PicUrl = (String) picList.get(index);
				if (NetworkUtils2.isLocalFile(PicUrl)) {
					
					NetworkUtils2.saveImage(PicUrl, null);
				} else {

					NetworkUtils2.downloadImage(NewsPicBrowserActivity.this, PicUrl, null);
				}
				break;
		}
	}
	
	void initViews() {

		position =getIntent().getIntExtra("position", 0);
		picList = getIntent().getStringArrayListExtra("pic_list");

		NewsPicBrowserActivity$ImageAdapter adapter = new NewsPicBrowserActivity$ImageAdapter(this, picList);
		adapter.setLongClickListener(new PicBrowserLongClickListener(NewsPicBrowserActivity.this));
		mHackyViewPager.setAdapter(adapter);
		mHackyViewPager.setCurrentItem(position, false);
		mHackyViewPager.setOnPageChangeListener(this);
		// A single picture gets no index label. Starting at position 2 of 5 shows "3/5".
		if (picList.size() > 1) {
			tv_page_index.setText(((position + 1)) + "/" + picList.size());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_pic_browser_of_layout);
		ButterKnife.inject(this);
		initViews();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {

		// The label is built from getCurrentItem rather than the position parameter. Moving to the
		// fourth of five pictures shows "4/5".
		tv_page_index.setText((mHackyViewPager.getCurrentItem() + 1) + "/" + picList.size());
	}
}
