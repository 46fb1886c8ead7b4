/*
 * Stand-in for the obfuscated SlidingMenu.OnOpenedListener of SlidingMenu
 * (com.jeremyfeinstein.slidingmenu.lib, not served), under the name the app implements (k):
 * a() runs once a menu has opened.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface k {

	/** onOpened() */
	void a();
}
