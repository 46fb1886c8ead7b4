/*
 * Column-name strings for the per-channel, per-user visit counter rows that ChannelStatisticsDao
 * reads and writes.
 */
package com.dralelin.news.common.database;

public class ChannelStatisticsColumns {
	public static String COLUMN_ID = "id";
	
	public static String COLUMN_CHANNEL_TYPE = "channelType";
	public static String COLUMN_VISIT_COUNT = "visitCount";
	public static String COLUMN_USER_ID = "userId"; //记录用户的id
}
