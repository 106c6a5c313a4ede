/*
 * Loads every favorite StopSchedule row on a background thread and delivers the list to the
 * fragment on the UI thread through Callback. After the query, each schedule's stop and route are
 * refreshed, because ORMLite fills a foreign field only with its id, and without the refresh only
 * that id would be set. The helper is released in finally, and null is delivered when the fragment
 * is detached or any exception occurs.
 */
package com.lannedor.transport.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import timber.log.Timber;

public class FavoriteStopScheduleLoadTask extends AsyncTask<Void, Void, List<StopSchedule>> {
    public static final String TAG = FavoriteStopScheduleLoadTask.class.getName();

    private Fragment fragment;

    public FavoriteStopScheduleLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<StopSchedule> doInBackground(Void... voids) {
        Timber.d("Do background loading");

        // Checked before touching the helper, so a detached fragment skips both acquire and
        // release.
        if (fragment == null || fragment.getActivity() == null) return null;

        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(fragment.getActivity(), DatabaseHelper.class);
            Dao<StopSchedule, String> stopScheduleDao = helper.getStopScheduleDao();
            Dao<Stop, String> stopDao = helper.getStopDao();
            Dao<Route, String> routeDao = helper.getRouteDao();

            List<StopSchedule> list = stopScheduleDao
                    .queryBuilder()
                    .where().eq("isFavorite", true)
                    .query();

            // Each refresh costs one query per stop and one per route, so n favorites make 2n
            // extra queries.
            if (list != null && list.size() > 0) {
                for (StopSchedule sch : list) {
                    stopDao.refresh(sch.getStop());
                    routeDao.refresh(sch.getRoute());
                }
            }

            return list;
        } catch (Exception e) {
            Timber.e(e, "Problem loading favorites from db");
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<StopSchedule> stopScheduleList) {
        if (this.fragment != null && this.fragment instanceof Callback) {
            ((Callback) this.fragment).onFavoriteStopScheduleLoaded(stopScheduleList);
        }
    }

    public interface Callback {
        void onFavoriteStopScheduleLoaded(List<StopSchedule> stopSchedules);
    }
}
