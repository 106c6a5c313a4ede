/*
 * Adds or removes one favorite-stop row, keyed by route id, stop id and direction flag, in the
 * AppDatabase store on a background thread; isFavorite true deletes the row and false inserts one.
 */
package com.lannedor.transport.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lannedor.transport.dao.FavoriteStopDao;
import com.lannedor.transport.data.FavoriteStop;
import com.lannedor.transport.db.AppDatabase;

import timber.log.Timber;

public class FavoriteStopUpdateTask extends AsyncTask<Void, Void, Boolean> {
    private final String stopId;
    private final String routeId;
    private final boolean isDirectionAB;
    private final boolean isFavorite;
    private Context ctx;

    public FavoriteStopUpdateTask(Context ctx, String routeId, String stopId, boolean isDirectionAB, boolean isFavorite) {
        this.ctx = ctx;
        this.routeId = routeId;
        this.stopId = stopId;
        this.isDirectionAB = isDirectionAB;
        this.isFavorite = isFavorite;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Without a context the result is null rather than false, so the result tells apart
        // skipped (null), failed (false) and done (true).
        if (ctx == null) {
            return null;
        }

        try {
            AppDatabase db = AppDatabase.Companion.getDatabase(ctx);
            FavoriteStopDao dao = db.getFavoriteStopDao();

            if (isFavorite) {
                dao.delete(routeId, stopId, isDirectionAB);
            } else {
                dao.insert(new FavoriteStop(routeId, stopId, isDirectionAB));
            }
        } catch (Exception e) {
            // Any DAO exception is logged and reported as false.
            Timber.e(e, "Problem updating favorites");
            return false;
        }

        return true;
    }
}
