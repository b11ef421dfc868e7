package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

/**
 * Stand-in for LitePal's database connector: the SQLite database "litepal.db" of the
 * LitePalApplication context (a new context, e.g. a new test's application, gets its own). The
 * tables are made by DataSupport as the model classes are first used.
 */
public class Connector {
    private static SQLiteDatabase database;
    private static Context openedFor;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen() || openedFor != context) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            openedFor = context;
        }
        return database;
    }
}
