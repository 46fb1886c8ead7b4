package com.dralelin.news.activity.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;

import com.dralelin.news.common.database.BaseDao;
import com.dralelin.news.common.database.NewsDatabaseHelper;
import com.dralelin.news.network.UploadClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app keeps its database helper and its upload client (with a reply thread and DAOs) in static
 * singletons; Robolectric gives each test a fresh app and ends the loopers a test started, so each
 * test gets its own database and reply thread.
 */
final class FreshDb {

    private FreshDb() {
    }

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {NewsDatabaseHelper.class, BaseDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == NewsDatabaseHelper.class || f.getType() == SQLiteDatabase.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (Field f : com.dralelin.news.network.NewsApi.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == HandlerThread.class) {
                HandlerThread t = new HandlerThread("response_handler_thread");
                t.start();
                f.setAccessible(true);
                f.set(null, t);
            }
        }
        UploadClient client = UploadClient.getInstance();
        for (Field f : UploadClient.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == HandlerThread.class) {
                HandlerThread t = new HandlerThread("response_handler_thread");
                t.start();
                f.set(null, t);
            } else if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                f.set(client, null);
            }
        }
    }
}
