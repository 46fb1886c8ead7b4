/*
 * Chooses the edge a hidden toolbar slides past: TOP moves it up, BOTTOM moves it down.
 */
package com.dralelin.news.common.util;

public enum ScrollDirection {
		TOP,
		BOTTOM
	}
