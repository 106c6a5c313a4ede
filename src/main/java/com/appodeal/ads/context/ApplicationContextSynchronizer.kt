/*
 * Passes the application context it receives to the module-wide context provider, which is looked
 * up once when this object is first initialized.
 */
package com.appodeal.ads.context

import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

internal object ApplicationContextSynchronizer : ContextProvider.Synchronizer {

    private val contextHolder = ModuleContext.contextProvider

    override fun setApplicationContext(applicationContext: Context) {
        contextHolder.setApplicationContext(applicationContext)
    }
}
