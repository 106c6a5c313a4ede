/*
 * Reads regulator values from SharedPreferences into a cached JSONObject. loadFromPreferences
 * builds the object through a builder function that is given this store and the preferences. If
 * building throws, it stores null instead. readString returns a stored string, with every read
 * failure turned into null.
 */
package com.appodeal.ads.regulator.shared;

import app.ads.SwitchFunction0;

import android.content.SharedPreferences;

import androidx.room.CoroutineResultUtil;
import androidx.room.MultiActionFunction;

import com.appodeal.ads.ext.JsonObjectBuilderKt;

import java.util.concurrent.atomic.AtomicBoolean;

import runtime.Lazy;
import runtime.LazyKt;
import runtime.ResultFailure;

import org.json.JSONObject;

public final class SharedRegulatorStore {

    /**
     * Built lazily on first access by a SwitchFunction0 that is bound to this store.
     */
    public final Lazy lazyValue = LazyKt.lazy(new SwitchFunction0(this, 9));
    public String policyKey;
    public String consentKey;
    public String versionKey;
    public String regulatorKey;
    /**
     * Starts false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public JSONObject cachedJson;

    // Returns null when the key is missing or cannot be read.
    public static String readString(SharedRegulatorStore store, SharedPreferences prefs, String key) {
        // getString throws ClassCastException when the key holds a value that is not a string.
        // That exception is caught here and ends in null.
        try {
            if (prefs.contains(key)) {
                String string = prefs.getString(key, null);
                if (string != null) {
                    return string;
                }
            }
        } catch (Exception e) {}
        return null;
    }

    public final void loadFromPreferences(SharedPreferences prefs) {
        Object value;
        try {
            value = JsonObjectBuilderKt.jsonObject(new MultiActionFunction(26, this, prefs));
        } catch (Throwable e) {
            // Any Throwable is turned into a failure value rather than propagated.
            value = CoroutineResultUtil.createFailure(e);
        }
        // A failure leaves the cache as null, so readers of cachedJson must handle null.
        cachedJson = (JSONObject) (value instanceof ResultFailure ? null : value);
    }
}
