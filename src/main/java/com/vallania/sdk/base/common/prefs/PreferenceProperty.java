/*
 * Provides a typed handle to one preference. The class of the default, captured at construction,
 * decides which SharedPreferences getter getValue uses, matching how PreferenceStorage.setValue
 * writes. Booleans, ints, floats, longs and strings come from the "vallania_sdk_default" file,
 * doubles are parsed from a stored string, and any other type is read from the in-memory cache
 * map, so that kind of value does not outlive the process. With no application context the default
 * is returned.
 */
package com.vallania.sdk.base.common.prefs;

import android.content.SharedPreferences;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.Map;

public final class PreferenceProperty<V extends Object> {
    public final String key;
    public final Object defaultValue;
    public final Class<V> valueType;

    /**
     * The default must be non-null because its class becomes valueType. For example, a default of
     * 0L gives Long.
     */
    public PreferenceProperty(String key,Object defaultValue) {
        this.key = key;
        this.defaultValue =defaultValue;
        this.valueType = (Class<V>) defaultValue.getClass();;
    }

    public final V getValue() {
        Object value;
        try {
            if (valueType == Boolean.class) {
                boolean booleanValue = (Boolean) defaultValue;
                SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                // A null SharedPreferences means there is no application context, and the default
                // is used.
                value = preferences != null ? preferences.getBoolean(key, booleanValue) : booleanValue;
            } else if (valueType == Integer.class || valueType == Short.class) {
                int intValue = (Integer) defaultValue;
                SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                value = preferences != null ? preferences.getInt(key, intValue) : intValue;
            } else if (valueType == Float.class) {
                float floatValue = (Float) defaultValue;
                SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                value = preferences != null ? preferences.getFloat(key, floatValue) : floatValue;
            } else if (valueType == Long.class) {
                long longValue = (Long) defaultValue;
                SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                value = preferences != null ? preferences.getLong(key, longValue) : longValue;
            } else if (valueType == Double.class) {
                // doubles are stored as strings
                double doubleValue = (Double) defaultValue;
                try {
                    SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                    if (preferences != null) {
                        // A stored "2.5" yields 2.5. Text that does not parse leaves the default
                        // in place.
                        doubleValue = Double.parseDouble(preferences.getString(key, String.valueOf(doubleValue)));
                    }
                } catch (Exception ignored) {
                }
                value = doubleValue;
            } else if (valueType == String.class) {
                String stringValue = (String) defaultValue;
                value = stringValue;
                SharedPreferences preferences = PreferenceStorage.getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    value = preferences.getString(key, stringValue);
                }
            } else {
                // other types live only in the in-memory cache
                value = defaultValue;
                // These values exist only in memory, so after a restart the default comes back
                // until something is set again.
                Map cacheMap = PreferenceStorage.getCachedMap();
                if (cacheMap != null) {
                    try {
                        if (cacheMap.containsKey(key)) {
                            value = cacheMap.get(key);
                        }
                    } catch (Exception exception) {
                        // A lookup that throws drops the entry, so the next read falls back to the
                        // default.
                        cacheMap.remove(key);
                    }
                }
            }
        } catch (Exception exception) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [PreferencePropertyCache] getValue Failed: ", exception));
            // Any unexpected failure gives callers null rather than the default.
            value = null;
        }
        return (V) value;
    }
}
