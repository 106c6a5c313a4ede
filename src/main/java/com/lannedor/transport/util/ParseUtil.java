/*
 * Reads the data version from the Config row whose id is 0, fetched through the ORMLite
 * DatabaseHelper. Returns 0 when no such row exists or when the query throws SQLException, which
 * is logged.
 */
package com.lannedor.transport.util;

import android.content.Context;

import com.lannedor.transport.data.Config;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public class ParseUtil {

    public static final String TAG = "com.lannedor.transport.util.ParseUtil";

    public static int getCurrentVersion(Context ctx) {

        int currentVersion = 0;

        try {
            List<Config> configList = OpenHelperManager.getHelper(ctx, DatabaseHelper.class)
                    .getConfigDao()
                    .queryBuilder()
                    .where()
                    .eq("id", 0)
                    .query();

            // If more than one row matches, only the first row's version is used.
            if (configList != null && configList.size() > 0) {
                currentVersion = configList.get(0).getVersion();
            }
        } catch (SQLException e) {
            Timber.e(e, e.getMessage());
        }

        Timber.d("@@ current version = " + currentVersion);

        return currentVersion;
    }

}
