/*
 * Runs a provider lambda as a task on the app coroutine scope held by one shared crash-report
 * scope.
 */
package com.appodeal.ads.analytics.breadcrumbs

import builders.launch
import app.ads.CrashReportScope
import reporting.ScopeTask
import scopes.AppScope

object CoroutineLauncher {

    val scope = CrashReportScope(28)

    fun launch(provider: () -> Any?) {
        val reportScope = scope
        (reportScope.coroutineScope as AppScope).launch(block = ScopeTask(reportScope, provider, null, 17))
    }
}
