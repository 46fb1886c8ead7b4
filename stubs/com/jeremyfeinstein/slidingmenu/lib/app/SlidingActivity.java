/*
 * Stand-in for SlidingActivity of SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.app, not served),
 * here on the app's own base activity (news.ui.AllActivityBaseActivity). The window holds one
 * SlidingMenu: what the subclass sets with setContentView becomes its content, setBehindContentView its
 * menu; getSlidingMenu() gives it.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.dralelin.news.news.ui.AllActivityBaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends AllActivityBaseActivity {
	private SlidingMenu slidingMenu;
	private boolean attached;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	/** Puts the SlidingMenu into the window once. */
	private void attach() {
		if (!attached) {
			attached = true;
			super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSlidingMenu().setContent(view, params);
		attach();
	}

	public void setBehindContentView(View view) {
		getSlidingMenu().setMenu(view);
		attach();
	}
}
