/*
 * Stand-in for SlidingMenu.OnOpenListener of SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not
 * served), under the name the app implements (i): onOpen() runs when a menu starts to open.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface i {

	void onOpen();
}
