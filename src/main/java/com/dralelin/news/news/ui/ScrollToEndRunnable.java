/*
 * Scrolls the detail web view to x 0 and to the news item's list index as the y offset.
 */
package com.dralelin.news.news.ui;

class ScrollToEndRunnable implements Runnable {

	final DetailWebChromeClient owner;

	ScrollToEndRunnable(DetailWebChromeClient detailwebchromeclient) {
		owner = detailwebchromeclient;
	}

	public void run() {
		owner.activity.mContentWeView.scrollTo(0,owner.activity.mNews.getListIndex());
	}
}
