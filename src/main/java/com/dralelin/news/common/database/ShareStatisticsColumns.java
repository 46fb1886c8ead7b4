/*
 * Holds the table name and column-name strings that ShareStatisticsDao uses when it inserts share
 * records and reads them back.
 */
package com.dralelin.news.common.database;

public class ShareStatisticsColumns {
	public static String COLUMN_ID = "id";
	
	public static String COLUMN_NEWS_ID = "newsId";
	public static String COLUMN_NEWS_TYPE = "newsType";
	public static String COLUMN_CHANNEL_TYPE = "channelType";
	public static String COLUMN_USER_ID = "userId"; //记录用户的id

	public static String TABLE_NAME = "StatisticsShare_table";
}
