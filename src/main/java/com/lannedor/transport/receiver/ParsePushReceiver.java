/*
 * Broadcast receiver whose onReceive has an empty body, so each delivered broadcast returns
 * without starting anything.
 */
package com.lannedor.transport.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannedor.transport.service.SyncService;

public class ParsePushReceiver extends BroadcastReceiver {

    private static final String TAG = "ParsePushReceiver";
    private static final String ACTION_UPDATE_SYNC = "com.lannedor.transport.UPDATE_SYNC";
    private static final String ACTION_UPDATE_RELOAD = "com.lannedor.transport.UPDATE_RELOAD";

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }

    /**
     * Starts SyncService with remote_update always true and force_reload taken from the argument;
     * what those flags do is decided by the service.
     */
    private void doSync(Context context, boolean forceReload) {
        Intent intent = new Intent(context, SyncService.class);
        intent.putExtra("remote_update", true);
        intent.putExtra("force_reload", forceReload);
        context.startService(intent);
    }
}
