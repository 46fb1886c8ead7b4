/*
 * Finds the loading ProgressBar and the BaseImageView in one inflated picture page and assigns
 * them to the adapter. Because the adapter holds one pair of fields, each inject overwrites the
 * views of the page bound before it.
 */
package com.dralelin.news.news.ui;

import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.BaseImageView;

public class NewsPicBrowserActivity$ImageAdapter$$ViewInjector {

	public static void inject(Finder finder, NewsPicBrowserActivity$ImageAdapter target, Object source) {
		target.mCircleView = (ProgressBar) finder.findRequiredView(source, R.id.pb_image_load, "field 'mCircleView'");
		target.mImageView = (BaseImageView) finder.findRequiredView(source, R.id.img_pic, "field 'mImageView'");
	}

	public static void reset(NewsPicBrowserActivity$ImageAdapter target) {
		target.mCircleView = null;
		target.mImageView = null;
	}
}
