/*
 * Walks VAST XML with an XmlPullParser and writes results into Ref holders and lists that the
 * caller supplies, rather than returning values. Each parse function first calls startIteration,
 * which checks for cancellation, requires a START_TAG and records its depth. The loop then handles
 * each event by its depth relative to that tag. It reads attributes at depth 0, passes direct
 * children at depth 1 to parser extension functions, and stops at the tag's own END_TAG. A
 * separate helper runs native asset loading under a timeout and invokes a callback if the timeout
 * expires.
 */
package com.appodeal.ads.nativead.downloader

import core.MeasureSpecFactory
import core.SqlBindArgs
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.H
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.y
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.f_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.j0_2
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * withTimeoutOrNull reads timeoutThreshold as milliseconds, so 3000 allows three seconds; binded
 * is passed unchanged to loadNativeAssetsBlock.
 */
private suspend inline fun loadNativeAssetsWithTimeout(
    timeoutThreshold: Int, // Timeout duration for loading the assets
    loader: NativeAssetLoader, // Loader used to handle asset loading
    assets: MediaAssets, // The media assets to be loaded
    binded: MeasureSpecFactory,
    onTimeout: SqlBindArgs, // Callback function to be invoked on timeout
) {
    // withTimeoutOrNull yields null when the timeout elapses before loading completes
    val value = withTimeoutOrNull(timeoutThreshold.toLong()) {
        loader.loadNativeAssetsBlock(assets, binded, onTimeout)
    }
    // On timeout the callback runs before the log line; when loading finishes in time, nothing
    // more happens here.
    if (value == null) {
        onTimeout.invoke()
        logInternal(message = "Native assets were not loaded by timeout")
    }
}

/**
 * ensureActive throws CancellationException if the scope is cancelled, so each parse function
 * checks for cancellation once before its loop starts.
 */
@Throws(XmlPullParserException::class)
private suspend fun CoroutineScope.startIteration(xpp: XmlPullParser): Int? {
    ensureActive()
    // When xpp.k() is true, the parser first moves to the next tag; nextTag skips whitespace and
    // throws on any other content.
    if (xpp.k()) {
        xpp.nextTag()
    }
    if (xpp.eventType == XmlPullParser.END_DOCUMENT) {
        return null
    }
    if (xpp.eventType != XmlPullParser.START_TAG) {
        throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
    }
    // The returned depth is the base for relative depths: for a root tag at depth 1, its direct
    // children sit at depth 2, which is relative depth 1.
    return xpp.depth
}

// Returns true once the END_TAG of the current tag is reached
private fun consumeText(xpp: XmlPullParser): Boolean {
    // Non-blank text never ends a loop; only an END_TAG does, and callers check this only at
    // relative depth 0, where it is the starting tag's own end.
    if (xpp.eventType == XmlPullParser.TEXT && !xpp.text.isNullOrBlank()) {
        xpp.text.trim()
        return false
    } else if (xpp.eventType == XmlPullParser.END_TAG) {
        return true
    }
    return false
}

/**
 * version is read from the starting tag's attribute, and the Ref holders let the caller see every
 * result after return.
 */
@Throws(XmlPullParserException::class, IOException::class)
private suspend fun CoroutineScope.parseVastAds(
    xpp: XmlPullParser,
    version: Ref.ObjectRef<String?>,
    vastError: Ref.ObjectRef<Any?>,
    vastAds: ArrayList<c_2>
) {
    val startDepth = startIteration(xpp) ?: return
    // Events deeper than relative depth 1 match no branch and are simply passed over by next().
    while (xpp.depth >= startDepth) {
        when (xpp.depth - startDepth) {
            0 -> if (xpp.eventType == XmlPullParser.START_TAG) {
                version.element = xpp.g("version")
            } else if (consumeText(xpp)) {
                // Breaking here leaves the parser on the root END_TAG without advancing past it.
                break
            }

            1 -> if (xpp.eventType == XmlPullParser.START_TAG) {
                // Each non-null Ad result is appended in document order, while each Error replaces
                // the previous one, so the last Error wins.
                when (xpp.name) {
                    "Ad" -> xpp.i()?.let { vastAds.add(it) }
                    "Error" -> vastError.element = xpp.a()
                }
            }
        }
        xpp.next()
    }
}

@Throws(XmlPullParserException::class, IOException::class)
private suspend inline fun CoroutineScope.parseClickElements(
    xpp: XmlPullParser,
    clickThrough: Ref.ObjectRef<j0_2?>,
    clickTracking: ArrayList<j0_2>,
    customClick: ArrayList<j0_2>
) {
    val startDepth = startIteration(xpp) ?: return
    while (xpp.depth >= startDepth) {
        when (xpp.depth - startDepth) {
            // No attributes are read from the starting tag, so depth 0 only watches for its
            // END_TAG.
            0 -> if (xpp.eventType != XmlPullParser.START_TAG && consumeText(xpp)) {
                break
            }

            1 -> if (xpp.eventType == XmlPullParser.START_TAG) {
                // Each ClickThrough overwrites the holder, even with null, while ClickTracking and
                // CustomClick collect every non-null result; other names are ignored.
                when (xpp.name) {
                    "ClickThrough" -> clickThrough.element = xpp.G()
                    "ClickTracking" -> xpp.G()?.let { clickTracking.add(it) }
                    "CustomClick" -> xpp.G()?.let { customClick.add(it) }
                    else -> {
                        /* no-op */
                    }
                }
            }
        }
        xpp.next()
    }
}

@Throws(XmlPullParserException::class, IOException::class)
private suspend inline fun CoroutineScope.parseVastEntries(
    xpp: XmlPullParser,
    adId: Ref.ObjectRef<String?>,
    sequence: Ref.ObjectRef<Int?>,
    vastEntry: Ref.ObjectRef<f_2?>
) {
    val startDepth = startIteration(xpp) ?: return
    while (xpp.depth >= startDepth) {
        when (xpp.depth - startDepth) {
            0 -> if (xpp.eventType == XmlPullParser.START_TAG) {
                // A missing sequence attribute leaves sequence null, and "2" gives 2.
                adId.element = xpp.g("id")
                // A present but unparseable sequence falls back to 999
                sequence.element = xpp.g("sequence")?.let { it.toIntOrNull() ?: 999 }

            } else if (consumeText(xpp)) {
                break
            }

            1 -> if (xpp.eventType == XmlPullParser.START_TAG) {
                // Only the first usable InLine or Wrapper child is kept, because later ones are
                // ignored once vastEntry is set. Other names, or a Wrapper whose H() is null,
                // leave it null, so a later child can still fill it.
                when (vastEntry.element) {
                    null -> vastEntry.element = when (xpp.name) {
                        "InLine" -> d_2(xpp.y())
                        "Wrapper" -> xpp.H()?.let { e_2(it) }
                        else -> null
                    }

                    else -> {
                        /* no-op */
                    }
                }
            }
        }
        xpp.next()
    }
}
