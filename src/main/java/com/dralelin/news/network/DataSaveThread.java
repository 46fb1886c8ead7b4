/*
 * Saves one button click through StatisticsButtonDao on a separate thread after start is called;
 * exceptions from opening or writing the DAO are discarded, so the caller never learns of a
 * failure.
 */
package com.dralelin.news.network;

import android.content.Context;

import com.dralelin.news.common.database.StatisticsButtonDao;
import com.dralelin.news.common.model.ButtonClick;

class DataSaveThread extends Thread {
    final NewsApi parent;
    final Context context;
    final ButtonClick record;

    DataSaveThread(NewsApi that, Context context, ButtonClick clickRecord) {
        this.parent = that;
        this.context = context;
        this.record = clickRecord;
    }

    @Override
    public void run() {
        try {
            StatisticsButtonDao dao = new StatisticsButtonDao(context);
            dao.recordClick(record);
        } catch (Exception ignored) {
        }
    }
}
