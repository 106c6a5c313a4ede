/*
 * Queries Route rows matching a transport type and a route type, optionally narrowed to one route
 * number, on a background thread. The rows are passed to the fragment's Callback on the UI thread,
 * and the helper is released in finally after each query.
 */
package com.lannedor.transport.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import timber.log.Timber;

public class RouteLoadTask extends AsyncTask<String, Void, List<Route>> {
    public static final String TAG = RouteLoadTask.class.getName();

    private Fragment fragment;
    private String routeNumber;
    private String routeType;
    private String transportType;

    /**
     * With no number, every route of the given transport and route type is loaded.
     */
    public RouteLoadTask(Fragment fragment, String transportType, String routeType) {
        this(fragment, transportType, routeType, null);
    }

    public RouteLoadTask(Fragment fragment, String transportType, String routeType, String routeNumber) {
        this.fragment = fragment;
        this.transportType = transportType;
        this.routeType = routeType;
        this.routeNumber = routeNumber;
    }

    @Override
    protected List<Route> doInBackground(String... strings) {
        Timber.d("Do background loading");

        // Also stops early while the activity is finishing, returning null without opening the
        // helper.
        if (this.fragment == null || this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) return null;

        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(fragment.getActivity(), DatabaseHelper.class);
            Dao<Route, String> dao = helper.getRouteDao();

            // Example: transportType T, routeType R and number 5 give WHERE transportType = T AND
            // routeType = R AND number = 5; a null number drops the last term.
            Where<Route, String> where = dao
                    .queryBuilder()
                    .where().eq("transportType", transportType)
                    .and().eq("routeType", routeType);

            if (routeNumber != null) {
                where = where.and().eq("number", routeNumber);
            }

            return where.query();
        } catch (SQLException e) {
            // Only SQLException is caught; other runtime errors propagate after finally releases
            // the helper.
            Timber.e(e, "Problem loading Route from db");
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<Route> routeList) {
        // A null list is passed on when loading was skipped or failed.
        super.onPostExecute(routeList);

        if (fragment != null) {
            if (fragment instanceof Callback) {
                ((Callback)fragment).onRouteLoaded(routeList);
            }
        }
    }

    public interface Callback {
        void onRouteLoaded(List<Route> routeList);
    }
}
