/*
 * Binds the picture browser's pager and page-index label to the activity's fields. The download
 * and back buttons get separate listeners, both described as calling ViewOnclick. reset clears
 * only the two fields and leaves the button listeners attached.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.HackyViewPager;

public class NewsPicBrowserActivity$$ViewInjector {

	public static void inject(Finder finder, NewsPicBrowserActivity target, Object source) {

		target.mHackyViewPager = (HackyViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mHackyViewPager'");
	    target.tv_page_index = (TextView) finder.findRequiredView(source, R.id.tv_page_index, "field 'tv_page_index'");
		// No field receives this view; only its click listener is set, and that is why the
		// description names just the method.
		View downloadView = finder.findRequiredView(source, R.id.ig_download_img, "method 'ViewOnclick'");
		downloadView.setOnClickListener(new PicBrowserDownloadClickListener(target));
		View backView = finder.findRequiredView(source, R.id.img_back, "method 'ViewOnclick'");
		backView.setOnClickListener(new PicBrowserBackClickListener(target));
	}

	public static void reset(NewsPicBrowserActivity target) {

		target.mHackyViewPager = null;
		target.tv_page_index = null;
	}
}
