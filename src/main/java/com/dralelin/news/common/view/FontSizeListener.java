/*
 * Callback reporting the size label the user picked in the font popup.
 */
package com.dralelin.news.common.view;

public interface FontSizeListener {
	void onFontSizeSelected(String size);
}
