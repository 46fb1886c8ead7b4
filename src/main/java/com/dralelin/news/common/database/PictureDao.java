/*
 * Stores rows of the picture_info table, mapping each one to and from NewsItem2, whose fields are
 * reused for picture data. Every method opens the shared database, performs one operation, logs a
 * SQLException instead of throwing it, and calls release in finally. The methods are synchronized
 * on the DAO instance, so separate PictureDao objects do not exclude each other even though they
 * share the static database.
 */
package com.dralelin.news.common.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动图片增删改
 */
public class PictureDao extends BaseDao {

	public PictureDao(Context context) {
		super(context);
	}

	@SuppressLint("UseValueOf")
	public synchronized long insertPicture(NewsItem2 pictureInfo) {
		// Mapping: position becomes subjectId, title becomes picUrl, url becomes picServiceUrl,
		// source becomes picServiceThumbnailUrl and timestamp becomes picSize. Returns the new row
		// id, -1 when SQLiteDatabase.insert fails, or 0 when a SQLException is caught.
		long rowId = 0;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("subjectId", pictureInfo.getPosition());
			values.put("picUrl", pictureInfo.getTitle());
			values.put("picServiceUrl", pictureInfo.getUrl());
			// An empty or null source leaves the thumbnail column unset, so it stays NULL.
			if (!TextUtils.isEmpty(pictureInfo.getSource()))
				values.put("picServiceThumbnailUrl", pictureInfo.getSource());
			values.put("picSize", pictureInfo.getTimestamp());
			rowId = database.insert("picture_info", "", values);
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			release();
		}
		return rowId;
	}

	public synchronized List getPictures(int subjectId) {
		List pictures = new ArrayList();

		Cursor cursor = null;
		try {
			openDatabase();
			StringBuilder queryPictureSql = new StringBuilder();
			// subjectId is an int, so it is formatted in as a numeric literal.
			String tmp = String.format("select * from %s where %s=%s", new Object[] { "picture_info", "subjectId", subjectId });
			queryPictureSql.append(tmp);
			cursor = database.rawQuery(queryPictureSql.toString(), null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
					String picServiceUrl = cursor.getString(cursor.getColumnIndex("picServiceUrl"));
					String picServiceThumbnailUrl = cursor.getString(cursor.getColumnIndex("picServiceThumbnailUrl"));
					long picSize = cursor.getLong(cursor.getColumnIndex("picSize"));

					// Each row's own id and the queried subjectId are passed to NewsItem2 along
					// with the stored URLs and size.
					NewsItem2 pic = new NewsItem2(id, subjectId, picUrl, picServiceUrl, picSize, picServiceThumbnailUrl);

					pictures.add(pic);
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			release();
		}
		return pictures;
	}

	public synchronized boolean deletePictures(int subjectId) {
		boolean delSuccess = false;
		try {
			openDatabase();
			// Returns true only if at least one row was deleted, so a subject with no pictures
			// gives false.
			long ret = database.delete("picture_info", "subjectId=" + subjectId, null);
			if (ret > 0L) {
				delSuccess = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			release();
		}
		return delSuccess;
	}

	public synchronized boolean updatePicture(NewsItem2 picture) {
		boolean editSuccess = false;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("picServiceUrl", picture.getUrl());
			values.put("picServiceThumbnailUrl", picture.getSource());
			// The target row id comes from picture.getType(); only the two service URL columns
			// change, a null source overwrites the thumbnail with NULL, and the result is true
			// only when a row matched.
			long ret = database.update("picture_info", values, "id=" + picture.getType(), null);
			if (ret > 0L) {
				editSuccess = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			release();
		}
		return editSuccess;
	}

	/**
	 * Runs the same update as updatePicture, with the same row choice and the same result.
	 */
	public synchronized boolean updatePictureService(NewsItem2 picture) {
		boolean editSuccess = false;
		try {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("picServiceUrl", picture.getUrl());
			values.put("picServiceThumbnailUrl", picture.getSource());
			long ret = database.update("picture_info", values, "id=" + picture.getType(), null);
			if (ret > 0L) {
				editSuccess = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.error(e.toString());
		} finally {
			release();
		}
		return editSuccess;
	}
}
