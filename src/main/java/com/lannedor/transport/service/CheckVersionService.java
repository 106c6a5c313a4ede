package com.lannedor.transport.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lannedor.transport.data.Config;
import com.lannedor.transport.net.AwsServices;
import com.lannedor.transport.tallin.R;
import com.squareup.moshi.d0_2;
import com.squareup.moshi.g0_2;

import java.util.ArrayList;

import logging.LogTreeRegistry;

import nx.a_2;

import y9.i_2;

/**
 * Runs on an IntentService worker thread. It fetches the city's config.json and stores its version
 * as remote_version.
 */
public class CheckVersionService extends IntentService {

    public CheckVersionService() {
        super(com.lannedor.transport.service.CheckVersionService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent ) {
        try {
            Context context = getApplicationContext();

            String baseUrl = context.getString(R.string.s3_url);

            i_2 builder = new i_2();
            builder.b(baseUrl);
            d0_2 moshi = new d0_2(0);
            g0_2 moshiConverterFactory = new g0_2(moshi);
            a_2 converterFactory = new a_2(moshiConverterFactory);
            ((ArrayList) builder.d).add(converterFactory);

            AwsServices awsServices = (AwsServices) builder.d().h();

            // execute() blocks, which is acceptable only because onHandleIntent runs off the main
            // thread. A null config leaves remote_version untouched.
            Config remoteConfig = (Config) awsServices.getConfig2(context.getString(R.string.city)).execute().b;
            if (remoteConfig != null) {
                // Unlike the messaging service, this overwrites remote_version even when the value
                // is not newer.
                int currentVersion = remoteConfig.getVersion();
                //store remote version
                context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).
                        edit().
                        putInt("remote_version", currentVersion).
                        apply();

                LogTreeRegistry.debug("@sync version remote = %d", remoteConfig.getVersion());
            }

        } catch (Exception ex) {
            // Network or parse failures are only logged, and the stored version stays as it was.
            LogTreeRegistry.error(ex, "CheckVersionService error");
        }
    }
}
