/*
 * Binds ExpertShowFragment's tab strip and view pager. inject finds each required id in source and
 * casts it into its field, and reset nulls both fields again.
 */
package com.dralelin.news.news.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralelin.news.R;
import com.dralelin.news.common.view.PagerSlidingTabStrip;

public class ExpertShowFragment$$ViewInjector {
	public static void inject(Finder finder, final ExpertShowFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.expert_tabs, "field 'tabs'");
		target.tabs = (PagerSlidingTabStrip) view;
		view = finder.findRequiredView(source, R.id.expert_view_pager, "field 'mViewPager'");
		target.mViewPager = (ViewPager) view;
	}

	public static void reset(ExpertShowFragment target) {
		target.tabs = null;
		target.mViewPager = null;
	}
}
