/*
 * Declares the typed preference definitions. Each constant pairs a storage key with a default, and
 * the default's runtime class decides how PreferenceProperty reads the value and PreferenceStorage
 * writes it. forKey creates properties on demand for keys known only at runtime and caches them so
 * a key maps to one instance.
 */
package com.vallania.sdk.base.common.prefs;

import j$.util.concurrent.ConcurrentHashMap;

public abstract class PreferenceKeys {
    /**
     * A Boolean default means the value is stored with putBoolean and read with getBoolean.
     */
    public static final PreferenceProperty<Boolean> doNotSell = new PreferenceProperty<>("vallania.do_not_sell", false);

    public static final PreferenceProperty<Boolean> limitAdTracking = new PreferenceProperty<>("vallania.lmt", false);

    public static final PreferenceProperty<String> userId = new PreferenceProperty<>("vallania.uid", "");

    public static final PreferenceProperty<String> advertisingId = new PreferenceProperty<>("vallania.gaid", "");

    public static final PreferenceProperty<String> appSetId = new PreferenceProperty<>("vallania.appsetid", "");

    public static final PreferenceProperty<String> userAgent = new PreferenceProperty<>("vallania.user_agent", "");

    public static final PreferenceProperty<Long> firstLaunchTime = new PreferenceProperty<>("vallania.first_launch_time", 0L);

    /**
     * Defaults to true, so consent reads as granted until false is stored.
     */
    public static final PreferenceProperty<Boolean> gdprConsent = new PreferenceProperty<>("vallania.privacy_gdpr_consent", true);


    public static final PreferenceProperty<Boolean> notTrackStatus = new PreferenceProperty<>("vallania.privacy_not_track_status", false);

    /**
     * Integer-typed, so the status goes through getInt and putInt.
     */
    public static final PreferenceProperty<Integer> coppaStatus = new PreferenceProperty<>("vallania.privacy_coppa_status", 0);

    public static final PreferenceProperty<String> appSettings = new PreferenceProperty<>("vallania.app_settings", "");


    public static final PreferenceProperty<Long> appSettingsLastUpdateTime = new PreferenceProperty<>("vallania.app_settings_last_update_time", 0L);

    /**
     * Reads return "1.0" until a version has been stored.
     */
    public static final PreferenceProperty<String> adFlowConfigVersion = new PreferenceProperty<>("vallania.ad_flow_config_version", "1.0");


    public static final PreferenceProperty<Integer> currentNoAdFailRequestTimes = new PreferenceProperty<>("vallania.current_no_ad_fail_request_ad_times", 0);

    public static final PreferenceProperty<Long> lastNoAdFailRequestTime = new PreferenceProperty<>("vallania.last_update_no_ad_fail_request_ad_time", 0L);

    public static final PreferenceProperty<Boolean> blackDevice = new PreferenceProperty<>("vallania.black_device", false);

    public static final PreferenceProperty<Long> blackDeviceTime = new PreferenceProperty<>("vallania.black_device_time", 0L);


    public static final PreferenceProperty<String> adUnitKeyList = new PreferenceProperty<>("vallania.ad_unit_key_list", "");

    /**
     * Holds the properties created by forKey, keyed by their storage key, so repeated lookups
     * share one instance.
     */
    public static final ConcurrentHashMap<String, PreferenceProperty> propertyCache = new ConcurrentHashMap<>();

    public static final String adTypeSettingPrefix = "vallania.ad_type_setting_";
    public static final String adUnitSettingPrefix = "vallania.ad_unit_setting_";

    /**
     * Properties made here always default to "", which makes them String-typed, so their values go
     * through getString and putString. The first call for a key such as "abc" creates the
     * property, and later calls return the cached one.
     */
    public static PreferenceProperty forKey(String key) {
        if (!propertyCache.containsKey(key)) {
            propertyCache.put(key, new PreferenceProperty<>(key, ""));
        }
        return propertyCache.get(key);
    }

}
