/*
 * Reads and writes the news_channel table as ChannelInfo objects. Each read method calls
 * openDatabase, runs one raw query, maps rows through readChannel or inline code, and closes its
 * cursor and calls release in finally. Errors in the read methods are logged and turn into an
 * empty list, null or false rather than exceptions. saveChannels differs: it writes the whole list
 * in one transaction and lets failures propagate to the caller.
 */
package com.dralelin.news.common.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道列表数据表操作
 */
public class ChannelDao extends BaseDao {

	public ChannelDao(Context context) {
		super(context);
	}

	/**
	 * Builds one ChannelInfo from the cursor's current row by column name, so it works with select
	 * * or any query returning these six columns; any failure, such as a missing column, is
	 * printed and yields null, which callers skip.
	 */
	private ChannelInfo readChannel(Cursor cursor) {
		ChannelInfo channelInfo = null;
		try {
			int channeltype = cursor.getInt(cursor.getColumnIndex("channel_type"));
			String channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
			String iconName = cursor.getString(cursor.getColumnIndex("channel_icon_name"));

			String viconName = cursor.getString(cursor.getColumnIndex("v_icon_name"));
			String channelColor = cursor.getString(cursor.getColumnIndex("channel_color"));
			int defaultChannel = cursor.getInt(cursor.getColumnIndex("is_default_channel"));
			channelInfo = new ChannelInfo(channelName, iconName, viconName, channeltype, channelColor, defaultChannel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelInfo;
	}

	/**
	 * Collects every row that readChannel can map; rows mapped to null are dropped, and an error
	 * mid-query returns whatever was collected before it, possibly an empty list.
	 */
	private List queryChannels(String sql) {
		List channels = new ArrayList();
		Cursor c = null;
		try {
			openDatabase();
			c = database.rawQuery(sql.toString(), null);

			if (null != c) {
				while (c.moveToNext()) {
					ChannelInfo channelInfo = readChannel(c);
					if (null != channelInfo) {
						channels.add(channelInfo);
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (null != c) {
				c.close();
			}
			release();
		}
		return channels;
	}

	public ChannelInfo getChannel(int channeltype) {
		ChannelInfo info = null;
		Cursor cursor = null;
		try {
			openDatabase();
			StringBuilder channelSql = new StringBuilder();
			// channeltype is an int, so formatting it into the WHERE clause gives a numeric
			// literal; only the first matching row is read, and no match leaves the result null.
			String sql = String.format("select * from %s where %s=%s", new Object[] { "news_channel", "channel_type", channeltype });
			channelSql.append(sql);
			cursor = database.rawQuery(channelSql.toString(), null);
			if (cursor != null && cursor.moveToNext()) {
				info = readChannel(cursor);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			release();
		}

		return info;
	}

	/**
	 * 保存频道信息
	 * 
	 * @param channels
	 */
	public void saveChannels(List channels) {
		// Opening happens outside the try, so a failure here propagates before any transaction
		// starts.
		openDatabase();

		database.beginTransaction();
		try {
		// If any bind or execute throws, setTransactionSuccessful is skipped and endTransaction
		// rolls back every row of this call. No id is bound, so SQLite assigns it through the
		// integer primary key.
		SQLiteStatement st = database.compileStatement("REPLACE INTO news_channel"
				+ " (channel_type, channel_name,channel_icon_name"
				+ ",v_icon_name, channel_color, is_default_channel) VALUES "
				+ "(?, ?, ?, ?, ?, ?)");
		for (int i = 0; i < channels.size(); i++) {
			st.bindLong(1, ((ChannelInfo) channels.get(i)).getChannelType());
			st.bindString(2, ((ChannelInfo) channels.get(i)).getChannelName());
			// bindString rejects null, so an empty or null icon name, vertical icon name or color
			// is stored as an empty string; the channel name has no such guard.
			st.bindString(3, TextUtils.isEmpty(((ChannelInfo) channels.get(i)).getIconName()) ? "" : ((ChannelInfo) channels.get(i)).getIconName());
			st.bindString(4, TextUtils.isEmpty(((ChannelInfo) channels.get(i)).getVIconName()) ? "" : ((ChannelInfo) channels.get(i)).getVIconName());
			st.bindString(5, TextUtils.isEmpty(((ChannelInfo) channels.get(i)).getChannelColor()) ? "" : ((ChannelInfo) channels.get(i)).getChannelColor());
			st.bindLong(6, ((ChannelInfo) channels.get(i)).getDefaultChannel());
			st.execute();
			// Clearing the bindings lets the compiled statement be reused for the next element.
			st.clearBindings();
		}

		database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Returns channels in id order with at most one per channel_type, keeping the first row seen;
	 * DISTINCT only drops rows equal in all six columns, so the map handles the rest: rows (id 1,
	 * type 3), (id 2, type 5), (id 3, type 3) give types [3, 5] with id 1's data. Returns null,
	 * not an empty list, if opening or the query throws before the list exists.
	 */
	public List getAllChannels() {
		List channels = null;
		Cursor cursor = null;
		try {
			openDatabase();

			String queryChannleSql = "select distinct channel_type,"
					+ "channel_name,channel_icon_name,"
					+ "v_icon_name,channel_color,is_default_channel from "
					+ "news_channel order by id asc";
			cursor = database.rawQuery(queryChannleSql, null);
			channels = new ArrayList();
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			while (cursor != null && cursor.moveToNext()) {
				int indexChannelType = cursor.getColumnIndex("channel_type");
				int indexChannelName = cursor.getColumnIndex("channel_name");
				int indexChannelIocn = cursor.getColumnIndex("channel_icon_name");
				int indexVchannelIcon = cursor.getColumnIndex("v_icon_name");
				int channeltype = cursor.getInt(indexChannelType);
				String channelName = cursor.getString(indexChannelName);
				String channelIocn = cursor.getString(indexChannelIocn);
				String vChannelIcon = cursor.getString(indexVchannelIcon);

				String channelColor = cursor.getString(cursor.getColumnIndex("channel_color"));
				int defaultChannelCount = cursor.getInt(cursor.getColumnIndex("is_default_channel"));

				ChannelInfo channelInfo = new ChannelInfo();
				channelInfo.setChannelType(channeltype);
				channelInfo.setIconName(channelIocn);
				channelInfo.setChannelName(channelName);
				channelInfo.setVIconName(vChannelIcon);
				channelInfo.setChannelColor(channelColor);
				channelInfo.setDefaultChannel(defaultChannelCount);
				if (null == map.get(channeltype)) {
					channels.add(channelInfo);
					map.put(channeltype, true);

				}

			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			release();

		}

		return channels;
	}

	/**
	 * Selects rows whose is_default_channel is exactly 1; the SQL has no ORDER BY.
	 */
	public List getDefaultChannels() {
		StringBuilder defaultChannelSql = new StringBuilder();
		String sql = String.format("select * from %s where %s=1", new Object[] { "news_channel", "is_default_channel" });
		defaultChannelSql.append(sql);
		return queryChannels(defaultChannelSql.toString());
	}

	/**
	 * Counts every row of news_channel, whatever its is_default_channel value, and returns true
	 * for a count above zero; any error also yields false.
	 */
	public boolean hasChannels() {

		boolean hasDefaultChannels = false;
		Cursor cursor = null;
		try {
			openDatabase();
			StringBuilder isDefaultChannelSql = new StringBuilder();
			String sql = String.format("select count(*) from %s", new Object[] { "news_channel" });
			isDefaultChannelSql.append(sql);
			cursor = database.rawQuery(isDefaultChannelSql.toString(), null);
			if (cursor != null && cursor.moveToNext()) {
				int result = cursor.getInt(0);
				if (result > 0) {
					hasDefaultChannels = true;
				}
			} 
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			release();
		}
		return hasDefaultChannels;
	}

}
