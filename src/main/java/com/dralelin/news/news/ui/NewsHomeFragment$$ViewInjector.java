/*
 * Binds the views of the home fragment's layout to its fields by id through the ButterKnife
 * Finder, whose findRequiredView fails when a view is absent. The channel button also gets its
 * click listener here. reset nulls the same five fields so the fragment keeps no view references
 * after its view is gone.
 */
package com.dralelin.news.news.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.PagerSlidingTabStrip;

public class NewsHomeFragment$$ViewInjector {

	public static void inject(Finder finder, NewsHomeFragment target, Object source) {

		target.tabs = (PagerSlidingTabStrip) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		// The description names both the field and the click method, so a missing channel button
		// reports both bindings that depend on it.
		View view = finder.findRequiredView(source, R.id.news_channel, "field 'mBtnChannel' and method 'newsChannelEdit'");
		target.mBtnChannel = (ImageView) view;
		view.setOnClickListener(new HomeFragmentClickListener(target));
		target.load_tips_view = (LoadTipsView) finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'");
		target.Iv_redpoint = (ImageView) finder.findRequiredView(source, R.id.redpoint, "field 'Iv_redpoint'");
	}

	public static void reset(NewsHomeFragment target) {

		target.tabs = null;
		target.mViewPager = null;
		target.mBtnChannel = null;
		target.load_tips_view = null;
		target.Iv_redpoint = null;
	}
}
