/*
 * Reads every Route flagged isFavorite through the ORMLite helper on a background thread, then
 * hands the list on the UI thread to the owning fragment if it implements Callback. The helper is
 * acquired for each run and released in finally. Null reaches the callback when the fragment has
 * no activity or the query fails.
 */
package com.lannedor.transport.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.List;

import timber.log.Timber;

public class FavoriteRouteLoadTask extends AsyncTask<Void, Void, List<Route>> {
    public static final String TAG = FavoriteRouteLoadTask.class.getName();

    private Fragment fragment;

    public FavoriteRouteLoadTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<Route> doInBackground(Void... voids) {
        Timber.d("Do background loading");

        // Returns null when the fragment is detached, before the helper is acquired.
        if (fragment == null || fragment.getActivity() == null) return null;

        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(fragment.getActivity(), DatabaseHelper.class);
            Dao<Route, String> routeDao = helper.getRouteDao();

            return routeDao
                    .queryBuilder()
                    .where().eq("isFavorite", true)
                    .query();
        } catch (Exception e) {
            Timber.e(e, "Problem loading favorites from db");
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<Route> routeList) {
        // A skipped or failed load is still delivered, as null, so the callback must accept null.
        if (fragment != null && fragment instanceof Callback) {
            ((Callback) fragment).onFavoriteRouteLoaded(routeList);
        }
    }

    public interface Callback {
        void onFavoriteRouteLoaded(List<Route> list);
    }
}
