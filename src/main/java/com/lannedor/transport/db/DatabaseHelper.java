package com.lannedor.transport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;

import java.sql.SQLException;

/**
 * The ORMLite database of the earlier version (stops, routes, stop schedules, config), in its own
 * file, apart from Room's.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Every class listed here gets its table in onCreate. A class missing from the list has no
     * table in a new file.
     */
    private static final Class<?>[] TABLES = {Config.class, Stop.class, Route.class, StopSchedule.class};

    public DatabaseHelper(Context context) {
        // A separate file name keeps this database apart from any other helper's. The version
        // stays at 1.
        super(context, "transport_ormlite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets an existing table pass. A SQLException is rethrown
            // unchecked, since onCreate cannot declare it.
            for (Class<?> table : TABLES) TableUtils.createTableIfNotExists(connectionSource, table);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * At version 1 this never runs. Raising the version brings an upgrade here that changes
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row but keeps the table and its schema.
     */
    public <T> void clearTable(Class<T> table) throws SQLException {
        TableUtils.clearTable(getConnectionSource(), table);
    }

    /**
     * Config is keyed by Integer. Stop, Route and StopSchedule are keyed by String ids.
     */
    public Dao<Config, Integer> getConfigDao() throws SQLException {
        return getDao(Config.class);
    }

    public Dao<Stop, String> getStopDao() throws SQLException {
        return getDao(Stop.class);
    }

    public Dao<Route, String> getRouteDao() throws SQLException {
        return getDao(Route.class);
    }

    public Dao<StopSchedule, String> getStopScheduleDao() throws SQLException {
        return getDao(StopSchedule.class);
    }
}
