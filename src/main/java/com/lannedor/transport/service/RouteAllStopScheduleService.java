/*
 * Loads every schedule of one route for the requested weekdays, stop by stop, merges in schedules
 * of sibling routes with the same number and transport type, and posts the result on EventBus. The
 * route comes from the intent and is kept in a field so getAdditionalRouteTypes can choose sibling
 * types by its direction. For each stop the route's own schedules are added first; sibling
 * schedules are then folded together, and each remaining one is attached as additional times to an
 * own schedule with equal weekdays or appended on its own. A failure posts an error event instead
 * of the loaded one.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Intent;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.RouteType;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.db.DatabaseHelper;
import com.lannedor.transport.event.RouteAllStopScheduleErrorEvent;
import com.lannedor.transport.event.RouteAllStopScheduleLoadedEvent;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RouteAllStopScheduleService extends IntentService {
  Route route;

  public RouteAllStopScheduleService() {
    super(null);
  }

  @Override protected void onHandleIntent(Intent intent) {
    route = intent.getParcelableExtra("route");
    String weekdays = intent.getStringExtra("weekdays");
    // Defaults to 0 when absent and is passed through unchanged so the subscriber knows which
    // timetable the result is for.
    int timeTableIndex = intent.getIntExtra("timetable_index", 0);

    DatabaseHelper dbHelper = null;

    try {
      dbHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
      Dao<StopSchedule, String> stopScheduleDao = dbHelper.getStopScheduleDao();
      Dao<Route, String> routeDao = dbHelper.getRouteDao();
      ArrayList<StopSchedule> stopSchedules = new ArrayList<>();

      for (String stopId : route.getStopsList()) {

        List<StopSchedule> currentStopSchedules = stopScheduleDao.queryBuilder()
            .where()
            .eq("stop_id", stopId)
            .and()
            .eq("route_id", route.getId())
            .and()
            .eq("weekdays", weekdays)
            .query();
        stopSchedules.addAll(currentStopSchedules);

        List<StopSchedule> additionalStopSchedulesList = new ArrayList<>();
        // This sibling query does not depend on stopId, so it runs again for every stop with the
        // same result.
        List<Route> additionalRoutes = routeDao.queryBuilder()
            .where()
            .eq("number", route.getNumber())
            .and()
            .eq("transportType", route.getTransportType())
            .and()
            .in("routeType", getAdditionalRouteTypes())
            .query();

        if (additionalRoutes != null && additionalRoutes.size() > 0) {
          for (Route additionalRoute : additionalRoutes) {
            List<StopSchedule> additionalStopSchedulesQuery = stopScheduleDao.queryBuilder()
                .where()
                .eq("stop_id", stopId)
                .and()
                .eq("route_id", additionalRoute.getId())
                .and()
                .eq("weekdays", weekdays)
                .query();
            additionalStopSchedulesList.addAll(additionalStopSchedulesQuery);
          }

          List<StopSchedule> additionalStopSchedulesToRemove = new ArrayList<>();
          int i = 0;
          // Each earlier sibling schedule takes the times of every later one with equal weekdays,
          // and those later ones are queued for removal; e.g. for siblings A, B, C sharing
          // weekdays, A receives B's then C's times, B receives C's, and only A remains.
          for (StopSchedule stopSchedule : additionalStopSchedulesList) {
            int size = additionalStopSchedulesList.size();
            if (!additionalStopSchedulesToRemove.contains(i) && i < size - 1) {
              for (int j = i + 1; j < size; j++) {
                StopSchedule additionalStopSchedule = additionalStopSchedulesList.get(j);
                if (stopSchedule.getWeekdays()
                    .equals(additionalStopSchedule.getWeekdays())) {
                  stopSchedule.setAdditionalTimes(additionalStopSchedule.getTimes());
                  additionalStopSchedulesToRemove.add(additionalStopSchedule);
                }
              }
            }
            i++;
          }

          additionalStopSchedulesList.removeAll(additionalStopSchedulesToRemove);

          // A sibling whose weekdays match an own schedule at this stop attaches its times there;
          // one with no match is added to the result as a separate entry.
          for (StopSchedule additionalStopSchedule : additionalStopSchedulesList) {
            boolean merged = false;
            for (StopSchedule stopSchedule : currentStopSchedules) {
              if (stopSchedule.getWeekdays()
                  .equals(additionalStopSchedule.getWeekdays())) {
                stopSchedule.setAdditionalTimes(additionalStopSchedule.getTimes());
                merged = true;
              }
            }
            if (!merged) {
              stopSchedules.add(additionalStopSchedule);
            }
          }
        }
      }

      RouteAllStopScheduleLoadedEvent event =
          new RouteAllStopScheduleLoadedEvent(stopSchedules, timeTableIndex);
      // Posted only after all stops are processed, so subscribers receive one complete list.
      EventBus.getDefault().post(event);
    } catch (Exception ex) {
      Timber.e(ex, "Problem loading Route stops from db");
      EventBus.getDefault().post(new RouteAllStopScheduleErrorEvent());
    } finally {
      OpenHelperManager.releaseHelper();
    }
  }

  /**
   * An a-b route, compared ignoring case, looks for the additional A-B types; any other route type
   * looks for the B-A ones.
   */
  private List<String> getAdditionalRouteTypes() {
    return route.getRouteType().equalsIgnoreCase("a-b")
        ? RouteType.getAdditionalRouteTypeAB()
        : RouteType.getAdditionalRouteTypeBA();
  }
}
