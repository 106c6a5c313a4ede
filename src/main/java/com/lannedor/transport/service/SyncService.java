/*
 * Rebuilds the local stop, route and timetable tables from three text files, read either from
 * bundled assets or, when the intent asks for a remote update, over HTTP. onHandleIntent opens the
 * ORMLite helper, runs doSync, releases the helper and posts a SyncFinishedEvent. doSync runs
 * every step in one database transaction: it reads the current favorite routes and stop schedules
 * into fields, replaces the Stop table, then replaces Route and StopSchedule using the hashStops
 * map filled by the stop step, then marks matching new rows as favorites again and records the
 * data version. This order must hold, because favorites are read from the old rows before the
 * tables are cleared and routes are parsed against the stops already loaded.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Config;
import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.db.DatabaseHelper;
import com.lannedor.transport.event.SyncFinishedEvent;
import com.lannedor.transport.net.AwsServices;
import com.lannedor.transport.util.Parser;
import com.lannedor.transport.util.SettingsManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

import timber.log.Timber;

public class SyncService extends IntentService {
    public static final String TAG = SyncService.class.getName();

    /**
     * Set at the start of onHandleIntent and released right after doSync; every database step
     * reads it, so none may run outside that window.
     */
    private DatabaseHelper dbHelper;
    /**
     * Favorite stop schedules saved before the tables are cleared, with their stop and route
     * loaded, used afterwards to restore the favorite flags; null if the query failed.
     */
    private List<StopSchedule> favoriteStops;
    private List<Route> favoriteRoutes;
    /**
     * Counts start requests over this service instance's whole life and is never reset, so only
     * the first intent delivered to an instance is tagged 1.
     */
    private int instanceCount = 0;
    /**
     * Taken from each handled intent; it picks the data source in getByteStream and which version
     * updateVersion stores.
     */
    private boolean isRemote = false;

    /**
     * Maps stop id to the parsed Stop; filled while stops are inserted and passed to the route
     * parser so schedules can refer to those Stop objects.
     */
    private HashMap<String, Stop> hashStops = new HashMap<>();

    public SyncService() {
        super(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread as each start request arrives, before the intent is queued, so
        // each intent carries its arrival number. Example: three quick starts are tagged 1, 2 and
        // 3, and only the first one syncs.
        intent.putExtra("instanceCount", ++this.instanceCount);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a new Retrofit client on each call with the base URL from resources, then fetches
     * fileName plus .txt for the configured city, blocking the worker thread until the whole body
     * is read into memory.
     */
    private byte[] getRemoteData(String fileName) throws Exception {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.s3_url))
                .build();

        AwsServices service = retrofit.create(AwsServices.class);
        Call<ResponseBody> call = service.getS3Data2(getString(R.string.city), fileName + ".txt");

        ResponseBody body = call.execute().body();
        return body.bytes();
    }

    /**
     * Returns the raw bytes of the named data file, from the network when isRemote is set and
     * otherwise from the app asset fileName.txt; read errors are rethrown so the caller's
     * transaction rolls back.
     */
    private byte[] getByteStream(String fileName) throws Exception {
        if (isRemote) {
            return getRemoteData(fileName);
        }

        InputStream is = null;
        byte[] bytes = null;
        try {
            is = getApplicationContext().getAssets().open(fileName+".txt");
            int size = is.available();
            bytes = new byte[size];
            is.read(bytes);
        } catch (IOException e) {
            throw e;
        } finally {
            is.close();
        }

        return bytes;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("@@ start sync ");
        // The default of 1 lets an intent without the extra run; any intent tagged above 1 returns
        // at once, without syncing or posting an event.
        if (intent.getIntExtra("instanceCount", 1) > 1) return;

        // This is thread CPU time, not wall-clock time, so the logged duration leaves out time
        // spent waiting on the network or disk; integer division truncates, e.g. 2900 ms logs 0
        // after /1000 only below 1000, and 2900 logs 2.
        long startTime = SystemClock.currentThreadTimeMillis();

        this.isRemote = intent.getBooleanExtra("remote_update", false);
        boolean isForceFavorites = intent.getBooleanExtra("force_reload", false);

        dbHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
        doSync();
        releaseDbHelper();

        long duration = (SystemClock.currentThreadTimeMillis() - startTime) / 1000;
        Timber.d("@sync Synced in " + duration + " sec");

        // The flag is set only as the last step of the sync callable, so the event argument is
        // true when neither this run nor an earlier one reached that step.
        EventBus.getDefault().post(new SyncFinishedEvent(!SettingsManager.isSyncDone(this)));
        stopSelf();
    }

    /**
     * An exception from the stop or route step aborts the transaction, which rolls back the table
     * clears and inserts so the previous data stays, and the exception is only logged here. The
     * favorite and version steps catch their own errors, so a failure in them still commits the
     * new data.
     */
    private void doSync() {
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    loadFavorites();
                    doSyncStops();
                    doSyncRoutes();
                    updateStopFavorites();
                    updateRouteFavorites();
                    updateVersion();
                    setSyncDone();
                    return null;
                }
            });
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }

    private void setSyncDone() {
        SettingsManager.setSyncDone(this, true);
    }

    /**
     * Stores the version of the loaded data in the single Config row with id 0, creating or
     * replacing it. A version of -1 falls back to the local one; e.g. remote -1 with local 5
     * stores 5.
     */
    private void updateVersion() {
        try {
            int version;

            if (isRemote) {
                version = SettingsManager.getRemoteVersion(this);
            } else {
                version = SettingsManager.getLocalVersion(this);
            }

            if (version == -1) {
                version = SettingsManager.getLocalVersion(this);
            }

            dbHelper.getConfigDao().createOrUpdate(new Config(0, version));
        } catch (SQLException e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Must run before doSyncStops and doSyncRoutes clear their tables, because it reads the
     * favorites from the old rows.
     */
    private void loadFavorites() {
        favoriteRoutes = getCurrentFavoriteRoutes();
        favoriteStops = getCurrentFavoriteStops();
    }

    /**
     * Tables are cleared only when parsing yields at least one stop, so an empty result leaves the
     * old stops in place. The bytes are decoded with the platform default charset.
     */
    private void doSyncStops() throws Exception {
        String stopStr = new String(getByteStream("stops"));
        final List<Stop> stops = Parser.parseStopList(stopStr);

        if (stops != null && stops.size() > 0) {
            dbHelper.clearTable(Stop.class);
            dbHelper.getStopDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Stop stop : stops) {
                        // Fills the map used by doSyncRoutes, so that step must run after this
                        // one.
                        hashStops.put(stop.getId(), stop);
                        dbHelper.getStopDao().create(stop);
                    }
                    return null;
                }
            });
            Timber.d("@@ stops sync finished");
        }
    }

    /**
     * The route parser joins the routes file with the parsed times and the stops map, giving Route
     * objects that carry their schedule lists; Route and StopSchedule are cleared together, and
     * only when at least one route was parsed.
     */
    private void doSyncRoutes() throws Exception {
        String routeStr = new String(getByteStream("routes"));
        // Only the times file is decoded as UTF-8; the stops and routes files use the platform
        // default charset.
        String timesStr = new String(getByteStream("times"), "UTF-8");

        HashMap<Long, String> times = Parser.parseTimes(timesStr);

        final List<Route> routes = Parser.parseRouteListWithSchedules(
                routeStr, hashStops, times);

        if (routes != null && routes.size() > 0) {
            dbHelper.clearTable(Route.class);
            dbHelper.clearTable(StopSchedule.class);

            dbHelper.getStopDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Route r : routes) {
                        dbHelper.getRouteDao().create(r);
                        // Each route row is written before its own schedule rows.
                        for (StopSchedule sch : r.getStopScheduleList()) {
                            dbHelper.getStopScheduleDao().create(sch);
                        }
                    }

                    return null;
                }
            });

            Timber.d("@@ routes and timetables sync finished.");
        }
    }


    /**
     * Loads favorite stop schedules and refreshes each one's stop and route, because ORMLite fills
     * a foreign field of a queried row only with its id. updateStopFavorites later needs the stop
     * id and the route's number, transport type and route type after those rows are deleted.
     * Returns null on query failure, which the update step treats as no favorites.
     */
    private List<StopSchedule> getCurrentFavoriteStops() {
        try {
            Dao<StopSchedule, String> stopScheduleDao = dbHelper.getStopScheduleDao();
            Dao<Stop, String> stopDao = dbHelper.getStopDao();
            Dao<Route, String> routeDao = dbHelper.getRouteDao();
            List<StopSchedule> list = stopScheduleDao
                    .queryBuilder()
                    .where().eq("isFavorite", true)
                    .query();

            if (list != null && list.size() > 0) {
                for (StopSchedule sch : list) {
                    stopDao.refresh(sch.getStop());
                    routeDao.refresh(sch.getRoute());
                }
            }

            return list;

        } catch (SQLException e) {
            Timber.e(e, e.getMessage());
        }
        return null;
    }

    /**
     * Favorite routes from the old Route table; a null return on error makes updateRouteFavorites
     * do nothing.
     */
    private List<Route> getCurrentFavoriteRoutes() {
        try {
            Dao<Route, String> routeDao = dbHelper.getRouteDao();

            return routeDao
                    .queryBuilder()
                    .where().eq("isFavorite", true)
                    .query();
        } catch (SQLException e) {
            Timber.e(e, e.getMessage());
        }
        return null;
    }

    private void releaseDbHelper() {
        // Releases only when a helper was obtained, keeping acquire and release calls paired.
        if (dbHelper != null) OpenHelperManager.releaseHelper();
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSqlValue(Object value) {
        // A null value becomes the text null and is compared as that string, not as SQL NULL; e.g.
        // O'Hare becomes O''Hare.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Restores favorites in the newly loaded StopSchedule table with one UPDATE whose raw WHERE
     * ORs one clause per saved favorite. Each clause matches stop id and weekdays directly and
     * finds the route through a subquery on number, transport type and route type, not through the
     * old route id. Two favorites give (stop_id='S1' AND weekdays='W' AND route_id=(SELECT
     * DISTINCT id FROM Route where number=... )) OR (...). Errors are logged only and do not abort
     * the sync transaction.
     */
    private void updateStopFavorites() {
        if (favoriteStops == null || favoriteStops.size() == 0) return;

        try {
            Dao<StopSchedule, String> stopScheduleDao = dbHelper.getStopScheduleDao();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < favoriteStops.size(); i++) {
                StopSchedule stopSchedule = favoriteStops.get(i);
                // An empty buffer means this is the first clause, which gets no leading OR.
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(" OR ");
                }

                sb.append("(")
                        .append("stop_id").append("=")
                        .append("'").append(escapeSqlValue(stopSchedule.getStop().getId())).append("'")
                        .append(" AND ")
                        .append("weekdays").append("=")
                        .append("'").append(escapeSqlValue(stopSchedule.getWeekdays())).append("'")
                        .append(" AND ")
                        .append("route_id").append("=(")
                        .append("SELECT DISTINCT ").append("id")
                        .append(" FROM ").append(Route.class.getSimpleName()).append(" where ")
                        .append("number").append("=")
                        .append("'").append(escapeSqlValue(stopSchedule.getRoute().getNumber())).append("'").append(" AND ")
                        .append("transportType").append("=")
                        .append("'").append(escapeSqlValue(stopSchedule.getRoute().getTransportType())).append("'").append(" AND ")
                        .append("routeType").append("=")
                        .append("'").append(escapeSqlValue(stopSchedule.getRoute().getRouteType())).append("'")
                        .append(")")
                        .append(")");
            }

            UpdateBuilder<StopSchedule, String> ub = stopScheduleDao.updateBuilder();
            ub.updateColumnValue("isFavorite", true);
            Where<StopSchedule, String> where = ub.where();
            where.raw(sb.toString());

            int cnt = ub.update();
            Timber.d("@@ updated stops records " + cnt);
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Restores the isFavorite flag on new Route rows by matching each saved favorite on number,
     * transport type and route type. The first route starts the WHERE with a three-part AND, and
     * each later one ORs its own AND group with the clause built so far. So favorites A and B
     * match rows equal to A on all three columns or equal to B on all three.
     */
    private void updateRouteFavorites() {
        if (favoriteRoutes == null || favoriteRoutes.size() == 0) return;

        try {
            Dao<Route, String> routeDao = dbHelper.getRouteDao();

            UpdateBuilder<Route, String> builder = routeDao.updateBuilder();

            Where<Route, String> where = null;

            for (Route route : favoriteRoutes) {

                if (where == null) {
                    Where<Route, String> firstWhere = builder.where();
                    where = firstWhere.and(
                            firstWhere.eq("number", route.getNumber()),
                            firstWhere.eq("transportType", route.getTransportType()),
                            firstWhere.eq("routeType", route.getRouteType())
                    );
                } else {
                    where = where.or(
                            where,
                            where.and(
                                    where.eq("number", route.getNumber()),
                                    where.eq("transportType", route.getTransportType()),
                                    where.eq("routeType", route.getRouteType())
                            )
                    );
                }
            }

            // Set after the WHERE is built; update() then runs a single UPDATE over all matched
            // rows.
            builder.updateColumnValue("isFavorite", true);

            int cnt = builder.update();
            Timber.d("@@ updated routes records " + cnt);
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
