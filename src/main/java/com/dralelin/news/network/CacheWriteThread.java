/*
 * Stores one channel visit through ChannelStatisticsDao on its own thread once started; any
 * exception from opening or writing is swallowed, so a failed write leaves no trace and never
 * reaches the caller.
 */
package com.dralelin.news.network;

import android.content.Context;

import com.dralelin.news.common.database.ChannelStatisticsDao;
import com.dralelin.news.common.model.ChannelVisit;

class CacheWriteThread extends Thread {
    final NewsApi parent;
    final Context context;
    final ChannelVisit record;

    CacheWriteThread(NewsApi that, Context context, ChannelVisit record) {
        parent = that;
        this.context = context;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            ChannelStatisticsDao dao = new ChannelStatisticsDao(context);
            dao.recordChannel(record);
        } catch (Exception ignored) {
        }
    }
}
