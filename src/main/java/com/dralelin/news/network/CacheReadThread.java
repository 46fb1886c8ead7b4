/*
 * Records one share event in the statistics database on a background thread; once the caller
 * starts it, run opens a ShareStatisticsDao and stores the record.
 */
package com.dralelin.news.network;

import android.content.Context;

import com.dralelin.news.common.database.ShareStatisticsDao;
import com.dralelin.news.common.model.ShareRecord;

class CacheReadThread extends Thread {
    final NewsApi parent;
    final Context context;
    final ShareRecord record;

    CacheReadThread(NewsApi that, Context context, ShareRecord record) {
        parent = that;
        this.context = context;
        this.record = record;
    }

    @Override
    public void run() {
        // The DAO is created inside run, so the database work happens on this thread and not on
        // the thread that started it.
        ShareStatisticsDao dao = new ShareStatisticsDao(context);
        dao.recordShare(record);
    }
}
