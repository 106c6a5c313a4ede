/*
 * Gives the process one shared SQLite helper for the `vallania_ad.db` file, at schema version 1.
 * On first creation it builds the campaign table `zm_campaign` and the event table `zm_track`.
 * Later version changes are only logged.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.log.DeveloperLog;

/**
 * 数据库访问辅助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "vallania_ad.db";
    private static final int DB_VERSION = 1;

    public static volatile DatabaseHelper instance;

    /**
     * 初始化数据库辅助类
     * @param context 应用上下文
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 获取数据库辅助类实例 (单例模式实现)
     * @param context 应用上下文
     * @return 返回当前数据库访问辅助类实例
     */
    public static DatabaseHelper getInstance(Context context) {
        // Double-checked locking. The field is volatile, so other threads see a fully built
        // instance. If the first call passes a null context, nothing is created and null is
        // returned; a later call with a context will create it.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null && context != null) {
                    // The application context is kept rather than the caller's context, because
                    // the helper lives as long as the process.
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 创建数据表
     * @param db 数据库实例
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Creation is skipped when the database is null, closed or read-only. An exception
            // thrown by these checks also ends creation quietly.
            if (db == null || !db.isOpen() || db.isReadOnly()) return;
        } catch (Exception e) {
            return;
        }
        // `IF NOT EXISTS` makes both statements harmless if a table is already there. A failure is
        // logged, not rethrown, so the database still opens, possibly without one or both tables.
        try {
            // 1. 创建zm_campaign表
            db.execSQL("CREATE TABLE IF NOT EXISTS zm_campaign (campaign_id TEXT PRIMARY KEY,unit_id TEXT NOT NULL,ad_type TEXT NOT NULL,ad_group_id TEXT NOT NULL,bundle TEXT NOT NULL,campaign_status INTEGER DEFAULT 0,extend_type INTEGER DEFAULT 0,create_time INTEGER,expire INTEGER,price REAL,campaign_data TEXT,is_hb INTEGER DEFAULT 0)");
            // 2. 创建zm_track表
            db.execSQL("CREATE TABLE IF NOT EXISTS zm_track (event_id TEXT PRIMARY KEY,track_event_type INTEGER DEFAULT 0,event_name TEXT NOT NULL DEFAULT '',session_id TEXT NOT NULL DEFAULT '',event_status INTEGER ,event_priority INTEGER,event_storage_time INTEGER,event_data TEXT NOT NULL,is_hb INTEGER DEFAULT 0)");
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MATDBHelper] onCreate Failed: ", e));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing in the schema is altered here.
        DeveloperLog.LogD("MATDBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion);
    }
}
