/*
 * Keeps each user's channel choices in the user_channel table, one row per userId and channelType
 * with an isDefaultChannel flag. Reads go through getUserChannels, on which getChannelTypesString
 * and readCachedObject build. Single inserts go through addUserChannel, which first asks
 * hasUserChannel so an existing pair is not inserted again, while saveUserChannels writes a whole
 * list with REPLACE inside one transaction. Only deleteUserChannels is synchronized.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.dralelin.news.common.model.UserChannel;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserChannelDao extends BaseDao
{

    public UserChannelDao(Context context)
    {
        super(context);
    }
    
    // 查询用户的频道设置
    public List getUserChannels(String user_id){
        Cursor c = null;
        List<UserChannel> list = new ArrayList<UserChannel>();
        String sql = String.format("select * from %s where %s=?", "user_channel", "userId");
				try {
					openDatabase();
					c = database.rawQuery(sql.toString(), new String[] { String.valueOf(user_id) });
					if(c != null){
	                    while(c.moveToNext()){
	                        int channelType = c.getInt(c.getColumnIndex("channelType"));
	                        int isDefaultChannel = c.getInt(c.getColumnIndex("isDefaultChannel"));
	                        // Each UserChannel carries the requested user_id rather than a value
	                        // read from the row, and the row id is not read.
	                        list.add(new UserChannel(user_id, channelType, isDefaultChannel));
	                    }
					}
				} catch (Exception e) {
					Logger.logException(e);
				} finally {
					if (c != null)
						c.close();
					release();
				}

        return list;
    }
    
    //保存用户的频道设置
    public void saveUserChannels(List list){
        // REPLACE overwrites an existing row only where the table has a unique constraint covering
        // these columns; without one it inserts another row.
        String INSERT = String.format("REPLACE INTO %s (%s, %s, %s) VALUES (?, ?, ?)", "user_channel", "userId", "channelType", "isDefaultChannel");
        openDatabase();
        // The list is written in one transaction: if any execute throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of this call, and the exception
        // reaches the caller.
        database.beginTransaction();
        try {
        SQLiteStatement statement = database.compileStatement(INSERT);
        for (int i = 0; i < list.size(); i++)
        {
            UserChannel user_channel = (UserChannel) list.get(i);
            // Null entries are skipped; getUserId must not return null, because
            // SQLiteStatement.bindString throws IllegalArgumentException for a null value.
            if (user_channel != null)
            {
                statement.bindString(1, user_channel.getUserId());
                statement.bindLong(2, user_channel.getChannelType());
                statement.bindLong(3, user_channel.getIsDefaultChannel());
                statement.execute();
                // Bindings are reset so the next element reuses the compiled statement from a
                // clean state.
                statement.clearBindings();

            }
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    public boolean saveUserChannel(UserChannel newChannel){
        return addUserChannel(newChannel.getUserId(), newChannel.getChannelType(), newChannel.getIsDefaultChannel());
    }
    
    public boolean hasUserChannel(String user_id,int channel_id){
        Cursor c = null;
        boolean flag = false;
        long result = 0;
				try {
					openDatabase();
					StringBuilder sql = new StringBuilder();
					sql.append("select * from ").append("user_channel");
					sql.append(" where ");
					sql.append("userId");
					sql.append("=? and ");
					sql.append("channelType");
					sql.append("=");
					// channel_id is an int appended straight to the SQL, while user_id is bound as
					// a parameter.
					sql.append(channel_id);
					c = database.rawQuery(sql.toString(), new String[] { String.valueOf(user_id) });
					if(c != null && c.moveToNext()){
	                    // The flag is true only when a matching row exists and its id is above 0.
	                    result = c.getInt(c.getColumnIndex("id"));
	                    
	                    if(result > 0){
	                        flag = true;
	                    }else{
	                        flag = false;
	                    }
					}
				} catch (Exception e) {
					Logger.logException(e);
				} finally {
					if (c != null)
						c.close();
					release();
				}

        return flag;
    }
    
    public boolean addUserChannel(String user_id,int channel_id,int def){
        boolean flag = true;
        long result = 0;
        // If the pair already exists, nothing is written and the method still returns true;
        // otherwise the result follows insert, which returns -1 on failure.
        if(!hasUserChannel(user_id, channel_id)){
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", user_id);
            values.put("channelType", channel_id);
            values.put("isDefaultChannel", def);
            result = database.insert("user_channel", "", values);
            if(result > 0){
                flag = true;
            }else{
                flag = false;
            }
        }
        
        return flag;
    }

    
    public String getChannelTypesString(String user_id){
        List channel = getUserChannels(user_id);
        StringBuffer buffer = new StringBuffer();
        Iterator it = channel.iterator();
        while(it.hasNext()){
            UserChannel channels = (UserChannel)it.next();
            buffer.append(channels.getChannelType()+",");
        }
        String chan = null;
        // chan is computed but not used for the result; the return line repeats the same trimming.
        if(buffer.toString().length()>0){
            chan = buffer.toString().subSequence(0, buffer.toString().length()-1).toString();
        }

        // The trailing comma is cut and "0," is put in front; for example channel types 3 and 8
        // build "3,8,", which becomes "0,3,8", and a user with no rows gets "0".
        return buffer.toString().length() > 0 ? "0,"+buffer.toString().subSequence(0, buffer.toString().length()-1).toString() : "0";
    }
    
    /**
     * 删除用户频道信息
     * @param user_id
     * @return
     */
    public boolean deleteUserChannel(String user_id,int channelType) {
        boolean flag = false;
        long result = 0;
        try {
            openDatabase();
            // channelType is concatenated as an int and user_id is bound; true only when at least
            // one row was removed.
            result = database.delete("user_channel", "userId = ? and channelType = " + channelType,
                    new String[] { String.valueOf(user_id) });
            if(result > 0){
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error(e.toString());
        } finally {
          release();
        }
        return flag;
    }
    
    /**
     * 是否有自定义频道
     * @param user_id
     * @return
     */
    public boolean hasCustomChannels(String user_id){
			boolean flag = false;
			// Matches the user's rows whose channelType is outside the fixed set 5, 6, 7 and 24.
			String sql = String.format("select * from %s where %s=? and %s not in (5,6,7,24);", "user_channel", "userId", "channelType");
			try {
				openDatabase();
				Cursor cursor = database.rawQuery(sql.toString(), new String[] { String.valueOf(user_id) });
				// Any matching row makes the result true; any exception, or no match, gives false.
				if (cursor.getCount() > 0) {
					return true;
				}
			} catch (Exception e) {
				return flag;
			}
			return flag;
    }
    
    /**
     * 删除所有频道信息
     * @param user_id
     * @return
     */
    public synchronized boolean deleteUserChannels(String user_id){
        boolean flag = false;
        long result = 0;
        try {
            openDatabase();
            // Removes every channel row for the user; false means either that none existed or that
            // an SQLException was caught.
            result = database.delete("user_channel", "userId = ?", new String[] { String.valueOf(user_id) });
            if(result > 0){
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.error(e.toString());
        } finally {
            release();
        }
        return flag;
    }


    /** The user's channels, as the subscription task reads them. */
    public List readCachedObject(String user_id) {
        // Delegates directly to getUserChannels, so each call queries the table and has the same
        // empty-list-on-error behaviour.
        return getUserChannels(user_id);
    }

    /**
     * The isDefaultChannel value of the user's row for the channel, or -1 when the user has no
     * such channel.
     */
    public int findUserChannelType(String user_id, int channelType) {
        Cursor c = null;
        // -1 is kept both when no row matches and when an exception is caught.
        int type = -1;
        try {
            openDatabase();
            c = database.rawQuery("select isDefaultChannel from user_channel where userId=? and channelType=?",
                    new String[] { String.valueOf(user_id), String.valueOf(channelType) });
            if (c != null && c.moveToNext()) {
                // Column 0 is isDefaultChannel, the only selected column, and only the first match
                // is read.
                type = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (c != null)
                c.close();
            release();
        }
        return type;
    }
}
