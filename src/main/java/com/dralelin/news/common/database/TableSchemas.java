/*
 * Holds CREATE TABLE IF NOT EXISTS statements that NewsDatabaseHelper.createNewsDetailTable runs
 * through toString(). The constants are mutable StringBuffers, so appending to one changes the SQL
 * of every later execution.
 */
package com.dralelin.news.common.database;

/**
 * 表
 */
public class TableSchemas {

	// newslist的图片表
	public static final StringBuffer IMAGE_URL_TABLE_SQL = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS ")
			.append("image_url_table").append(" ( ")
			.append("_id").append(" integer PRIMARY KEY AUTOINCREMENT,")
			.append("newsId").append(" varchar(100),")
			.append("thumbImageUrl").append(" varchar(100), ")
			.append("originalNewsId").append(" varchar(100), ")
			.append("img_contents").append(" varchar(100), ")
			.append("channel_type").append(" integer);");

	// 本地会话表
	public static final StringBuffer SESSION_TABLE_SQL = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS ")
			.append("session_table").append(" ( ")
			.append("_id").append(" integer PRIMARY KEY AUTOINCREMENT,")
			.append("keep_alive_state").append(" integer,")
			.append("keep_alive_session_id").append(" varchar(100), ")
			.append("keep_alive_url").append(" varchar(100));");

	/**
	 * Table is_push_msg holds only an autoincrement _id and one keep_alive_state integer.
	 */
	public static final StringBuffer PUSH_MSG_TABLE_SQL = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS ").append("is_push_msg")
			.append(" ( ").append("_id")
			.append(" integer PRIMARY KEY AUTOINCREMENT,")
			.append("keep_alive_state").append(" integer);");

	/**
	 * Table user_id_table keeps user ids as text, one per row, keyed by an autoincrement _id.
	 */
	public static final StringBuffer USER_ID_TABLE_SQL = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS ").append("user_id_table")
			.append(" ( ").append("_id")
			.append(" integer PRIMARY KEY AUTOINCREMENT,").append("user_id")
			.append(" varchar(100));");
}
