/*
 * Owns the app's SQLite schema through one SQLiteOpenHelper instance that the BaseDao subclasses
 * share. When the database is new, onCreate builds every table, partly from inline StringBuilder
 * SQL and partly from the TableSchemas constants. On a version bump, onUpgrade reruns a subset of
 * the same builders and patches one column. Every builder uses CREATE TABLE IF NOT EXISTS, so
 * rerunning it never changes an existing table. checkColumnExists guards the ALTER TABLE
 * statements so that they run only when a column looks absent.
 */
package com.dralelin.news.common.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewsDatabaseHelper extends SQLiteOpenHelper {

	private static NewsDatabaseHelper instance = null;
	private SQLiteDatabase database;

	private NewsDatabaseHelper(Context context) {
		// File name and schema version; SQLiteOpenHelper calls onCreate for a new database and
		// onUpgrade when the stored version is below 14.
		super(context, "news3.db", null, 14);
	}

	/**
	 * Creates the helper once, locking on the class only while instance is still null; the context
	 * passed on that first call is the one kept, and contexts passed later are ignored.
	 */
	public static NewsDatabaseHelper getInstance(Context context) {
		if (null == instance) {
			synchronized (NewsDatabaseHelper.class) {
				if (null == instance) {
					instance = new NewsDatabaseHelper(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Decides by text search rather than by schema inspection: it finds the sqlite_master row
	 * named tableName and tests whether its CREATE text contains columnName anywhere, with LIKE
	 * matching ASCII letters case-insensitively. A name found inside a longer one also counts, so
	 * checking id against a table with a userId column returns true. Query errors are logged and
	 * reported as false, which makes the caller attempt the ALTER.
	 */
	private synchronized boolean checkColumnExists(SQLiteDatabase db,
			 
			String tableName, String columnName) {  
			boolean result = false ;  
			Cursor cursor = null ;  
			try {  
			cursor = db.rawQuery(  
			"select * from sqlite_master where name = ? and sql like ?" ,  
			new String[] { tableName, "%" + columnName + "%" });  
			if (null != cursor && cursor.moveToFirst()) {    
			result = true ;    
			}  
			} catch (Exception e) {  
			e.printStackTrace();   
			Log.e("NewsDatabaseHelper", "checkColumnExists.." + e.getMessage());   
			} finally {    
			if (null != cursor && !cursor.isClosed()) {  
			cursor.close();    
			}  
			}  
			
			return result;   
			}  
			
	/**
	 * super.close closes the database the helper opened; the database field is closed too when it
	 * is set and still open.
	 */
	@SuppressLint("NewApi")
	@Override
	public synchronized void close() {
		super.close();
		if (null != database && database.isOpen()) {
			database.close();
		}
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
		// The activity_info definition built here already declares checkRemark, so the check finds
		// that name and the ALTER runs only if activity_info existed earlier without it.
		createStatisticsTable(database);
		createSettingsTable(database);
		createSessionTable(database);
		createUserTable(database);
		createChannelTable(database);
		createUserReadedTable(database);
		createUserChannelTable(database);
		createActivityTables(database);
		if (!checkColumnExists(database, "activity_info", "checkRemark")) {
			database.execSQL("ALTER TABLE activity_info ADD COLUMN checkRemark varchar(50)");
		}
		createNewsDetailTable(database);
	}

	// Method is called during an upgrade of the database
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Ignores oldVersion and newVersion and reruns the statistics, settings, share, channel
		// and activity builders; through IF NOT EXISTS these only add missing tables and never add
		// columns to existing ones, so a new column reaches upgraded installs only through a
		// guarded ALTER like the unReadNum one below. The user, user_readed, user_channel,
		// news_detail_table and TableSchemas tables are not created on this path.
		createStatisticsTable(database);
		createSettingsTable(database);
		createSessionTable(database);
		createChannelTable(database);
		createActivityTables(database);
		if (!checkColumnExists(database, "user", "unReadNum")) {
			database.execSQL("ALTER TABLE user ADD COLUMN unReadNum integer default 0");
		}
	}

	/**
	 * id is an integer primary key, so SQLite fills it with a rowid when an insert omits it, as
	 * ChannelDao.saveChannels does; channel_type carries no UNIQUE constraint.
	 */
	private void createChannelTable(SQLiteDatabase db) {
		StringBuilder amountSql = new StringBuilder();
		amountSql.append("create table if not exists news_channel (");
		amountSql.append("id").append(" integer primary key, ");
		amountSql.append("channel_type").append(" integer, ");
		amountSql.append("channel_name").append(" varchar(32), ");
		amountSql.append("channel_icon_name").append(" varchar(32), ");
		amountSql.append("v_icon_name").append(" varchar(32), ");
		amountSql.append("channel_color").append(" varchar(32), ");
		amountSql.append("is_default_channel").append(" integer);");

		Log.i("NewsDatabaseHelper", "Channel Sql--->" + amountSql.toString());
		System.out.println("createChannleTalbe");
		db.execSQL(amountSql.toString());

	}

	private void createUserReadedTable(SQLiteDatabase db) {
		// Both id columns are NOT NULL, so an insert missing either one fails.
		String sql = "create table if not exists user_readed (_id integer primary key autoincrement,user_id varchar(32) not null,news_id varchar(32) not null)";
		db.execSQL(sql);
	}

	private void createUserTable(SQLiteDatabase db) {
		// SQLite does not enforce varchar lengths, so the sizes here and in the other tables do
		// not limit stored text.
		StringBuilder amountSql = new StringBuilder();
		amountSql.append("create table if not exists user (").append("id").append(" integer primary key autoincrement, ");
		amountSql.append("userId").append(" varchar(32), ");
		amountSql.append("nickname").append(" varchar(32), ");
		amountSql.append("password").append(" varchar(32), ");
		amountSql.append("isFirst").append(" integer, ");
		amountSql.append("hotNewsPushOn").append(" integer, ");
		amountSql.append("headUrl").append(" varchar(32), ");
		amountSql.append("channelType").append(" integer, ");
		amountSql.append("userType").append(" integer, ");
		amountSql.append("thirdLoginId").append(" varchar(32), ");
		amountSql.append("thirdLoginType").append(" integer, ");
		amountSql.append("unReadNum").append(" integer, ");
		amountSql.append("login_status").append(" integer)");

		Log.i("NewsDatabaseHelper", "User Sql--->" + amountSql.toString());
		db.execSQL(amountSql.toString());
	}

	private void createStatisticsTable(SQLiteDatabase db) {
		StringBuilder amountSql = new StringBuilder();
		// Column names come from ChannelStatisticsColumns; only the table name is spelled out
		// here.
		amountSql.append("create table if not exists statisticschanne_table (").append(ChannelStatisticsColumns.COLUMN_ID).append(" integer primary key autoincrement, ");
		amountSql.append(ChannelStatisticsColumns.COLUMN_USER_ID).append(" varchar(32), ");
		amountSql.append(ChannelStatisticsColumns.COLUMN_CHANNEL_TYPE).append(" integer, ");
		amountSql.append(ChannelStatisticsColumns.COLUMN_VISIT_COUNT).append(" integer)");
		System.out.println("sql-->" + amountSql.toString());
		db.execSQL(amountSql.toString());
	}

	private void createSettingsTable(SQLiteDatabase db) {
		StringBuilder amountSql = new StringBuilder();
		// Creates the table named by StatisticsButtonColumns.TABLE_NAME, with a user id and three
		// integer click columns.
		amountSql.append("create table if not exists " + StatisticsButtonColumns.TABLE_NAME + " (").append(StatisticsButtonColumns.COLUMN_ID).append(" integer primary key autoincrement, ");
		amountSql.append(StatisticsButtonColumns.COLUMN_USER_ID).append(" varchar(32), ");
		amountSql.append(StatisticsButtonColumns.COLUMN_CLICK_AREA).append(" integer, ");
		amountSql.append(StatisticsButtonColumns.COLUMN_CLICK_TYPE).append(" integer, ");
		amountSql.append(StatisticsButtonColumns.COLUMN_CLICK_NUM).append(" integer)");
		System.out.println("sql-->" + amountSql.toString());
		db.execSQL(amountSql.toString());
	}

	private void createSessionTable(SQLiteDatabase db) {
		StringBuilder amountSql = new StringBuilder();
		// Creates the table named by ShareStatisticsColumns.TABLE_NAME, not the session_table from
		// TableSchemas, which createNewsDetailTable builds.
		amountSql.append("create table if not exists " + ShareStatisticsColumns.TABLE_NAME + " (").append(StatisticsButtonColumns.COLUMN_ID).append(" integer primary key autoincrement, ");
		amountSql.append(ShareStatisticsColumns.COLUMN_USER_ID).append(" varchar(32), ");
		amountSql.append(ShareStatisticsColumns.COLUMN_NEWS_ID).append(" varchar(32), ");
		amountSql.append(ShareStatisticsColumns.COLUMN_NEWS_TYPE).append(" integer, ");
		amountSql.append(ShareStatisticsColumns.COLUMN_CHANNEL_TYPE).append(" integer)");
		System.out.println("sql-->" + amountSql.toString());
		db.execSQL(amountSql.toString());
	}

	private void createUserChannelTable(SQLiteDatabase db) {
		StringBuilder amountSql = new StringBuilder();
		amountSql.append("create table if not exists user_channel (").append("id").append(" integer primary key autoincrement, ");
		amountSql.append("userId").append(" varchar(32), ");
		amountSql.append("channelType").append(" integer,");
		amountSql.append("isDefaultChannel").append(" integer)");

		db.execSQL(amountSql.toString());
	}

	/**
	 * 创建分享活动表
	 * 
	 * @param db
	 */
	private void createActivityTables(SQLiteDatabase db) {
		// createActivityTable
		StringBuilder amountSql = new StringBuilder();
		StringBuilder tmp = new StringBuilder();
		// activity_info stores subjectId as text, while picture_info below stores it as an
		// integer, and PictureDao filters and deletes pictures by that integer.
		tmp.append("create table if not exists activity_info (").append("id").append(" integer primary key autoincrement, ");
		tmp.append("subjectId").append(" varchar(32), ");
		tmp.append("materialType").append(" integer,").append("subjectName").append(" varchar(32), ");
		tmp.append("subjectDescription").append(" varchar(32), ");
		tmp.append("createTime").append(" varchar(32), ");
		tmp.append("status").append(" integer , ");
		tmp.append("voteYes").append(" integer , ");
		tmp.append("voteNo").append(" integer , ");
		tmp.append("shareUrl").append(" varchar(100), ");
		tmp.append("nickName").append(" varchar(32), ");
		tmp.append("commentCount").append(" integer , ");
		// A declared type of long gets NUMERIC affinity in SQLite, so whole-number sizes are
		// stored as integers, and rows inserted without a size get 0.
		tmp.append("fileSize").append(" long default 0, ");
		tmp.append("videoDuration").append(" varchar(32), ");
		tmp.append("videoUrl").append(" varchar(100), ");
		tmp.append("checkRemark").append(" varchar(100))");
		amountSql.append(tmp);
		Log.i("NewsDatabaseHelper", "Activity Sql--->" + amountSql.toString());
		db.execSQL(amountSql.toString());

		// createPictureTable
		StringBuilder pictureSql = new StringBuilder();
		tmp = new StringBuilder();
		// No foreign key joins picture_info to activity_info; PictureDao groups pictures by
		// subjectId alone.
		tmp.append("create table if not exists picture_info (").append("id").append(" integer primary key autoincrement, ");
		tmp.append("subjectId").append(" integer,");
		tmp.append("picUrl").append(" varchar(100), ");
		tmp.append("picServiceUrl").append(" varchar(100), ");
		tmp.append("picServiceThumbnailUrl").append(" varchar(100), ");
		tmp.append("picSize").append(" long default 0)");
		pictureSql.append(tmp);

		Log.i("NewsDatabaseHelper", "Activity Sql--->" + amountSql.toString());
		db.execSQL(pictureSql.toString());
	}
	
	
	
	/**
	 * onCreate calls this and onUpgrade does not; it creates news_detail_table, which holds an
	 * article's fields plus is_fav and scroll_position, then runs the four statements from
	 * TableSchemas.
	 */
	void createNewsDetailTable(SQLiteDatabase db){
		// createNewsDetailTable
		StringBuilder tmp = new StringBuilder();
		tmp.append("CREATE TABLE IF NOT EXISTS ").append("news_detail_table").append(" ( ");
		tmp.append("_id").append(" integer PRIMARY KEY AUTOINCREMENT,");
		tmp.append("newsId").append(" varchar(100),");
		tmp.append("auditStatus").append(" integer,");
		tmp.append("channel_type").append(" integer,");
		tmp.append("commentCount").append(" integer ,");
		tmp.append("content").append(" text,");
		tmp.append("date").append(" varchar(50),");
		tmp.append("hasProgress").append(" integer,");
		tmp.append("news_type").append(" integer,");
		tmp.append("newsUrl").append(" varchar(100), ");
		tmp.append("originalUrl").append(" varchar(100), ");
		tmp.append("nextChannelType").append(" integer,");
		tmp.append("nextNewsId").append(" varchar(100),");
		tmp.append("nextNewsType").append(" integer,");
		tmp.append("newsOriginalID").append(" varchar(100),");
		tmp.append("originalNewsId").append(" varchar(100),");
		tmp.append("publisher_channel_type").append(" integer,");
		tmp.append("publisher_nick_name").append(" varchar(100),");
		tmp.append("publisher_userId").append(" varchar(100),");
		tmp.append("publisher_user_type").append(" integer,");
		tmp.append("source").append(" varchar(100),");
		tmp.append("summary").append(" varchar(400),");
		tmp.append("thumbImageUrl").append(" varchar(100),");
		tmp.append("title").append(" varchar(100),");
		tmp.append("is_fav").append(" integer,");
		tmp.append("scroll_position").append(" integer");
		tmp.append(");");
		db.execSQL(tmp.toString());
		
		//  createImageUrlTable
		db.execSQL(TableSchemas.IMAGE_URL_TABLE_SQL.toString());

		// createSessionTable
		db.execSQL(TableSchemas.SESSION_TABLE_SQL.toString());

		// createPushMsgTable
		db.execSQL(TableSchemas.PUSH_MSG_TABLE_SQL.toString());
		
		// createUserIdTable
		db.execSQL(TableSchemas.USER_ID_TABLE_SQL.toString());
		
	}

}
