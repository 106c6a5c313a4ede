/*
 * Adds or removes one favorite-route row, keyed by route id and direction flag, in the AppDatabase
 * store on a background thread. doInBackground returns true when the DAO call completed and false
 * after a logged exception; nothing in this class uses that result.
 */
package com.lannedor.transport.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lannedor.transport.dao.FavoriteRouteDao;
import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.db.AppDatabase;

import timber.log.Timber;

public class FavoriteRouteUpdateTask extends AsyncTask<Void, Void, Boolean> {
    private Context ctx;
    private String routeId;
    private boolean isFavorite;

    private boolean isDirectionAB;

    public FavoriteRouteUpdateTask(Context ctx, String routeId, boolean directionAB, boolean isFavorite) {
        // Only the context is checked; routeId may be null and is passed on unchanged.
        if (ctx == null) {
            throw new IllegalArgumentException("Fragment or Route can't be null");
        }

        this.ctx = ctx;
        this.routeId = routeId;
        this.isDirectionAB = directionAB;
        this.isFavorite = isFavorite;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result = false;

        if (ctx == null) {
            return result;
        }

        try {
            AppDatabase db = AppDatabase.Companion.getDatabase(ctx);
            FavoriteRouteDao dao = db.getFavoriteRouteDao();

            // When isFavorite is true the matching row is deleted; when it is false a new row is
            // inserted.
            if (isFavorite) {
                dao.delete(routeId, isDirectionAB);
            } else {
                dao.insert(new FavoriteRoute(routeId, isDirectionAB));
            }

            result = true;

        } catch (Exception ex) {
            Timber.e(ex);
        }

        return result;
    }
}
