/*
 * Holds the table name and column names for button click counts. Unlike the other statistics
 * tables, the user column here is user_id, which the DAO's hand-written SQL also uses.
 */
package com.dralelin.news.common.database;

public class StatisticsButtonColumns {
	public static String COLUMN_ID = "id";
	
	public static String COLUMN_CLICK_AREA = "clickArea";
	public static String COLUMN_CLICK_TYPE = "clickType";
	public static String COLUMN_CLICK_NUM = "clickNum";
	public static String COLUMN_USER_ID = "user_id";// 记录用户的id

	public static String TABLE_NAME = "StatisticsButtom_table";
}
