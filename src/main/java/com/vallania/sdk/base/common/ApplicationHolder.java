package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.base.common.util.ApplicationUtil;

/**
 * Helper stores Android application context.
 */

public final class ApplicationHolder {

    public static volatile ApplicationHolder instance;

    public static ApplicationHolder getInstance() {
        if (instance == null) {
            synchronized (ApplicationHolder.class) {
                if (instance == null) {
                    instance = new ApplicationHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Public, and set directly by initializeSdk with the application context; other code reads it
     * through getContext.
     */
    public Context context;

    /**
     * Retrieve an Android context for future usage.
     *
     * @return Android context.
     */
    public final Context getContext() {
        // A fallback result is cached. If the fallback is null, the next call asks ApplicationUtil
        // again.
        if (context != null) {
            return context;
        }

        // try to retrieve context from ApplicationUtil class if it wasn't set before
        context = ApplicationUtil.getInstance().getApplicationContext();
        return context;
    }

}
