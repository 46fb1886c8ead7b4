/*
 * Appends share events to the share statistics table and reads them back. Unlike the channel and
 * button counters, recordShare inserts a new row without any lookup, so repeated shares of one
 * item give one row each. getAllShares maps each row to a ShareRecord.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dralelin.news.common.model.ShareRecord;

import java.util.ArrayList;
import java.util.List;

public class ShareStatisticsDao extends BaseDao{
	
	public ShareStatisticsDao(Context context) {
		super(context);
	}

	/*记录一次分享*/
	public void recordShare(ShareRecord shareRecord){
		if(shareRecord!=null){
			//存储到数据库
			openDatabase();
			System.out.println("sts");
			ContentValues ShareValues = new ContentValues();
			ShareValues.put(ShareStatisticsColumns.COLUMN_CHANNEL_TYPE, shareRecord.getChannelType());
			ShareValues.put(ShareStatisticsColumns.COLUMN_NEWS_ID, shareRecord.getNewsId());
			ShareValues.put(ShareStatisticsColumns.COLUMN_USER_ID, shareRecord.getUserId());
			ShareValues.put(ShareStatisticsColumns.COLUMN_NEWS_TYPE, shareRecord.getNewsType());
			database.insert(ShareStatisticsColumns.TABLE_NAME, null, ShareValues);
		}
	}
	
	/*查找所有的分享记录*/
	public List getAllShares(){
		openDatabase();
		
        Cursor mCursor = database.query(ShareStatisticsColumns.TABLE_NAME, null, null, null, null, null, null);
		
		// Raw List of ShareRecord, empty for an empty table.
		List shares = new ArrayList();
		
		while(mCursor.moveToNext()){
			String newsId = mCursor.getString(mCursor.getColumnIndex(ShareStatisticsColumns.COLUMN_NEWS_ID));
			int newsType = mCursor.getInt(mCursor.getColumnIndex(ShareStatisticsColumns.COLUMN_NEWS_TYPE));
			int channelType = mCursor.getInt(mCursor.getColumnIndex(ShareStatisticsColumns.COLUMN_CHANNEL_TYPE));
			String userId = mCursor.getString(mCursor.getColumnIndex(ShareStatisticsColumns.COLUMN_USER_ID));
			ShareRecord cs = new ShareRecord(newsId,newsType,channelType,userId);
			shares.add(cs);
		}
		mCursor.close();
		return shares;
	}	
	
	/*清空记录*/
	public void clearShares(){
		// Unlike the other methods it does not call openDatabase, so it acts on whatever handle an
		// earlier call left in the inherited field; a closed handle leaves the table untouched.
		if(database.isOpen()){
			database.delete(ShareStatisticsColumns.TABLE_NAME, null, null);
		}
	}
}
