/*
 * Maps a position to another position index.
 */
package com.dralelin.news.common.view;

public interface TabPositionMapper {
	public int mapPosition(int position);
}
