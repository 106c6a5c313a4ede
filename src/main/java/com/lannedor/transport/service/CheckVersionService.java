/*
 * Fetches the city's config file from the timetable host and stores its version number as the
 * remote version in shared preferences. It runs as an IntentService, so the blocking network call
 * executes on the service's worker thread. Every failure is caught and logged.
 */
package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lannedor.transport.data.Config;
import com.lannedor.transport.net.AwsServices;
import com.lannedor.transport.tallin.R;
import com.lannedor.transport.util.SettingsManager;
import com.squareup.moshi.Moshi;

import logging.LogTreeRegistry;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class CheckVersionService extends IntentService {

    public CheckVersionService() {
        super(com.lannedor.transport.service.CheckVersionService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent ) {
        try {
            Context context = getApplicationContext();

            // Retrofit throws on a base URL that does not end in "/", and the catch below handles
            // that.
            String baseUrl = SettingsManager.getTimetableHost(context);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            Moshi.Builder moshiBuilder = new Moshi.Builder();
            Moshi moshi = moshiBuilder.build();
            MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
            builder.addConverterFactory(converterFactory);

            AwsServices awsServices = builder.build().create(AwsServices.class);

            // body() is null for a non-2xx response, so nothing is stored then. Network errors
            // throw and are logged.
            Config remoteConfig = awsServices.getConfig2(context.getString(R.string.city)).execute().body();
            if (remoteConfig != null) {
                int remoteVersion = remoteConfig.getVersion();
                //store remote version
                context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).
                        edit().
                        putInt("remote_version", remoteVersion).
                        apply();

                LogTreeRegistry.debug("@sync version remote = %d", remoteConfig.getVersion());
            }

        } catch (Exception ex) {
            LogTreeRegistry.error(ex, "CheckVersionService error");
        }
    }
}
