/*
 * Stores cached news details, their image URLs, a push-notification flag, keep-alive sessions and
 * a user id, all through the shared NewsDatabaseHelper instance. A detail is saved as one
 * news_detail_table row plus one image_url_table row per image, and both tables are read and
 * deleted by the pair originalNewsId and channel_type. loadNewsDetail rebuilds a NewsItem from
 * that row, calls loadImageUrls for the image list and descriptions, and adds channel data through
 * ChannelDao and UserChannelDao. Most methods are synchronized on the DAO instance. The flag and
 * user-id tables are written as upserts that insert only into an empty table.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dralelin.keepalive.connection.library.model.SessionEvent;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息保存相关操作
 */
public class NewsDao {

    private NewsDatabaseHelper helper;

    public NewsDao(Context context){
        helper = NewsDatabaseHelper.getInstance(context);
    }

    ///////////////////////////////保存新闻详情////////////////////////////////////////////////
    public synchronized void saveNewsDetail(NewsItem newsItem){
        // A null item is ignored. The image rows and the detail row are written in one
        // transaction, so if any insert throws, endTransaction runs without
        // setTransactionSuccessful and none of them is kept.
        if(newsItem!=null){
            SQLiteDatabase database = helper.getWritableDatabase();
            try {
                database.beginTransaction();
                ContentValues manager = new ContentValues();
                // Both newsId and originalNewsId are stored, but every lookup, delete and scroll
                // update in this class keys on originalNewsId together with channel_type.
                manager.put("newsId", newsItem.getNewsId());
                manager.put("auditStatus", newsItem.getAuditStatus());
                manager.put("channel_type", newsItem.getChannelType());
                manager.put("commentCount", newsItem.getCommentCount());
                manager.put("content", newsItem.getContent());
                manager.put("date", newsItem.getDate());
                manager.put("hasProgress", newsItem.hasProgress() ? 1 : 0);
                manager.put("news_type", newsItem.getNewsType());
                manager.put("newsUrl", newsItem.getNewsUrl());
                manager.put("nextChannelType", newsItem.getNextChannelType());
                manager.put("nextNewsId", newsItem.getNextNewsId());
                manager.put("nextNewsType", newsItem.getNextNewsType());
                manager.put("newsOriginalID", newsItem.getNewsOriginalId());
                manager.put("originalUrl", newsItem.getOriginalUrl());
                manager.put("originalNewsId",newsItem.getOriginalNewsId());
                UserInfo2 userInfo = newsItem.getPublisher();
                // Publisher columns are written only when a publisher exists; otherwise they stay
                // NULL, publisher_userId reads back as null, and loadNewsDetail then leaves the
                // publisher unset.
                if(userInfo!=null){
                    manager.put("publisher_channel_type", userInfo.getChannelType());
                    manager.put("publisher_nick_name", userInfo.getNickName());
                    manager.put("publisher_userId", userInfo.getUserId());
                    manager.put("publisher_user_type", userInfo.getUserType());
                }
                manager.put("source", newsItem.getSource());
                manager.put("summary", newsItem.getSummary());
                manager.put("thumbImageUrl", newsItem.getThumbImageUrl());
                manager.put("title", newsItem.getTitle());
                // Each image URL gets its own row carrying the same key columns as the detail,
                // which is what lets loadImageUrls and deleteNewsDetail find it.
                if(newsItem.getImageUrls()!=null){
                	for(int i=0;i<newsItem.getImageUrls().size();i++){
                		ContentValues image = new ContentValues();
                		image.put("newsId", newsItem.getNewsId());
                		image.put("thumbImageUrl", newsItem.getImageUrls().get(i));
                		image.put("originalNewsId", newsItem.getOriginalNewsId());
                		image.put("channel_type", newsItem.getChannelType());
                		// The description is looked up in the image-contents map by URL; any
                		// exception here, such as one from a null map, is printed and the row is
                		// still inserted without img_contents.
                		try{
                			image.put("img_contents", newsItem.getImageContents().get(newsItem.getImageUrls().get(i)));
                		}catch(Exception e){
                			e.printStackTrace();
                		}
                		database.insert("image_url_table", null, image);
                	}
                }
                // No existence check is made, so saving the same key twice adds a second detail
                // row and duplicate image rows; hasNewsDetail lets a caller test first.
                database.insert("news_detail_table", null, manager);
                database.setTransactionSuccessful();
            }finally {
                database.endTransaction();
            }
        }
    }

