/*
 * Stores and reads rows of the activity_info table as SubjectInfo objects. It offers one insert,
 * lookups by subjectId, updates keyed either by the numeric id column or by subjectId, a delete by
 * id, and a full listing. Every method is synchronized on the DAO instance and brackets its work
 * with openDatabase() and, in finally, release() from the base class, so the pairing holds even
 * when SQLite throws. SQLException is caught, logged and turned into a neutral result (0, null,
 * false or an empty list), so callers see no exception and must check return values.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ActivityInfoDao
 * @Description:订阅
 *
 */
public class ActivityInfoDao extends BaseDao {

	public ActivityInfoDao(Context context) {
		super(context);
	}
	
	/**
	 * 添加订阅话题信息
	 * 
	 * @param subscribeInfo
	 */
	public synchronized long addActivity(SubjectInfo subscribeInfo) {
		// 0 means an SQLException was thrown before insert returned; SQLiteDatabase.insert itself
		// returns -1 when it fails without throwing; any other value is the new row id.
		long newRowId = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("subjectId", subscribeInfo.getSubjectId());// 微创事件编号
			values.put("materialType", subscribeInfo.getMaterialType());// 素材类型
			values.put("subjectName", subscribeInfo.getSubjectName());// 标题
			values.put("subjectDescription", subscribeInfo.getDescription());// 微创事件描述
			values.put("createTime", subscribeInfo.getCreateTime());// 创建时间
			values.put("status", subscribeInfo.getStatus());// 发布状态
			values.put("fileSize", subscribeInfo.getUpdateTime());// 素材大小,存放文章更新时间
			values.put("videoUrl", subscribeInfo.getVideoUrl());// 视频地址
			values.put("videoDuration", subscribeInfo.getSummary());// 存放摘要
			values.put("checkRemark", subscribeInfo.getCheckRemark());//审核意见
			// The empty nullColumnHack has no effect here because values always holds ten entries,
			// and SQLite only uses the hack for an empty insert.
			newRowId = database.insert("activity_info", "", values);
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			release();
		}

