/*
 * Keeps one visit counter per channel type and user in statisticschanne_table. recordChannel first
 * calls findChannel with the same key. On a miss it inserts a row carrying the caller's count. On
 * a hit it hands the stored row to incrementChannel, which writes that stored count plus one.
 * getAllChannels returns every row and clearChannels empties the table.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralelin.news.common.model.ChannelVisit;

import java.util.ArrayList;
import java.util.List;

public class ChannelStatisticsDao extends BaseDao{
	
	public ChannelStatisticsDao(Context context) {
		super(context);
	}

	/*保存或更新频道点击次数*/
	public void recordChannel(ChannelVisit channelVisit){
		if(channelVisit!=null){
			// The increment starts from the count read back here, not from channelVisit, so a
			// stored count of 3 becomes 4 whatever count the caller passed.
			ChannelVisit beforeChannel = findChannel(channelVisit);
			if(beforeChannel==null){
				//不存在，写入记录
				openDatabase();
				
				ContentValues channelValues = new ContentValues();
				channelValues.put(ChannelStatisticsColumns.COLUMN_CHANNEL_TYPE, channelVisit.getChannelType());
				channelValues.put(ChannelStatisticsColumns.COLUMN_USER_ID, channelVisit.getUserId());
				channelValues.put(ChannelStatisticsColumns.COLUMN_VISIT_COUNT, channelVisit.getVisitCount());
				database.insert("statisticschanne_table", null, channelValues);
			}else{
				//存在，次数+1
				incrementChannel(beforeChannel);
			}
		}
	}
	
	/*频道点击记录自增*/
	public void incrementChannel(ChannelVisit channel){
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		
		openDatabase();
		
		if(sqLiteDatabase.isOpen()){
			int beforeVisit = channel.getVisitCount();
			// The channel type is spliced into the SQL as a number while the user id is bound;
			// comparing ifnull(userId,'null') with String.valueOf of the id lets a null id, sent
			// as the text null, match rows whose userId is NULL.
			sqLiteDatabase.execSQL("UPDATE statisticschanne_table SET "+ChannelStatisticsColumns.COLUMN_VISIT_COUNT+"="+(beforeVisit+1)+" WHERE channelType ="+ channel.getChannelType()+" and ifnull(userId,'null')=?",
					new Object[] { String.valueOf(channel.getUserId()) });
		}
	}
	
	/*查找该次频道点击记录*/
	public ChannelVisit findChannel(ChannelVisit channel){
		ChannelVisit cc=null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		
		openDatabase();
		
		if(sqLiteDatabase.isOpen()){
			Cursor mCursor = sqLiteDatabase.query(
					"statisticschanne_table", null,
					"channelType=? and ifnull(userId,'null')=?",
					new String[] { String.valueOf(channel.getChannelType()),String.valueOf(channel.getUserId()) },
					null, null, null);
			// If several rows share the key, the loop keeps the last one read; with no match the
			// result stays null, which recordChannel treats as a new key.
			while (mCursor.moveToNext()) {
				int channelType = mCursor.getInt(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_CHANNEL_TYPE));
				int visitCount = mCursor.getInt(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_VISIT_COUNT));
				String userId = mCursor.getString(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_USER_ID));
				cc =new ChannelVisit(channelType, visitCount, userId);
			}
			mCursor.close();
		}
		return cc; 
	}
	
	/*查找所有的频道点击记录*/
	public List getAllChannels(){
		openDatabase();
		
		Cursor mCursor = database.query("statisticschanne_table", null, null, null, null, null, null);
		
		// Raw List of ChannelVisit, empty when the table has no rows.
		List channels = new ArrayList();
		
		while(mCursor.moveToNext()){
			int channelType = mCursor.getInt(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_CHANNEL_TYPE));
			int visitCount = mCursor.getInt(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_VISIT_COUNT));
			String userId = mCursor.getString(mCursor.getColumnIndex(ChannelStatisticsColumns.COLUMN_USER_ID));
			ChannelVisit channelVisit = new ChannelVisit(channelType, visitCount, userId);
			channels.add(channelVisit);
		}
		mCursor.close();
		return channels;
	}
	
	/*清空记录*/
	public void clearChannels(){
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		if(sqLiteDatabase.isOpen()){
			sqLiteDatabase.delete("statisticschanne_table", null, null);
		}
	}
}
