/*
 * Stores the app's flags, counters and version numbers as key/value pairs in the private
 * "PREF_TRANSPORT" shared preferences, through static setter/getter pairs that each open the same
 * preferences file by name. Setters write with apply(), so later getters in the process see the
 * change at once while the disk write happens in the background. Each getter gives its own default
 * when the key was never written, mostly false or 0. The version methods compare the timetable
 * version bundled in resources with the last synced one, and the consent check combines the stored
 * answer with the install state reported by Utils.
 */
package com.lannedor.transport.util;

import android.content.Context;

import com.lannedor.transport.R;

public class SettingsManager {

    public static void setSyncDone(Context context, boolean val) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("sync_done_new", val).apply();
    }

    public static boolean isSyncDone(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("sync_done_new", false);
    }

    public static void setFavoritesMigrationDone(Context context, boolean val) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("favorites_migration_done", val).apply();
    }

    public static boolean isFavoritesMigrationDone(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("favorites_migration_done", false);
    }

    public static void setFCMSubscribed(Context context, boolean val) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("fcm_subscribed", val).apply();
    }

    public static boolean isFCMSubscribed(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("fcm_subscribed", false);
    }

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    public static void setRateDialogShown(Context context) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("rate_dialog", true).apply();
    }

    public static boolean isRateDialogShown(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("rate_dialog", false);
    }

    /**
     * Reads the stored count (0 if absent) and writes it back plus one, e.g. 4 becomes 5.
     */
    public static void incrementStartCount(Context context) {
        int startCount = context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("start_count", 0);
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putInt("start_count", ++startCount).apply();
    }

    public static int getStartCount(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("start_count", 0);
    }

    /**
     * Does not read the stored value: it saves the given startCount plus one, so a caller passing
     * a count of 2 stores 3.
     */
    public static void incrementStartStopListCount(Context context, int startCount) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putInt("start_stop_list_counts", ++startCount).apply();
    }

    public static int getStartStopListCount(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("start_stop_list_counts", 0);
    }

    /**
     * The bundled timetable version is a resource string parsed as an int; a value that is not a
     * decimal integer makes parseInt throw NumberFormatException.
     */
    public static int getLocalVersion(Context context) {
        String localVersion = context.getString(R.string.timetables_version);
        return Integer.parseInt(localVersion);
    }

    public static void setSyncedVersion(Context context, int syncedVersion) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putInt("synced_version", syncedVersion).apply();
    }

    public static int getSyncedVersion(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("synced_version", 0);
    }

    public static void setRemoteVersion(Context context, int remoteVersion) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putInt("remote_version", remoteVersion).apply();
    }

    public static int getRemoteVersion(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("remote_version", 0);
    }

    /**
     * The timetable host's base URL (must end with '/'): R.string.s3_url, unless the "s3_url" setting
     * holds another address (no screen sets it; tests point it at the local host of stubs/timetablehost).
     */
    public static String getTimetableHost(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getString("s3_url", context.getString(R.string.s3_url));
    }

    public static void setNavigationIndex(Context context, int index) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putInt("navigation_index", index).apply();
    }

    public static int getNavigationIndex(Context context) {
        // Defaults to index 1, not 0, when nothing has been saved.
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("navigation_index", 1);
    }

    public static void setTransportListView(Context context, boolean isGrid) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("is_transport_list_is_grid", isGrid).apply();
    }

    public static boolean isTransportListViewGrid(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("is_transport_list_is_grid", false);
    }

    public static void setDarkTheme(Context context, boolean isDarkTheme) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("dark_theme", isDarkTheme).apply();
    }

    public static boolean isDarkTheme(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("dark_theme", false);
    }

    /**
     * An app that has been updated since install (isFirstInstall false) counts as having already
     * shown consent; on a fresh install the answer is whether any value, true or false, was ever
     * stored under "gdpr".
     */
    public static boolean wasConsentShowing(Context context) {
        if (!Utils.isFirstInstall(context)) {
            return true;
        }
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).contains("gdpr");
    }

    /**
     * Returns false both for a refusal and for no stored answer; wasConsentShowing tells the two
     * apart.
     */
    public static boolean getResultGDPR(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("gdpr", false);
    }

    public static void saveResultGDPR(Context context, boolean result) {
        context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).edit().putBoolean("gdpr", result).apply();
    }

    /**
     * True when the bundled version is newer than the synced one, e.g. local 7 against synced 5;
     * with nothing synced yet, the default of 0 makes any positive local version count as new.
     */
    public static boolean hasNewLocalVersion(Context context) {
        return getLocalVersion(context) > getSyncedVersion(context);
    }

}
