/*
 * Contract for screens that can reload their content on demand.
 */
package com.dralelin.news.base;

public interface Refreshable {

	/**
	 * Refresh Activity/Fragment
	 */
	public void refresh();

}
