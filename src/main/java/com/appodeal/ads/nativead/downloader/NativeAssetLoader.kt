/*
 * Holds two CoroutineHelper instances that share one Context, each created lazily on first access.
 */
package com.appodeal.ads.nativead.downloader

import android.content.Context

internal class NativeAssetLoader(val context: Context) {

    val primaryLoader: CoroutineHelper by lazy { CoroutineHelper(context) }
    val secondaryLoader: CoroutineHelper by lazy { CoroutineHelper(context) }
}
