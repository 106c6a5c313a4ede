/*
 * Loads the stops of one route in the route's own order. The route stores its stop ids as a
 * comma-separated string. doInBackground fetches all matching Stop rows in one IN query,
 * orderStopList puts them back into string order, and onPostExecute hands the result to the
 * Callback. The Callback also supplies the activity that serves as the database context and as the
 * liveness check.
 */
package com.lannedor.transport.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class StopLoadTask extends AsyncTask<String, Void, List<Stop>> {
    private Callback callback;
    private Route route;

    public StopLoadTask(Callback callback, Route route) {
        this.callback = callback;
        this.route = route;
    }

    @Override
    protected List<Stop> doInBackground(String... strings) {
        Timber.d("Do background loading");

        if (this.callback == null || this.callback.getActivity() == null || this.callback.getActivity().isFinishing()) return null;

        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(callback.getActivity(), DatabaseHelper.class);
            Dao<Stop, String> dao = helper.getStopDao();

            // split keeps surrounding spaces, so ids must be stored without them to match; an
            // empty string yields one empty id.
            List<String> stopIds = Arrays.asList(route.getStops().split(","));

            List<Stop> stops = dao
                    .queryBuilder()
                    .where().in("stopId", stopIds)
                    .query();

            return orderStopList(stopIds, stops);
        } catch (SQLException e) {
            Timber.e(e, "Problem loading Route stops from db");
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    /**
     * Maps fetched stops by id and walks the id list, so output order and length follow the route
     * string. Example: ids 3,1,2 with rows fetched as 1,2,3 give 3,1,2; an id with no row gives a
     * null entry, and a repeated id repeats the same Stop.
     */
    private List<Stop> orderStopList(List<String> stopIds, List<Stop> stopList) {
        HashMap<String, Stop> hMap = new HashMap<>(stopList.size());
        List<Stop> orderedStops = new ArrayList<>(stopList.size());

        for (Stop stop : stopList) {
            hMap.put(stop.getId(), stop);
        }

        for (String stopId : stopIds) {
            Stop stop = hMap.get(stopId);
            orderedStops.add(stop);
        }

        return orderedStops;
    }

    @Override
    protected void onPostExecute(List<Stop> stopList) {
        super.onPostExecute(stopList);

        if (callback != null) {
            if (callback instanceof Callback) {
                // Null reaches the callback when loading was skipped or failed.
                callback.onStopLoaded(stopList);
            }
        }
    }

    public interface Callback {
        void onStopLoaded(List<Stop> stopList);
        public Activity getActivity();
    }
}
