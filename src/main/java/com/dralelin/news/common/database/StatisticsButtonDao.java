/*
 * Counts button clicks per click area, click type and user in the button statistics table.
 * recordClick asks findClick for a row with that key. On a miss it inserts the caller's values. On
 * a hit it passes the stored row to incrementClick, which writes the stored clickNum plus one.
 * getAllClicks lists every row and clearClicks empties the table.
 */
package com.dralelin.news.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dralelin.news.common.model.ButtonClick;

import java.util.ArrayList;
import java.util.List;

public class StatisticsButtonDao extends BaseDao {
	private NewsDatabaseHelper helper;

	public StatisticsButtonDao(Context context) {
		super(context);
		helper = NewsDatabaseHelper.getInstance(context);
	}

	/* 保存或更新次数 */
	public void recordClick(ButtonClick buttonClick) {
		if (buttonClick != null) {
			// The increment is based on the stored row returned here, so a stored clickNum of 5
			// becomes 6 regardless of the count in buttonClick.
			ButtonClick beforeClick = findClick(buttonClick);

			if (beforeClick == null) {
				// 不存在，写入记录
				openDatabase();

				ContentValues buttonValues = new ContentValues();

				buttonValues.put(StatisticsButtonColumns.COLUMN_CLICK_AREA,
						buttonClick.getClickArea());
				buttonValues.put(StatisticsButtonColumns.COLUMN_CLICK_TYPE,
						buttonClick.getClickType());
				buttonValues.put(StatisticsButtonColumns.COLUMN_CLICK_NUM,
						buttonClick.getClickNum());
				buttonValues.put(StatisticsButtonColumns.COLUMN_USER_ID,
						buttonClick.getUserId());

				database.insert(
						StatisticsButtonColumns.TABLE_NAME, null, buttonValues);
			} else {
				// 存在，次数+1
				incrementClick(beforeClick);
			}
		}
	}

	/* 点击记录自增 */
	public void incrementClick(ButtonClick buttonClick) {

		openDatabase();

		if (database.isOpen()) {
			int beforeVisit = buttonClick.getClickNum();
			// Area and type are spliced in as numbers while the user id is bound; comparing
			// ifnull(user_id,'null') with String.valueOf of the id lets a null id, sent as the
			// text null, match rows whose user_id is NULL.
			this.database.execSQL("UPDATE "
					+ StatisticsButtonColumns.TABLE_NAME + " SET "
					+ StatisticsButtonColumns.COLUMN_CLICK_NUM + "="
					+ (beforeVisit + 1) + " WHERE clickArea ="
					+ buttonClick.getClickArea() + " and clickType="
					+ buttonClick.getClickType() + " and ifnull(user_id,'null')=?",
					new Object[] { String.valueOf(buttonClick.getUserId()) });
		}
	}

	/* 查找该次点击记录 */
	public ButtonClick findClick(ButtonClick buttonClick) {
		ButtonClick cc = null;

		openDatabase();

		if (this.database.isOpen()) {
			Cursor mCursor = database
					.query(StatisticsButtonColumns.TABLE_NAME,
							null,
							"clickArea=? and clickType=? and ifnull(user_id,'null')=?",
							new String[] {
									String.valueOf(buttonClick.getClickArea()), String.valueOf(buttonClick.getClickType()),
									String.valueOf(buttonClick.getUserId()) }, null, null, null);
			// If more than one row has the key, the last one read is returned; null means no row
			// exists yet, which sends recordClick down the insert path.
			while (mCursor.moveToNext()) {
				int clickArea = mCursor.getInt(mCursor
						.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_AREA));
				int clickType = mCursor.getInt(mCursor
						.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_TYPE));
				int clickNum = mCursor.getInt(mCursor
						.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_NUM));
				String userId = mCursor.getString(mCursor
						.getColumnIndex(StatisticsButtonColumns.COLUMN_USER_ID));
				cc = new ButtonClick(clickArea, clickType, clickNum, userId);
			}
			mCursor.close();
		}
		return cc;
	}

	/* 查找所有的点击记录 */
	public List getAllClicks() {
		openDatabase();

		Cursor mCursor = database.query(StatisticsButtonColumns.TABLE_NAME,
				null, null, null, null, null, null);

		// Raw List of ButtonClick, empty when the table has no rows.
		List clicks = new ArrayList();

		while (mCursor.moveToNext()) {
			int clickArea = mCursor.getInt(mCursor
					.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_AREA));
			int clickType = mCursor.getInt(mCursor
					.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_TYPE));
			int clickNum = mCursor.getInt(mCursor
					.getColumnIndex(StatisticsButtonColumns.COLUMN_CLICK_NUM));
			String userId = mCursor.getString(mCursor
					.getColumnIndex(StatisticsButtonColumns.COLUMN_USER_ID));
			ButtonClick channelVisit = new ButtonClick(clickArea, clickType, clickNum, userId);
			clicks.add(channelVisit);
		}
		mCursor.close();
		
		return clicks;
	}

	/* 清空记录 */
	public void clearClicks() {
		// Does not call openDatabase first, so it relies on a handle opened by an earlier call on
		// this object; if that handle is closed, nothing is deleted.
		if (this.database.isOpen()) {
			database.delete(StatisticsButtonColumns.TABLE_NAME, null, null);
		}
	}
}
