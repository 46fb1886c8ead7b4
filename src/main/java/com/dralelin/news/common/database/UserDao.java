/*
 * Reads and writes rows of the user table, keyed by the userId column, as UserInfo2 objects.
 * updateUser works as an upsert: it checks isUserExists and either hands off to insertUser or
 * updates the existing row, while addUser inserts a bare row only when the user is absent. The
 * password column carries the phone value: insertUser writes getPhone() into it and getLoginUser
 * reads it back into the phone argument. isUserExists, getLoginUser, updateUser, updateNickname
 * and getPassword catch exceptions and return false, null or an empty string; updateUserProfile,
 * addUser, updateUserInfo and insertUser have no catch, so SQL errors from them reach the caller.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.Logger;

public class UserDao extends BaseDao {

	public UserDao(Context context) {
		super(context);
	}

	private boolean isUserExists(String userId) {
		StringBuilder sql;
		Cursor c = null;
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			sql = new StringBuilder();
			sql.append("select * from ").append("user");
			sql.append(" where ");
			sql.append("userId");
			sql.append("=?");

			Log.i("UserDao", "isExistsUser---->" + sql.toString());

			c = database.rawQuery(sql.toString(), new String[] { String.valueOf(userId) });
			// The user counts as present only if a row matches and its id column is above 0.
			if (c != null && c.moveToNext()) {
				result = c.getInt(c.getColumnIndex("id"));
				if (result > 0) {
					flag = true;
				} else {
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

	/**
	 * 根据用户id返回用户信息
	 * 
	 * @param user_id
	 * @return
	 */
	public UserInfo2 getLoginUser(String user_id) {
		Cursor c = null;
		StringBuilder sql;
		UserInfo2 user;
		try {
			openDatabase();
			sql = new StringBuilder();
			sql.append("select * from ").append("user");
			sql.append(" where ");
			sql.append("userId");
			sql.append("=?");

			Log.i("UserDao", "getLoginUserInfo---->" + sql.toString());

			c = database.rawQuery(sql.toString(), new String[] { String.valueOf(user_id) });
			if (null != c && c.moveToNext()) {
				String nickname = c.getString(c.getColumnIndex("nickname"));
				String phone = c.getString(c.getColumnIndex("password"));
				String headUrl = c.getString(c.getColumnIndex("headUrl"));
				int channelType = c.getInt(c.getColumnIndex("channelType"));
				int userType = c.getInt(c.getColumnIndex("userType"));
				// Any nonzero stored value, not only 1, is read as true for these flags.
				boolean isFirst = c.getInt(c.getColumnIndex("isFirst")) != 0 ? true : false;
				boolean isHotNewsPushOn = c.getInt(c.getColumnIndex("hotNewsPushOn")) != 0 ? true : false;
				int unReadNum = c.getInt(c.getColumnIndex("unReadNum"));
				// The seventh constructor argument is passed as null because no column supplies
				// it.
				user = new UserInfo2(user_id, nickname, phone, headUrl, channelType, userType, null, isFirst,
						isHotNewsPushOn);
				// The third-party id and type travel in the generic extraInfo and extraCount
				// fields, which updateUser and insertUser read back to write these columns.
				String thirdLoginId = c.getString(c.getColumnIndex("thirdLoginId"));
				int thirdLoginType = c.getInt(c.getColumnIndex("thirdLoginType"));
				user.setExtraInfo(thirdLoginId);// 对第三方原始id进行保存
				user.setExtraCount(thirdLoginType);
				user.setUnReadNum(unReadNum);
				// The finally block still runs after this return, so the cursor is closed and
				// release() is called; without a matching row the method returns null.
				return user;
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (c != null)
				c.close();
			release();
		}
		return null;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 * @return
	 */
	public boolean updateUserProfile(UserInfo2 userInfo) {
		boolean r = true;
		ContentValues values = new ContentValues();
		// A null or empty nickname or headUrl is left out, so this method never blanks a stored
		// value; if both are empty nothing is written and false is returned.
		if (!TextUtils.isEmpty(userInfo.getNickname())) {
			values.put("nickname", userInfo.getNickname());
		}
		if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
			values.put("headUrl", userInfo.getHeadUrl());
		}
		if (values == null || values.size() <= 0) {
			r = false;
		} else {
			openDatabase();
			long res = database.update("user", values, "userId=?",
					new String[] { String.valueOf(userInfo.getUserId()) });
			// false also when no row has this userId, since update then reports 0 rows.
			if (res <= 0) {
				r = false;
			}
		}
		return r;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 * @return
	 */
	public boolean updateUser(UserInfo2 userInfo, boolean isNeedUpdateFlag) {
		boolean r = true;
		long res;
		try {
			// isUserExists opens and releases the database on its own before this method opens it
			// again; the finally release() here runs on both branches, including after insertUser.
			if (!isUserExists(userInfo.getUserId())) {
				return insertUser(userInfo);
			} else {
				openDatabase();
				Log.i("UserDao", "updateUser---->" + userInfo.getUserType());
				ContentValues values = new ContentValues();
				values.put("nickname", userInfo.getNickname());
				values.put("headUrl", userInfo.getHeadUrl());
				values.put("channelType", userInfo.getChannelType());
				values.put("userType", userInfo.getUserType());
				values.put("unReadNum", userInfo.getUnReadNum());
				// Passing false leaves the stored isFirst and hotNewsPushOn flags as they are.
				if (isNeedUpdateFlag) {
					values.put("isFirst", userInfo.isFirst() ? 1 : 0);
					values.put("hotNewsPushOn", userInfo.isHotNewsPushOn() ? 1 : 0);
				}
				// The third-party id and type are written only when set (non-empty, above 0),
				// whereas nickname, headUrl, channelType, userType and unReadNum above are always
				// overwritten, even with null.
				if (!TextUtils.isEmpty(userInfo.getExtraInfo())) {
					values.put("thirdLoginId", userInfo.getExtraInfo());
				}
				if (userInfo.getExtraCount() > 0) {
					values.put("thirdLoginType", userInfo.getExtraCount());
				}

				res = database.update("user", values, "userId=?",
						new String[] { String.valueOf(userInfo.getUserId()) });

				if (res <= 0) {
					r = false;
				}
			}
		} catch (Exception e) {
			Log.e("UserDao", e.toString());
			return false;
		} finally {
			release();
		}
		return r;
	}

	/**
	 * 添加用户对象信息
	 * 
	 * @param userId
	 * @return
	 */
	public boolean addUser(String userId, int status, String password) {
		boolean flag = true;
		long result = 0;
		if (!isUserExists(userId)) {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("userId", userId);
			// Only userId, login_status and password are set, so the other columns take their
			// defaults; the method returns true without writing when the user already exists.
			values.put("login_status", status);
			values.put("password", password);
			result = database.insert("user", "", values);
			if (result > 0) {
				flag = true;
			} else {
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param userId
	 * @return
	 */
	public boolean updateNickname(String userId, String nickname) {
		boolean flag = true;
		long result = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("nickname", nickname);
			result = database.update("user", values, "userId=?",
					new String[] { String.valueOf(userId) });
			if (result > 0) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			Log.e("UserDao", e.toString());
			return false;
		} finally {
			release();
		}

		return flag;
	}

	/**
	 * 查询用户密码
	 * 
	 * @param userId
	 * @return
	 */
	public String getPassword(String userId) {
		Cursor c = null;
		try {
			openDatabase();
			String sql = String.format("select %s from %s where %s=?", "password", "user", "userId");
			c = database.rawQuery(sql.toString(), new String[] { String.valueOf(userId) });
			if (c != null && c.moveToNext()) {
				// getString returns null when the stored password is NULL, so callers can get null
				// as well as the empty string below.
				return c.getString(c.getColumnIndex("password"));
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (c != null)
				c.close();
			release();
		}
		// An empty string is returned when no row matches or the query throws.
		return "";
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 * @return
	 */
	public boolean updateUserInfo(UserInfo2 userInfo) {
		// Unlike updateUserProfile, all three values are written even when null or empty.
		ContentValues values = new ContentValues();
		values.put("nickname", userInfo.getNickname());
		values.put("headUrl", userInfo.getHeadUrl());
		values.put("channelType", userInfo.getChannelType());
		openDatabase();
		long res = database.update("user", values, "userId=?",
				new String[] { String.valueOf(userInfo.getUserId()) });

		return (res > 0);
	}

	/**
	 * 添加用户信息
	 * 
	 * @param userInfo
	 * @return
	 */
	public boolean insertUser(UserInfo2 userInfo) {
		long res = 0;
		boolean r = true;
		openDatabase();

		ContentValues values = new ContentValues();
		values.put("userId", userInfo.getUserId());
		values.put("nickname", userInfo.getNickname());
		values.put("password", userInfo.getPhone());
		values.put("isFirst", userInfo.isFirst() ? 1 : 0);
		values.put("hotNewsPushOn", userInfo.isHotNewsPushOn() ? 1 : 0);
		values.put("headUrl", userInfo.getHeadUrl());
		values.put("channelType", userInfo.getChannelType());
		values.put("userType", userInfo.getUserType());
		// login_status is set to the fixed value 5 on this path, whereas addUser writes the status
		// it is given.
		values.put("login_status", 5);
		values.put("thirdLoginId", userInfo.getExtraInfo());
		values.put("thirdLoginType", userInfo.getExtraCount());
		values.put("unReadNum", userInfo.getUnReadNum());

		res = database.insert("user", "", values);
		// insert returns -1 on failure, which turns into false here.
		if (res <= 0) {
			r = false;
		}
		return r;
	}

}
