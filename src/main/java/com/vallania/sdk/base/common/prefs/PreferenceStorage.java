/*
 * Writes typed values for PreferenceProperty and supplies the storage that both the read and write
 * paths use: the "vallania_sdk_default" SharedPreferences file, reached through the application
 * context, and a process-wide in-memory map. setValue branches on the property's valueType in the
 * same order that getValue reads, and stores doubles as strings. A null value clears the key from
 * both places. When there is no context, writes to the file are skipped without notice.
 */
package com.vallania.sdk.base.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * Writes persist to the "vallania_sdk_default" file with apply(), which returns before the disk
 * write finishes.
 */
public abstract class PreferenceStorage {
    /**
     * Maps a file name to its in-memory map. Only "vallania_sdk_default" is used, and getCachedMap
     * creates that entry lazily.
     */
    public static final ConcurrentHashMap<String, Map<String, Object>> cachedMaps = new ConcurrentHashMap<>();


    /**
     * A null property is ignored. The value must match the property's valueType, because a
     * mismatch such as an Integer for a Long property throws on the cast, is logged, and writes
     * nothing.
     */
    public static void setValue(PreferenceProperty property, Object value) {
        if (property == null) {
            return;
        }
        try {
            // Removing the key from both stores makes the next getValue return the default.
            if (value == null) {
                Map cacheMap = getCachedMap();
                if (cacheMap != null) {
                    cacheMap.remove(property.key);
                }
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit().remove(property.key).apply();
                }
                return;
            }
            Class valueType = property.valueType;
            if (valueType == Boolean.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit()
                            .putBoolean(property.key, (Boolean) value).apply();
                }
            } else if (valueType == Integer.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit()
                            .putInt(property.key, (Integer) value).apply();
                }
            } else if (valueType == Float.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit()
                            .putFloat(property.key, (Float) value).apply();
                }
            } else if (valueType == Long.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit()
                            .putLong(property.key, (Long) value).apply();
                }
            } else if (valueType == Double.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    // Doubles are stored as text, for example 2.5 becomes "2.5", which getValue
                    // parses back.
                    preferences.edit()
                            .putString(property.key, String.valueOf((Double) value)).apply();
                }
            } else if (valueType == String.class) {
                SharedPreferences preferences = getSharedPreferences("vallania_sdk_default");
                if (preferences != null) {
                    preferences.edit()
                            .putString(property.key, (String) value).apply();
                }
            } else {
                // Other types stay in memory only and are lost when the process ends.
                Map cacheMap = getCachedMap();
                if (cacheMap != null) {
                    cacheMap.put(property.key, value);
                }
            }
        } catch (Exception exception) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [PreferencePropertyCache] setValue Failed: ", exception));
        }
    }

    /**
     * Returns null when ApplicationHolder has no context, and every caller treats null as a reason
     * to skip storage.
     */
    public static SharedPreferences getSharedPreferences(String spName) {
        Context context = ApplicationHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Uses a lock-free lookup first and then checks again inside the lock, so concurrent first
     * callers all receive the same map. It returns null only if something throws.
     */
    public static Map getCachedMap() {
        try {
            String spName = "vallania_sdk_default";
            Map<String, Object> map = cachedMaps.get(spName);
            if (map != null) {
                return map;
            }
            synchronized (cachedMaps) {
                map = cachedMaps.get(spName);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    cachedMaps.put(spName, map);
                }
                return map;
            }
        } catch (Exception ex) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [PreferencePropertyCache] getCachedMapWithSpName Failed: ", ex));
            return null;
        }
    }
}
