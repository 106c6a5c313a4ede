/*
 * Each invoke builds a new value: for index 0 the private "appsflyer-data" preferences, and for
 * any other index a store wrapping the owner's preferences.
 */
package com.appodeal.ads.services.appsflyer.util

import android.content.Context
import appsflyer.AppsFlyerComponents

internal class AppsFlyerPrefsFactory(
    private val owner: AppsFlyerComponents, private val index: Int
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> owner.context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        else -> AppsFlyerPrefsStore(owner.preferences.value)
    }
}
