/*
 * Copies favorite routes and stops from the ORMLite database into the AppDatabase favorite tables,
 * then marks the migration as done in settings. onHandleIntent gets the helper, runs the route
 * step and then the stop step, and releases the helper in finally whatever happens. Each step
 * queries rows flagged isFavorite, turns each row into a route ID string plus a direction flag
 * through createRouteId and createRouteDirection, and inserts the batch. An exception stops the
 * sequence, so a stop failure after a successful route insert leaves routes migrated but the done
 * flag unset.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Intent;

import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.data.FavoriteStop;
import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.RouteType;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.db.AppDatabase;
import com.lannedor.transport.db.DatabaseHelper;
import com.lannedor.transport.util.SettingsManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FavoritesMigrationService extends IntentService {
  public FavoritesMigrationService() {
    super(null);
  }

  @Override protected void onHandleIntent(Intent intent) {
    DatabaseHelper dbHelper = null;

    try {
      // getHelper must be paired with the releaseHelper call in finally, since OpenHelperManager
      // counts helper users.
      dbHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
      migrateFavRoutes(dbHelper);
      migrateFavStops(dbHelper);
      // Reached only when both steps succeed, because both migrate methods log and rethrow their
      // exceptions.
      SettingsManager.setFavoritesMigrationDone(getApplication(), true);
    } catch (Exception exc) {
      Timber.e(exc, "Problem migrating favorites");
    } finally {
      OpenHelperManager.releaseHelper();
    }
  }

  private void migrateFavRoutes(DatabaseHelper dbHelper) {
    try {
      Dao<Route, String> routeDao = dbHelper.getRouteDao();
      List<Route> favorites =
          routeDao.queryBuilder().where().eq("isFavorite", true).query();

      // With no favorites there is nothing to insert; returning normally still lets the caller set
      // the done flag.
      if (favorites.size() == 0) {
        return;
      }

      List<FavoriteRoute> favoriteRoutes = new ArrayList<>(favorites.size());
      for (Route route : favorites) {
        favoriteRoutes.add(new FavoriteRoute(createRouteId(route), createRouteDirection(route)));
      }

      AppDatabase.Companion.getDatabase(getApplicationContext())
          .getFavoriteRouteDao()
          .insertItems(favoriteRoutes);

    } catch (Exception ex) {
      Timber.e(ex, "Problem migrating favorites routes");
      throw new RuntimeException(ex);
    }
  }

  private void migrateFavStops(DatabaseHelper dbHelper) {
    try {
      Dao<StopSchedule, String> stopScheduleDao = dbHelper.getStopScheduleDao();
      Dao<Stop, String> stopDao = dbHelper.getStopDao();
      Dao<Route, String> routeDao = dbHelper.getRouteDao();
      List<StopSchedule> favorites =
          stopScheduleDao.queryBuilder().where().eq("isFavorite", true).query();

      if (favorites.size() == 0) {
        return;
      }

      List<FavoriteStop> favoriteStops = new ArrayList<>(favorites.size());
      for (StopSchedule stopSchedule : favorites) {
        // refresh loads the full stop and route rows for this schedule, which createRouteId,
        // createRouteDirection and getId below read from.
        stopDao.refresh(stopSchedule.getStop());
        routeDao.refresh(stopSchedule.getRoute());

        favoriteStops.add(
            new FavoriteStop(createRouteId(stopSchedule.getRoute()), stopSchedule.getStop().getId(),
                createRouteDirection(stopSchedule.getRoute())));
      }

      AppDatabase.Companion.getDatabase(getApplicationContext())
          .getFavoriteStopDao()
          .insertItems(favoriteStops);

    } catch (Exception ex) {
      Timber.e(ex, "Problem migrating favorites stops");
      throw new RuntimeException(ex);
    }
  }

  /**
   * True for routes whose type is a-b or one of the additional A-B types; any other type gives
   * false.
   */
  private boolean createRouteDirection(Route route) {
    return route.getRouteType().equals("a-b") || RouteType.getAdditionalRouteTypeAB()
        .contains(route.getRouteType());
  }

  private String createRouteId(Route route) {
    // Builds prefix, transport type, an underscore and route number; e.g. a minibus with ID 34 and
    // number 12 gives bbus_minibus_12, a bus numbered 3 gives riga_bus_3. Only minibuses with IDs
    // 34, 57 or 59 get the bbus_ prefix.
    String cityPrefix = "riga_";
    if (route.getTransportType().equals("minibus") && (route.getId() == 34 || route.getId() == 57
        || route.getId() == 59)) {
      cityPrefix = "bbus_";
    }

    return cityPrefix + route.getTransportType() + "_" + route.getNumber();
  }
}