    ///////////////////////////////查找是否存在新闻详情//////////////////////////
    public boolean hasNewsDetail(String messageId,String channelType) {
        String query = "select * from news_detail_table where originalNewsId=? and channel_type = ?;";
        Cursor cursor = null;
        SQLiteDatabase database = helper.getReadableDatabase();
        try {
            // String.valueOf turns a null argument into the text null, so a null id or type
            // matches only rows storing that literal text; any count above zero means present.
            cursor = database.rawQuery(query, new String[]{String.valueOf(messageId), String.valueOf(channelType)});
            int count = cursor.getCount();

            if (count > 0){
                return true;
            }

            return false;
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    ///////////////////////////////删除单条新闻详情////////////////////////////////////////////////
    public void deleteNewsDetail(String messageId,String channelType) {
        // The detail row and its image rows are deleted in one transaction, so neither delete is
        // kept unless both statements succeed.
        String sqldetail = "delete from news_detail_table where originalNewsId = ? and channel_type = ?;";
        String sqlUrls = "delete from image_url_table where originalNewsId = ? and channel_type = ?;";
        Object[] args = new Object[]{String.valueOf(messageId), String.valueOf(channelType)};
        SQLiteDatabase writeDatabase = helper.getWritableDatabase();
        try {
            writeDatabase.beginTransaction();
            writeDatabase.execSQL(sqldetail, args);
            writeDatabase.execSQL(sqlUrls, args);
            writeDatabase.setTransactionSuccessful();
        } finally {
            writeDatabase.endTransaction();
        }
    }

    ///////////////////////////////查找所有是否允许通知是否有信息////////////////////////////////////////////////
    public synchronized boolean isPushEnabled(){
        // With no row the flag defaults to true, so push counts as enabled until setPushEnabled
        // stores a 0; if several rows exist, the last one read wins.
        String sql = "select * from is_push_msg;";
        Cursor cursor = null;
        SQLiteDatabase database = helper.getWritableDatabase();
        boolean isState = true;
        try{
            cursor = database.rawQuery(sql,null);
            if(cursor.getCount()>0){
                while (cursor.moveToNext()) {
                    isState = cursor.getInt(cursor.getColumnIndex("keep_alive_state"))==1?true:false;
                }
            }
        }finally {
            if(null!=cursor){
                cursor.close();
            }
        }
        return isState;
    }


    /////////////////////////////关闭或开启推送通知////////////////////////////////////////
    public synchronized void setPushEnabled(boolean isPushEnable){
        SQLiteDatabase database = helper.getWritableDatabase();
        try{
            database.beginTransaction();
            String sql = "select * from is_push_msg;";
            // When the table already has rows, every row is updated, otherwise one row is
            // inserted; the transaction keeps the check and the write together.
            if(database.rawQuery(sql,null).getCount()>0){
                sql = "update is_push_msg set keep_alive_state ='"+(isPushEnable?1:0)+"';";
                database.execSQL(sql);
            }else{
                ContentValues manager = new ContentValues();
                manager.put("keep_alive_state",isPushEnable?1:0);
                database.insert("is_push_msg",null,manager);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }


    /////////////////////////////查找所有图片////////////////////////////////////////
    public synchronized ArrayList loadImageUrls(String messageId,String channelType,Map descrptionMap){
        // Fills the caller's descrptionMap with URL-to-description pairs as a second result and
        // returns the URLs in cursor order. The map must not be null when rows exist, and a URL
        // stored twice appears twice in the list but once in the map.
        ArrayList<String> imgUrls = new ArrayList<String>();
        SQLiteDatabase database = helper.getWritableDatabase();
        String query = "select * from image_url_table where originalNewsId = ? and channel_type = ?;";
        System.out.println("==========pic====sql============" + query);
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(messageId), String.valueOf(channelType)});
        try {
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String img_url = cursor.getString(cursor.getColumnIndex("thumbImageUrl"));
                String img_desc = cursor.getString(cursor.getColumnIndex("img_contents"));
                System.out.println("=====url===========" + img_url);
                imgUrls.add(img_url);
                descrptionMap.put(img_url, img_desc);
            }
        }
        } finally {
            cursor.close();
        }
        return imgUrls;
    }

