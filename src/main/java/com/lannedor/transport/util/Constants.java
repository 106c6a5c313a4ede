/*
 * Shared constants: a -1 sentinel, two favorite type codes and string keys. NavigationUtil uses
 * KEY_ROUTE, KEY_STOP, KEY_NO_ADS, KEY_FROM_FAVORITES, KEY_IS_DIRECTION_AB and KEY_DEST as Intent
 * extra and Bundle keys, so the sending side and the reading side must refer to the same constant.
 */
package com.lannedor.transport.util;

public class Constants {

    /**
     * Long sentinel of -1; because it is negative, it cannot equal any count or index of zero or
     * more.
     */
    public static final long NONE = -1;

    /**
     * Changing the string value of any key here changes the key itself, so anything already stored
     * or sent under the old string can no longer be found through the constant.
     */
    public static final String PREF_TRANSPORT = "PREF_TRANSPORT";
    public static final String RESULT_GDPR = "gdpr";

    public static final String KEY_SERVICE_ID_LIST = "service_id_list";
    public static final String KEY_TRANSPORT_TYPE_ID = "transport_type_id";
    public static final String KEY_TRANSPORT_TYPE_STRING = "transport_type_string";
    public static final String KEY_TRIP_ID = "trip_id";

    public static final String KEY_ROUTE_ARRAY = "route_array";
    public static final String KEY_SYNCED_VERSION = "synced_version";
    /**
     * The key string is "position", not a name that matches the constant, so any reader that uses
     * the literal must use that exact text.
     */
    public static final String KEY_TAB_INDEX = "position";

    public static final String KEY_IS_DIRECTION_AB = "is_direction_ab";
    public static final String KEY_DESTINATION = "destination";
    public static final String KEY_WEEKDAYS = "weekdays";

    public static final String KEY_STOP_LIST = "stop_list";
    public static final String KEY_STOP_SCHEDULE_LIST = "stop_schedule_list";
    public static final String KEY_TIMES = "times";
    public static final String KEY_TIMETABLE = "timetable";
    public static final String KEY_TIMETABLE_INDEX = "timetable_index";
    public static final String KEY_TIMES_INDEX = "times_index";

    /**
     * NavigationUtil puts "stops_list" or "stop" under this key when it routes through
     * InterstitialActivity.
     */
    public static final String KEY_DEST = "dest";
    /**
     * Favorite kinds are the int codes 1 and 2, and they must stay distinct so the two kinds can
     * be told apart.
     */
    public static final int FAVORITE_ROUTE = 1;
    public static final int FAVORITE_STOP = 2;

    public static final String KEY_ADS_OWN = "own";
    public static final String KEY_ADS_AMOB = "admob";

    public static final String KEY_START_COUNT = "start_count";
    public static final String KEY_REMOTE_VERSION = "remote_version";
    public static final String KEY_REMOTE_UPDATE = "remote_update";
    public static final String KEY_IS_FCM_SUBSCRIBED = "fcm_subscribed";
    public static final String KEY_NAVIGATION_INDEX = "navigation_index";
    public static final String KEY_NO_ADS = "no_ads";
    public static final String KEY_ROUTE = "route";
    public static final String KEY_ROUTE_ID = "route_id";
    public static final String KEY_FROM_FAVORITES = "from_favorites";
    public static final String KEY_IS_PARSE_INITED = "parse_inited";
    public static final String KEY_FORCE_RELOAD = "force_reload";
    public static final String KEY_IS_SYNC_DONE = "sync_done_new";
    public static final String KEY_STOP = "stop";
    public static final String KEY_STOP_ID = "stop_id";
    public static final String KEY_TOOLBAR_COLOR = "toolbar_color";
    public static final String KEY_DARK_THEME = "dark_theme";
    public static final String KEY_RATE_DIALOG_SHOWN = "rate_dialog";
    public static final String KEY_START_STOP_LIST_COUNT = "start_stop_list_counts";
    public static final String KEY_FAVORITE_TYPE = "favorite_type";
    public static final String KEY_TRANSPORT_VIEW_IS_GRID = "is_transport_list_is_grid";
    public static final String KEY_TRANSPORT_TYPE = "transport_type";
    public static final String KEY_IS_FAV_MIGRATION_DONE = "favorites_migration_done";

    // Marketing
    public static final String KEY_ADS_CAMPAIGN_ON = "ads_campaign_on";
    public static final String KEY_ADS_CAMPAIGN_TEXT = "ads_campaign_text";
}
