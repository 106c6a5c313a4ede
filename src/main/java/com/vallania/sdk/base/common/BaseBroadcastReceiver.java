/*
 * Provides a base for receivers tied to one broadcast id, plus static helpers that send
 * ad-activity broadcasts through BroadcastManager. A sender puts the id and, when present, the
 * activity's Configuration into an Intent. register stores the context it used so that unregister
 * can use the same one later and then clear it. Subclasses only supply the IntentFilter. A failure
 * in any step is logged and swallowed rather than thrown.
 */
package com.vallania.sdk.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.components.AdActivityLifecycleReceiver;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.Set;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    public final long broadcastId;

    public Context context;

    public BaseBroadcastReceiver(long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public abstract IntentFilter getIntentFilter();

    public static void sendBroadcastAction(AdActivity activity, long broadcastIdentifier, String action, ConcurrentHashMap<String, Object> adConfiguration) {
        try {
            Intent intent = new Intent(action);
            intent.putExtra("broadcastIdentifier", broadcastIdentifier);
            putIntentData(adConfiguration, intent);
            BroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [BaseBroadcastReceiver] broadcastAction Failed: ", e));
        }
    }

    public static void putIntentData(ConcurrentHashMap<String, Object> adConfiguration, Intent intent) {
        try {
            if (adConfiguration != null) {
                Set<Map.Entry<String, Object>> set = adConfiguration.entrySet();
                // Only the ad_activity_configuration entry is copied, under the new key
                // broadcast_ad_configuration; every other key is ignored. A value of another type
                // fails the cast, is caught below, and also ends the loop.
                for (Map.Entry<String, Object> key : set) {
                    String key2 = key.getKey();
                    Object value = key.getValue();
                    if (key2.equals("ad_activity_configuration")) {
                        intent.putExtra("broadcast_ad_configuration", (Configuration) value);
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [BaseBroadcastReceiver]  putIntentData Failed: ", e));
        }
    }

    /**
     * The filter comes from this object's getIntentFilter, but the receiver registered is the one
     * passed in, which may be a different object. The context is kept so unregister can use it.
     */
    public final void register(AdActivityLifecycleReceiver broadcastReceiver, Context context) {
        this.context = context;
        try {
            BroadcastManager bmanager = BroadcastManager.getInstance(context);
            IntentFilter iFilter = this.getIntentFilter();
            bmanager.registerReceiver(iFilter, broadcastReceiver);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [BaseBroadcastReceiver]  register Failed: ", e));
        }
    }

    public final void unregister(BroadcastReceiver broadcastReceiver) {
        try {
            Context context = this.context;
            if (context != null) {
                // The context is cleared only after unregisterReceiver returns normally. A second
                // unregister, or one before any register, therefore does nothing.
                if (broadcastReceiver != null) {
                    BroadcastManager bMAnager = BroadcastManager.getInstance(context);
                    bMAnager.unregisterReceiver(broadcastReceiver);
                    this.context = null;
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [BaseBroadcastReceiver]  unregister Failed: ", e));
        }
    }
}
