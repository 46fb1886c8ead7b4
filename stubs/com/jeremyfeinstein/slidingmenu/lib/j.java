/*
 * Stand-in for SlidingMenu.OnClosedListener of SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not
 * served), under the name the app implements (j): onClosed() runs once the menus are closed.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface j {

	void onClosed();
}