		return newRowId;
	}
	
	/**
	 * 根据唯一标识查询订阅话题信息
	 * 
	 * @param subjectId
	 * @return
	 */
	public synchronized SubjectInfo getActivityBySubjectId(String subjectId) {
		Cursor c = null;
		SubjectInfo subscribe = null;
		try {
			openDatabase();
			// Table and column names are formatted into the SQL as literals, while the subjectId
			// value is bound as a ? parameter rather than spliced into the text.
			String sql = String.format("select * from %s where %s=?", "activity_info", "subjectId");
			Logger.info(sql);
			// String.valueOf on a null subjectId yields the text "null", so a null argument
			// searches for that literal string instead of failing on a null bind.
			c = database.rawQuery(sql.toString(), new String[] { String.valueOf(subjectId) });
			// Only the first matching row is read; if several rows share a subjectId the rest are
			// ignored, and no match leaves subscribe null.
			if (null != c && c.moveToFirst()) {
				int id = c.getInt(c.getColumnIndex("id"));
				int materialType = c.getInt(c.getColumnIndex("materialType"));
				String subjectName = c.getString(c.getColumnIndex("subjectName"));
				String subjectDescription = c.getString(c.getColumnIndex("subjectDescription"));
				String createTime = c.getString(c.getColumnIndex("createTime"));
				int status = c.getInt(c.getColumnIndex("status"));
				long fileSize = c.getLong(c.getColumnIndex("fileSize"));
				String videoUrl = c.getString(c.getColumnIndex("videoUrl"));

				// This reader fills the vote, share, nickname and comment fields and skips
				// videoDuration, while getAllActivities does the opposite, so the SubjectInfo
				// objects from the two methods carry different fields.
				int voteYes = c.getInt(c.getColumnIndex("voteYes"));
				int voteNo = c.getInt(c.getColumnIndex("voteNo"));
				String shareUrl = c.getString(c.getColumnIndex("shareUrl"));
				String nickName = c.getString(c.getColumnIndex("nickName"));
				int commentCount = c.getInt(c.getColumnIndex("commentCount"));
				String checkRemark = c.getString(c.getColumnIndex("checkRemark"));
				subscribe = new SubjectInfo(id, subjectId, materialType, subjectName, subjectDescription, createTime, status, 
						voteYes, voteNo, shareUrl, nickName, commentCount, fileSize, videoUrl,checkRemark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			// The cursor is closed before release() on every path, including the early exit when
			// no row matched.
			if (c != null) {
				c.close();
			}
			release();
		}
		return subscribe;
	}
	/**
	 * 删除订阅话题
	 * 
	 * @param id
	 * @return
	 */
	public synchronized boolean deleteActivity(int id) {
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			// id is an int concatenated into the where clause; the flag is true only when at least
			// one row was deleted, so a missing id returns false just as an SQLException does.
			result = database.delete("activity_info", "id=" + id, null);
			if (result > 0) {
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
	 * 根据唯一标识修改订阅话题信息
	 * 
	 * @param id
	 * @return
	 */
	public synchronized boolean updateSubjectInfo(int id,String subjectName,String subjectDescription) {
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("subjectName", subjectName);
			values.put("subjectDescription", subjectDescription);
			// Only the name and description columns change and the rest of the row keeps its
			// values; false when no row has this id.
			result = database.update("activity_info", values, "id=" + id, null);
			if (result > 0) {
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
	 * 根据唯一标识修改赞成和反对类型数量
	 * 
	 * @param subjectId,voteYes,voteNo
	 * @return
	 */
	public synchronized boolean updateVoteCounts(String subjectId, int voteYes, int voteNo, int commentCount) {
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("voteYes", voteYes);
			values.put("voteNo", voteNo);
			values.put("commentCount", commentCount);
			// Keyed by subjectId rather than id, so every row sharing that subjectId receives the
			// same three counts.
			result = database.update("activity_info", values, "subjectId=?", new String[] { String.valueOf(subjectId) });
			if (result > 0) {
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
	 * 获得唯一标识对应的id
	 * 
	 * @param subjectId
	 * @return id
	 */
	public synchronized int getActivityIdBySubjectId(String subjectId) {
		Cursor c = null;
		int id = 0;
		try {
			openDatabase();
			String sql = String.format("select * from %s where %s=?", "activity_info", "subjectId");
			c = database.rawQuery(sql.toString(), new String[] { String.valueOf(subjectId) });
			// moveToNext on a fresh cursor lands on the first row; when nothing matches the method
			// returns 0, which also serves as its not-found value.
			if (null != c && c.moveToNext()) {
				id = c.getInt(c.getColumnIndex("id"));
			}
		} catch (SQLException e) {
			Logger.error(e.toString());
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			release();
		}

		return id;
	}

	/**
	 * 根据id修改订阅状态
	 * 
	 * @param subscribeInfo
	 * @return
	 */
	public synchronized boolean updateActivityStatus(SubjectInfo subscribeInfo) {
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			// subjectId is written together with status, so the stored subjectId is overwritten
			// with the object's value; the row is chosen by getId(), not by subjectId.
			values.put("subjectId", subscribeInfo.getSubjectId());
			values.put("status", subscribeInfo.getStatus());
			result = database.update("activity_info", values, "id=" + subscribeInfo.getId(), null);
			if (result > 0) {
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

	/*
	 * 获得全部订阅话题
	 * 
	 * @return
	 */
	public synchronized List getAllActivities() {
		Cursor c = null;
		List<SubjectInfo> list = new ArrayList<SubjectInfo>();

		try {
			openDatabase();
			// Sorted by status descending, then by id descending within each status; for example
			// rows (id 1, status 0), (id 2, status 1), (id 3, status 1) come back in the order 3,
			// 2, 1.
			String sql = String.format("select * from %s order by %s desc, id desc", "activity_info", "status");
			Logger.info(sql);
			c = database.rawQuery(sql.toString(), null);
			if (c != null) {
				while (c.moveToNext()) {
					SubjectInfo subscribe = null;
					int id = c.getInt(c.getColumnIndex("id"));
					String subjectId = c.getString(c.getColumnIndex("subjectId"));
					int materialType = c.getInt(c.getColumnIndex("materialType"));
					String subjectName = c.getString(c.getColumnIndex("subjectName"));
					String subjectDescription = c.getString(c.getColumnIndex("subjectDescription"));
					String createTime = c.getString(c.getColumnIndex("createTime"));
					int status = c.getInt(c.getColumnIndex("status"));
					long fileSize = c.getLong(c.getColumnIndex("fileSize"));
					String videoUrl = c.getString(c.getColumnIndex("videoUrl"));
					// addActivity stores the summary in the videoDuration column, so this
					// constructor receives the summary as its videoDuration argument.
					String videoDuration = c.getString(c.getColumnIndex("videoDuration"));
					String checkRemark = c.getString(c.getColumnIndex("checkRemark"));
					subscribe = new SubjectInfo(id, subjectId, materialType, subjectName, subjectDescription, createTime, status, videoUrl, fileSize,
							videoDuration,checkRemark);
					list.add(subscribe);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			release();
		}

		// Rows read before an SQLException stay in the list, so a failure can return a partial
		// list as well as an empty one.
		return list;
	}

	/**
	 *根据唯一标志修改订阅话题信息
	 * 
	 * @param subscribeInfo
	 * @return
	 */
	public synchronized boolean updateActivity(SubjectInfo subscribeInfo) {
		boolean flag = false;
		long result = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("subjectName", subscribeInfo.getSubjectName());// 标题
			values.put("subjectDescription", subscribeInfo.getDescription());// 微创事件描述
			values.put("createTime", subscribeInfo.getCreateTime());// 创建时间
			values.put("status", subscribeInfo.getStatus());// 发布状态
			values.put("videoUrl", subscribeInfo.getVideoUrl());// 视频地址
			// Matched by subjectId; unlike updateSubjectInfo this also rewrites createTime, status
			// and videoUrl, and it leaves materialType, fileSize, videoDuration and checkRemark
			// untouched.
			result = database.update("activity_info", values, "subjectId=?",
					new String[] { String.valueOf(subscribeInfo.getSubjectId()) });
			if (result > 0) {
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
}
