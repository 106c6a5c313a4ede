/*
 * Loads the timetable of one stop on one route from the ORMLite database off the main thread and
 * hands it to the owning fragment. doInBackground first queries the schedules for the stop on the
 * given route. It then finds sibling routes with the same number and transport type whose route
 * type is in the additional list for the current direction, and folds their schedules into entries
 * that share a weekday value. Finally it sorts everything by weekdays. onPostExecute passes the
 * list, or null when loading was skipped or failed, to the fragment if it implements Callback.
 */
package com.lannedor.transport.task;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.RouteType;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class StopScheduleLoadTask extends AsyncTask<String, Void, List<StopSchedule>> {

    /**
     * The fragment is both the context for the database helper and the receiver of the result.
     */
    private Fragment fragment;
    private Route route;
    private Stop stop;

    public StopScheduleLoadTask(Fragment fragment, Route route, Stop stop) {
        this.fragment = fragment;
        this.route = route;
        this.stop = stop;
    }

    /**
     * A route type of "a-b", in any letter case, picks the A-B additional types; every other value
     * picks the B-A list.
     */
    private List<String> getAdditionalRouteTypes(){
        return route.getRouteType().equalsIgnoreCase("a-b") ? RouteType.getAdditionalRouteTypeAB() : RouteType.getAdditionalRouteTypeBA();
    }

    @Override
    protected List<StopSchedule> doInBackground(String... strings) {
        // Returning null here skips the database entirely, and onPostExecute still delivers that
        // null to the callback.
        if(fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return null;

        List<StopSchedule> data = new ArrayList<>();
        try {
            Timber.d("@1@ Do background loading fpr stop " + stop.getId() + " route " + route.getId());
            // The helper obtained here is released in the finally block, so the reference count
            // stays balanced on success and on SQLException.
            DatabaseHelper dbHelper = OpenHelperManager.getHelper(fragment.getActivity(), DatabaseHelper.class);
            Dao<StopSchedule, String> stopScheduleDao = dbHelper.getStopScheduleDao();
            Dao<Route, String> routeDao = dbHelper.getRouteDao();

            List<StopSchedule> scheduleList = stopScheduleDao.queryBuilder().where().eq("stop_id", stop.getId()).and().eq("route_id", route.getId()).query();
            data.addAll(scheduleList);

            // Finds sibling routes: same number and transport type, with a route type in the list
            // from getAdditionalRouteTypes.
            List<Route> additionalRoutes = routeDao.queryBuilder().where().eq("number", route.getNumber()).and().eq("transportType", route.getTransportType()).and().in("routeType", getAdditionalRouteTypes()).query();
            List<StopSchedule> additionalSchedules = new ArrayList<>();
            if(additionalRoutes != null && additionalRoutes.size() > 0){
                for(Route r: additionalRoutes){
                    additionalSchedules.addAll(stopScheduleDao.queryBuilder().where().eq("stop_id", stop.getId()).and().eq("route_id", r.getId()).query());
                }

                // Merge shedules with common weekday to one
                List<StopSchedule> duplicates = new ArrayList<>();
                int counter = 0;
                // For each additional schedule, every later one with equal weekdays hands its
                // times to setAdditionalTimes and is marked, and marked entries are removed
                // afterwards; e.g. entries A, B, C where A and C share weekdays leave A, carrying
                // C's times, and B.
                for(StopSchedule scheme: additionalSchedules){
                    int size = additionalSchedules.size();
                    if(!duplicates.contains(counter) && counter < size-1) {
                        for (int j = counter + 1; j < size; j++) {
                            StopSchedule additionalSheduleScheme = additionalSchedules.get(j);
                            if (scheme.getWeekdays().equals(additionalSheduleScheme.getWeekdays())) {
                                scheme.setAdditionalTimes(additionalSheduleScheme.getTimes());
                                duplicates.add(additionalSheduleScheme);
                            }
                        }
                    }
                    counter++;
                }
                additionalSchedules.removeAll(duplicates);


                // Merge main schedules with additional schedules with common weekday to one
                for(StopSchedule additionalScheme: additionalSchedules){
                    boolean addedToMain = false;
                    for(StopSchedule scheme: data){
                        if(scheme.getWeekdays().equals(additionalScheme.getWeekdays())){
                            scheme.setAdditionalTimes(additionalScheme.getTimes());
                            addedToMain = true;
                        }
                    }

                    if(!addedToMain)
                        data.add(additionalScheme);
                }
            }

            return orderByWeekdays(data);

        } catch (SQLException e) {
            Timber.e(e, "Problem loading Route stops from db");
        }finally {
            OpenHelperManager.releaseHelper();
        }

        return null;
    }

    /**
     * Sorts the list in place by the natural order of getWeekdays and returns the same list; null
     * and empty lists come back unchanged.
     */
    private List<StopSchedule> orderByWeekdays(List<StopSchedule> list){
        if(list!=null &&  list.size() != 0){
            Collections.sort(list, new Comparator<StopSchedule>() {
                @Override
                public int compare(StopSchedule schedule1, StopSchedule schedule2) {
                    return schedule1.getWeekdays().compareTo(schedule2.getWeekdays());
                }
            });
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<StopSchedule> stopSchedules) {
        super.onPostExecute(stopSchedules);
        // Results are dropped silently when the fragment does not implement Callback.
        if(fragment != null && fragment instanceof StopScheduleLoadTask.Callback){
            ((StopScheduleLoadTask.Callback)fragment).onStopScheduleLoaded(stopSchedules);
        }
    }

    /**
     * Implemented by the fragment passed to the constructor; it receives null when the activity
     * was gone or the query failed.
     */
    public interface Callback {
        void onStopScheduleLoaded(List<StopSchedule> stopSchedules);
    }


}
