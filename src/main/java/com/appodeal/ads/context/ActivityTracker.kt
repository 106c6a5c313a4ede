/*
 * Turns Android activity lifecycle and configuration callbacks into breadcrumbs and shared state.
 * Every activity callback except save-instance-state launches an ActivityBreadcrumb through
 * CoroutineLauncher. Resume, pause, destroy and configuration change also publish to stateHolder,
 * which keeps the resumed activity as current until that same activity is destroyed.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import activitystate.ActivityStateHolder
import com.appodeal.ads.analytics.breadcrumbs.CoroutineLauncher
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

internal class ActivityTracker(
    private val stateHolder: ActivityStateHolder
) : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityCreated)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityStarted)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityResumed)
        }
        // One weak wrapper is shared by all three holder fields, so the holder does not keep the
        // activity alive.
        val wrapper = WeakReference(activity)
        stateHolder.currentActivity = wrapper
        stateHolder.activityRef.value = wrapper
        stateHolder.state.value = ActivityProvider.State.Resumed(wrapper)
    }

    override fun onActivityPaused(activity: Activity) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityPaused)
        }
        // Pausing only changes the state; the current activity stays set until it is destroyed.
        stateHolder.state.value = ActivityProvider.State.Paused(WeakReference(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityStopped)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        CoroutineLauncher.launch {
            ActivityBreadcrumb(activity, LifecycleEvent.onActivityDestroyed)
        }
        // Clears the current activity only when it is the one being destroyed; e.g. if B resumed
        // before A is destroyed, B stays current.
        stateHolder.currentActivity?.get()?.let { currentActivity ->
            if (currentActivity == activity) {
                stateHolder.activityRef.value = WeakReference(null)
                stateHolder.currentActivity = null
            }
        }
        // Destroyed is published even for activities that were never current.
        stateHolder.state.value = ActivityProvider.State.Destroyed(WeakReference(activity))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes arrive through ComponentCallbacks and carry no activity.
        stateHolder.state.value = ActivityProvider.State.ConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
    }
}
