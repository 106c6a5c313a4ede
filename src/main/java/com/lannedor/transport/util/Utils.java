/*
 * Standalone static helpers for weekend checks, stream reading, progress view visibility,
 * running-service and foreground checks, install state, lenient array field parsing and dp/sp
 * conversion. SettingsManager.wasConsentShowing relies on isFirstInstall.
 */
package com.lannedor.transport.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.lannedor.transport.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class Utils {

    public static boolean isWeekend(long date) {
        // Uses the default time zone and locale, so the same instant can fall on a weekend on one
        // device and not on another.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static String read(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        // Decodes with the platform default charset. Every line, including the last, gets a
        // trailing "\n", and the stream is closed after the last line is read.
        BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = buffer.readLine()) != null) {
            s.append(line).append("\n");
        }
        in.close();
        return s.toString();
    }

    public static void showProgress(Activity activity, boolean show) {
        // Does nothing if the activity's layout has no view with id loading.
        View loading = activity.findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Services are matched by fully qualified class name.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

        if (runningProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Only a process named after the package and at foreground importance counts; a null
            // process list gives false.
            if (processInfo.processName.equals(context.getPackageName())
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    public static boolean isFirstInstall(Context context) {
        try {
            // Equal install and update times mean the app was never updated. If the package info
            // cannot be read, the method logs the error and treats the app as a first install.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            Timber.e(e, "Error");
        }
        return true;
    }

    public static String getValue(String[] items, int position) {
        if (items.length <= position) {
            return null;
        } else {
            try {
                // A position past the end gives null. A null element or a negative position throws
                // inside the try and also ends as null after logging.
                return items[position].trim();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    public static double getDoubleValue(String[] items, int position) {
        if (items.length <= position) {
            return 0.0;
        } else {
            try {
                // " 2.5 " parses as 2.5; an unparsable, null or out-of-range value gives 0.0.
                return Double.parseDouble(items[position].trim());
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return 0.0;
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 to the product, e.g. 3 dp at density 1.5 gives 5.0 rather than 4.5, so an int
        // cast of the result rounds to nearest.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static boolean isEmpty(List list) {
        // Treats a null list the same as one with no elements.
        return (list == null || list.size() == 0);
    }
}
