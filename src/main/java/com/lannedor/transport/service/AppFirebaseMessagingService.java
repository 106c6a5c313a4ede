/*
 * Reacts to push messages that carry a data-version number. When sync is enabled and that number
 * exceeds the locally synced version, it stores the number as the remote version and asks the
 * application to schedule a sync. A separate static helper posts a notification that opens the
 * home screen.
 */
package com.lannedor.transport.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.tallin.R;
import com.lannedor.transport.ui.HomeActivityCompose;
import com.lannedor.transport.util.SettingsManager;

import logging.LogTreeRegistry;

import sync.SyncPreferences;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Context context = getApplicationContext();

        LogTreeRegistry.debug("@sync message received " + remoteMessage);

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {

            if (!SyncPreferences.isSyncDisabled(context)){
                try {
                    // A missing or non-numeric "version" makes parseInt throw. The catch below
                    // logs it and the message changes nothing.
                    int version = Integer.parseInt(remoteMessage.getData().get("version"));

                    // Acts only when the received version is strictly greater than
                    // the synced version. Repeated or older messages change nothing.
                    if (SettingsManager.getSyncedVersion(context) < version) {
                        //store remote version
                        context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).
                                edit().
                                putInt("remote_version", version).
                                apply();

                        TransportApplication.scheduleSync(context);
                    }
                } catch (Exception e) {
                    LogTreeRegistry.error(e);
                }
            }

        }
    }

    public static void showNotification(Context context, String title, String text) {
        try {
            Intent intent = new Intent(context, HomeActivityCompose.class);
            // CLEAR_TOP removes any activities above an existing home screen in the task instead
            // of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets the intent fire only once. FLAG_IMMUTABLE is required when
            // targeting API 31 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "transportChannel");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating one that already exists leaves a single
            // channel, so repeat calls add nothing. Its id must match the builder's
            // "transportChannel", or the notification is not shown on those versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("transportChannel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }

            // A fixed id of 0 means each new notification replaces the previous one instead of
            // adding another.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception ex) {
            LogTreeRegistry.error(ex);
        }
    }
}
