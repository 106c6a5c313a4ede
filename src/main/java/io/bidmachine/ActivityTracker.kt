/*
 * Tracks the app's current activity by listening to lifecycle callbacks. On start and resume it
 * stores the activity in ActivityHolder.current behind a WeakReference, so the holder does not
 * keep a finished activity from being collected. Resume and pause each post a task through
 * AndroidUtils.post. Every handler swallows any Throwable, so a failure here never reaches the
 * framework's lifecycle dispatch.
 */
package io.bidmachine

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.applovin.impl.sdk.y_2
import java.lang.ref.WeakReference
import lifecycle.ActivityHolder
import net.jalvovia.AndroidUtils
import app.ads2.StartupTask

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Create, stop, save-state and destroy do nothing, so the holder keeps the last started or
     * resumed activity until another one replaces it or the weak reference is cleared.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            ActivityHolder.current = WeakReference(activity)
        } catch (ignored: Throwable) {
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            // Resume stores the reference again as well as start, and does so before posting, so
            // anything the posted task reads from ActivityHolder already sees this activity.
            ActivityHolder.current = WeakReference(activity)
            AndroidUtils.post(y_2(1))
        } catch (ignored: Throwable) {
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            AndroidUtils.post(StartupTask(20))
        } catch (ignored: Throwable) {
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