    /////////////////////////////查找新闻详情////////////////////////////////////////
    public synchronized NewsItem loadNewsDetail(String messageId,String channelType){
        // Always returns a NewsItem: with no matching row it is the freshly constructed, unfilled
        // object, so a miss cannot be detected by null; hasNewsDetail answers that.
        NewsItem newsItem = new NewsItem();
        SQLiteDatabase database = helper.getWritableDatabase();
        String querySql = "select * from news_detail_table where originalNewsId = ? and channel_type = ?;";
        ChannelDao channelDao = new ChannelDao(NewsApplication.getInstance());
        Cursor cursor = database.rawQuery(querySql, new String[]{String.valueOf(messageId), String.valueOf(channelType)});
        try {
            database.beginTransaction();
            if (cursor.getCount() > 0) {
                // If several detail rows share the key, each overwrites the same NewsItem, so the
                // last row read wins.
                while (cursor.moveToNext()) {
                    newsItem.setAuditStatus(cursor.getInt(cursor.getColumnIndex("auditStatus")));
                    newsItem.setNewsId(cursor.getString(cursor.getColumnIndex("newsId")));
                    newsItem.setChannelType(cursor.getInt(cursor.getColumnIndex("channel_type")));
                    newsItem.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
                    //获取各个新闻频道
                    ChannelInfo channelInfo = channelDao.getChannel(newsItem.getChannelType());
                    // Each row triggers lookups in other DAOs: the channel info for the news
                    // channel, and the user's channel type. That type is found with the logged-in
                    // user id or, when that is empty, the default user id from SettingsPrefs.
                    UserChannelDao userChannelDao = new UserChannelDao(NewsApplication.getInstance());
                    String mCurrentUserId = SettingsPrefs.getUserId(NewsApplication.getInstance());
					if (TextUtils.isEmpty(mCurrentUserId)) {
						mCurrentUserId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
					}
					int type = userChannelDao.findUserChannelType(mCurrentUserId,
							newsItem.getChannelType());
					newsItem.setUserChannelType(type);
                    newsItem.setChannel(channelInfo);
                    newsItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    newsItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    newsItem.setHasProgress(cursor.getInt(cursor.getColumnIndex("hasProgress")) == 1 ? true : false);
                    newsItem.setNewsType(cursor.getInt(cursor.getColumnIndex("news_type")));
                    newsItem.setNewsUrl(cursor.getString(cursor.getColumnIndex("newsUrl")));
                    newsItem.setNextChannelType(cursor.getInt(cursor.getColumnIndex("nextChannelType")));
                    newsItem.setNextNewsId(cursor.getString(cursor.getColumnIndex("nextNewsId")));
                    newsItem.setNextNewsType(cursor.getInt(cursor.getColumnIndex("nextNewsType")));
                    newsItem.setNewsOriginalId(cursor.getString(cursor.getColumnIndex("newsOriginalID")));
                    newsItem.setOriginalNewsId(cursor.getString(cursor.getColumnIndex("originalNewsId")));
                    newsItem.setOriginalUrl(cursor.getString(cursor.getColumnIndex("originalUrl")));
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setChannelType(cursor.getInt(cursor.getColumnIndex("publisher_channel_type")));
                    // A publisher channel type of 0 is treated as no channel, so no ChannelDao
                    // lookup is made for it.
                    if(userInfo.getChannelType()!=0){
                        //发布者的频道信息
                        ChannelInfo puberChannelInfo = channelDao.getChannel(userInfo.getChannelType());
                        userInfo.setChannel(puberChannelInfo);
                    }
                    userInfo.setNickName(cursor.getString(cursor.getColumnIndex("publisher_nick_name")));
                    userInfo.setUserId(cursor.getString(cursor.getColumnIndex("publisher_userId")));
                    userInfo.setUserType(cursor.getInt(cursor.getColumnIndex("publisher_user_type")));
                    // The publisher is attached only when publisher_userId is non-null, which is
                    // how a detail saved without a publisher comes back without one.
                    if(userInfo.getUserId()!=null){
                        newsItem.setPublisher(userInfo);
                    }
                    newsItem.setSource(cursor.getString(cursor.getColumnIndex("source")));
                    newsItem.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                    newsItem.setThumbImageUrl(cursor.getString(cursor.getColumnIndex("thumbImageUrl")));
                    newsItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    // saveNewsDetail writes neither is_fav nor scroll_position; scroll_position
                    // changes only through updateScrollPosition, so an unscrolled detail reads
                    // back what the column held at insert.
                    newsItem.setIsFav(cursor.getInt(cursor.getColumnIndex("is_fav")));
                    newsItem.setScrollPosition(cursor.getInt(cursor.getColumnIndex("scroll_position")));
                    System.out.println("============get===========" + newsItem.getScrollPosition());
                    Map<String,String> map = new HashMap<String, String>();
                    // loadImageUrls is synchronized on this same object, and Java monitors are
                    // reentrant, so the nested call does not block. It receives the caller's
                    // messageId and channelType, not values read from the row.
                    newsItem.setImageUrls(loadImageUrls(messageId,channelType,map));
                    newsItem.setImageContents(map);
                }
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
            cursor.close();
        }
        return newsItem;
    }

    ///////////////////////////////保存Session////////////////////////////////////////////////
    public synchronized void saveSession(SessionEvent sessionEvent){
        // Each call inserts a new row; rows accumulate until clearSessions, and loadSession
        // returns the values of the last row the cursor yields.
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues manager = new ContentValues();
        manager.put("keep_alive_state", sessionEvent.isKeepAlive()?1:0);
        manager.put("keep_alive_session_id", sessionEvent.getSessionId());
        manager.put("keep_alive_url", sessionEvent.getUrl());
        long result = database.insert("session_table", null, manager);
        System.out.println("======saveSiginEvent========"+result);
    }

    ///////////////////////////////查找所有Session////////////////////////////////////////////////
    public synchronized SessionEvent loadSession(){
        // With an empty table the returned SessionEvent is the default-constructed one.
        SessionEvent sessionEvent = new SessionEvent();
        String sql = "select * from session_table;";
        Cursor cursor = null;
        SQLiteDatabase database = helper.getWritableDatabase();
        try{
            cursor = database.rawQuery(sql,null);
            if(cursor.getCount()>0){
                while (cursor.moveToNext()) {
                    sessionEvent.setKeepAlive(cursor.getInt(cursor.getColumnIndex("keep_alive_state"))==1?true:false);
                    sessionEvent.setSessionId(cursor.getString(cursor.getColumnIndex("keep_alive_session_id")));
                    sessionEvent.setUrl(cursor.getString(cursor.getColumnIndex("keep_alive_url")));
                }
            }
        }finally {
            if(null!=cursor){
                cursor.close();
            }
        }
        return sessionEvent;
    }

    ///////////////////////////////删除所有Session////////////////////////////////////////////////
    public synchronized void clearSessions() {
        SQLiteDatabase database = helper.getWritableDatabase();
        String sql = "delete from session_table";
        database.execSQL(sql);
    }

    ///////////////////////////////保存userId////////////////////////////////////////////////
    public synchronized void saveUserId(String userId) {
        // Keeps a single user id: when any row exists every row is updated, otherwise one is
        // inserted, all inside one transaction.
        SQLiteDatabase database = helper.getWritableDatabase();
        try{
            database.beginTransaction();
            String sql = "select * from user_id_table;";
            if(database.rawQuery(sql,null).getCount()>0){
                sql = "update user_id_table set user_id = ?;";
                database.execSQL(sql, new Object[]{String.valueOf(userId)});
            }else{
                ContentValues manager = new ContentValues();
                manager.put("user_id",userId);
                database.insert("user_id_table",null,manager);
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }

    ///////////////////////////////查找userId////////////////////////////////////////////////
    public synchronized String getUserId(){
        // Returns an empty string when no row exists; if several exist, the last one read wins.
        String userId = "";
        String sql = "select * from user_id_table;";
        Cursor cursor = null;
        SQLiteDatabase database = helper.getWritableDatabase();
        try{
            cursor = database.rawQuery(sql, null);
            if(cursor.getCount()>0){
                while (cursor.moveToNext()) {
                    userId = cursor.getString(cursor.getColumnIndex("user_id"));
                }
            }
        }finally {
            if(null!=cursor){
                cursor.close();
            }
        }
        return userId;
    }


    ///////////////////////////////保存新闻阅读位置////////////////////////////////////////////////
    public synchronized void updateScrollPosition(String messageId,int scroll_position,String channel_type) {
        // The int position is embedded in the SQL as quoted text while the key uses bound
        // arguments; when no detail row matches nothing changes, so a position is kept only for
        // saved details.
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("update news_detail_table set scroll_position ='"+scroll_position+"' where originalNewsId=? and channel_type = ?;",
                new Object[]{String.valueOf(messageId), String.valueOf(channel_type)});
    }
}
