/*
 * Holds one image request: where to fetch it, how to load it, and the views whose state the
 * handlers change while it loads.
 */
package com.dralelin.news.common.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 
 * 对于每个Task
 */
class ImageTask {
	int imageType;
	String fileName;
	TextView textView;
	View targetView;
	int width;
	int height;
	ProgressBar progressBar;
	String url;
	boolean forceNetwork;
}
