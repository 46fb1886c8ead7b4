package com.dralelin.news.activity.ui;

import android.database.sqlite.SQLiteDatabase;

import com.dralelin.news.common.database.BaseDao;
import com.dralelin.news.common.database.NewsDatabaseHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app keeps its database helper and open database in static fields, which outlive the fresh app
 * Robolectric gives each test. reset() gives a test its own database; restore() puts back what was
 * there before, for the tests that follow.
 */
final class FreshDb {

    private static final Map<Field, Object[]> saved = new LinkedHashMap<Field, Object[]>();

    private FreshDb() {
    }

    private static void set(Object owner, Field f, Object value) throws Exception {
        f.setAccessible(true);
        if (!saved.containsKey(f)) {
            saved.put(f, new Object[] {owner, f.get(owner)});
        }
        f.set(owner, value);
    }

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {NewsDatabaseHelper.class, BaseDao.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == NewsDatabaseHelper.class || f.getType() == SQLiteDatabase.class)) {
                    set(null, f, null);
                }
            }
        }
    }

    static void restore() throws Exception {
        for (Map.Entry<Field, Object[]> e : saved.entrySet()) {
            e.getKey().set(e.getValue()[0], e.getValue()[1]);
        }
        saved.clear();
    }
}
