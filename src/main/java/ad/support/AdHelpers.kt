/*
 * Gathers standalone helpers for ad delivery and app support. They map ad-network bid and error
 * results into loading types, prepare web-based ad renderers, close a consent screen and draw a
 * countdown button. Other utilities cover colors, locales, images, files, polygon measuring,
 * bit-stream parsing and event serialization. The functions don't call one another, except that
 * skipPredictionData reuses readVariableLength and deleteRecursively recurses into itself. Mutable
 * state lives outside the functions: the fallbackEnabled flag, static fields on ConsentActivity,
 * and the web-view registry that renderVastAd fills.
 */
package ad.support

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.NodeCoordinator
import androidx.fragment.R
import bits.BitReader
import buttons.CountdownButtonFrame
import callbacks.DeferredAction
import checks.Checks
import collection.GrowableFloatList
import colors.ColorAlpha
import colors.ColorMath
import com.appodeal.ads.g1_2
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.r4
import com.appodeal.ads.utils.Log
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.form.ConsentActivity
import com.google.common.math.IntMath
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.WinningBidInfoSource
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t0_2
import compat.PackageInfoApi28
import compat.ViewGroupApi29
import coroutines.CoroutineBuilders
import coroutines.DispatcherProvider
import countdown.CountdownTimerView
import exif.ExifReader
import extras.ExtrasBundle
import extras.MutableExtrasBundle
import files.FilePath
import files.FileSystemAccess
import flows.ActionFlow
import flows.FlowLaunch
import geometry.Bounds
import io.bidmachine.media3.common.ParserException
import io.sentry.ILogger
import io.sentry.u4_2
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import layout.Coordinates
import locales.LocaleSet
import mainthread.MainDispatcherHolder
import serialization.JsonValueWriter
import shapes.CornerFeature
import shapes.CubicCurve
import shapes.CubicMeasurer
import shapes.FeatureProgress
import shapes.MeasuredPolygon
import shapes.Polygon
import shapes.PolygonFeature
import units.DpSizes
import viewmodel.ViewModelFactoryKeys
import web.SupportedFeature
import web.WebViewLoader
import androidx.compose.ui.graphics.Color as ComposeColor

// Cleared once the hidden suppressLayout call turns out to be missing.
@JvmField
var fallbackEnabled = true

/**
 * Turns the winning bid of a nullable source into impression data, or null when the receiver or
 * its winningBidInfo is null. cpmPrice is taken as dollars and scaled to cents, so a price of 2.5
 * gives ecpmUsdCents 250.0 and ecpmUsd 2.5.
 */
fun WinningBidInfoSource?.buildImpressionLevelData(): ImpressionLevelData? {
    return try {
        val winningBidInfo = this?.winningBidInfo
        if (winningBidInfo == null) null
        else ImpressionLevelData(
            ecpmUsdCents = winningBidInfo.cpmPrice * 100.0,
            ecpmUsd = winningBidInfo.cpmPrice,
            currency = winningBidInfo.currency
        )
    } catch (e: Exception) {
        // Any exception while reading the bid is logged and swallowed, so callers only see data or
        // null.
        Log.log(e)
        null
    }
}

/**
 * Folds the ad error enum into loading-error kinds; the when has no else, so it must name every
 * enum constant to compile.
 */
fun AdError.toLoadingError() = when (this) {
    AdError.NO_FILL,
    AdError.AD_LOAD_ERROR -> LoadingError.NoFill
    AdError.INCORRECT_ADM -> LoadingError.InvalidAssets
    AdError.AD_RUNTIME_ERROR,
    AdError.AD_ALREADY_LOADED -> LoadingError.InternalError
    AdError.AD_ALREADY_RENDERED -> LoadingError.ShowFailed
}

/**
 * Forwards its arguments to the a_2 constructor in the same order and inserts two values taken
 * from the value of static a fields. It also passes an r4 built from the same metricsRecorder, so
 * the recorder is passed twice.
 */
fun createShowHandler(
    listener: AdShowListener?,
    appLifecycleTrackerService: com.moloco.sdk.internal.services.s_2,
    customUserEventBuilderService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2,
    provideSdkEvents: () -> Unit,
    provideBUrlData: () -> Unit,
    type: AdFormatType,
    metricsRecorder: com.moloco.sdk.acm.recorder.b_2,
    onClickDeduped: (() -> Unit)? = null
) = com.moloco.sdk.internal.publisher.a_2(
    listener,
    appLifecycleTrackerService,
    customUserEventBuilderService,
    provideSdkEvents,
    provideBUrlData,
    com.moloco.sdk.internal.e0_2.a.value,
    com.moloco.sdk.internal.l_2.a.value,
    type,
    metricsRecorder,
    r4(metricsRecorder),
    onClickDeduped
)

/**
 * Prepares a renderer for a VAST resource and returns it with cleanup extras, or null when no web
 * view comes out. An h0_2 resource of Image type returns at once with an r_2 built from its source
 * string and the requested size. For other resources, the content of mraidMarkup after runOn picks
 * the path: null builds a static web view from HTML suited to the resource kind, and a string
 * builds a q_2 renderer. The resulting view is registered under its hash code, and that key, the
 * renderer refs and the scope go into a DeferredAction.
 */
suspend fun renderVastAd(
    vastResource: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0_2,
    context: Context,
    customUserEventBuilderService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2,
    customUserEventTrackingService: t0_2,
    width: Int,
    height: Int,
    onClose: () -> Unit,
    onEvent: (Any?) -> Unit,
    allowMraid: Boolean,
    inlineInstall: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2
): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2? {
    val vastAdMeasures =
        if (vastResource is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.h0_2 &&
            vastResource.a.b == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2.Image
        ) {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2(vastResource.a.a, width, height)
        } else {
            null
        }
    // The early return skips the markup fetch, view creation and registry, which is why the
    // result's second argument is null.
    if (vastAdMeasures != null) {
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2(
            vastAdMeasures,
            null
        )
    }

    val mraidMarkup = Ref.ObjectRef<Any?>()
    // The value runOn returns is not kept; what follows relies only on mraidMarkup.element, read
    // right after this call.
    CoroutineBuilders.runOn(g1_2(mraidMarkup, vastResource, null, 29), DispatcherProvider.background)

    // These refs start empty and go to DeferredAction whichever branch runs, so the branch not
    // taken leaves its refs null.
    val mraidRendererRef = Ref.ObjectRef<Any?>()
    val staticRendererRef = Ref.ObjectRef<Any?>()
    val scopeRef = Ref.ObjectRef<Any?>()
    val mraidHtml = mraidMarkup.element as String?
    val webView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g0_2?
    if (mraidHtml == null) {
        val onClickListener = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2(
            context.applicationContext,
            com.moloco.sdk.internal.services.a0_2(
                customUserEventTrackingService,
                customUserEventBuilderService
            ),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2(),
            false,
            50
        )
        // The view is recorded for the deferred action before any flow is launched on it.
        staticRendererRef.element = onClickListener
        val scope = CoroutineBuilders.scopeOf(MainDispatcherHolder.dispatcher)
        scopeRef.element = scope
        // Clickthrough events from the view are collected on a main-dispatcher scope, which is
        // also stored in scopeRef, with b_2 wrapping onClose.
        FlowLaunch.launchIn(
            ActionFlow(
                onClickListener.clickthroughEvent,
                com.moloco.sdk.internal.scheduling.b_2(onClose, null, 2),
                1
            ), scope
        )
        CoroutineBuilders.launch(
            scope,
            null,
            null,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2(
                onClickListener,
                onEvent,
                null,
                2
            ),
            3
        )

        // The HTML depends on the resource subtype. An h0_2 either wraps an image URL in a
        // full-width img page or loads a script by src. An f0_2 supplies its markup as is, and a
        // g0_2 is framed in a borderless iframe filling the view. Any other subtype throws
        // NoWhenBranchMatchedException.
        val html = when (vastResource) {
            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.h0_2 -> {
                val vastAd = vastResource.a.a
                when (vastResource.a.b) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2.Image -> {
                        // An HTML wrapper for image content.
                        "<html><head></head><body style=\"margin:0;padding:0\"><img src=\"" + vastAd +
                            "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></body></html>"
                    }

                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.n_2.JavaScript -> {
                        // The resource is loaded as an external script.
                        "<script src=\"" + vastAd + "\"></script>"
                    }
                }
            }

            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.f0_2 -> vastResource.a.a

            is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.g0_2 ->
                "<iframe frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" style=\"border: 0px; margin: 0px;\" width=100% height=100% src=\"" +
                    vastResource.a.a + "\"></iframe>"

            else -> throw NoWhenBranchMatchedException()
        }
        // A load failure is only logged, so the view is still registered and returned even if its
        // content did not load.
        try {
            WebViewLoader.loadHtml(
                onClickListener,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.m_2.a(html)
            )
        } catch (e: Exception) {
            MolocoLogger.error("BaseWebView", e.toString(), e)
        }
        webView = onClickListener
    } else {
        // This scope goes to k_2 but is not stored in scopeRef, so on this path DeferredAction
        // receives an empty scope ref.
        val scope = CoroutineBuilders.scopeOf(MainDispatcherHolder.dispatcher)
        val mraidRenderer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2(
            context,
            mraidHtml,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2(8),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2(9),
            onClose,
            onEvent,
            customUserEventTrackingService,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.k_2(context, scope, allowMraid),
            inlineInstall,
            1024
        )
        mraidRendererRef.element = mraidRenderer
        // If e() does not return a g0_2, the safe cast gives null, and the function then returns
        // null with nothing registered.
        webView = mraidRenderer.e() as? com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g0_2
    }

    // Keep the web view in the shared registry keyed by its hash code.
    val retainedStorageKey: Int? = if (webView != null) {
        val hashCode = webView.hashCode()
        // The key stored here is the same one passed to q_2 and to DeferredAction below.
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u_2.a.put(hashCode, webView)
        hashCode
    } else {
        null
    }
    val creationExtras = DeferredAction(
        retainedStorageKey,
        mraidRendererRef,
        staticRendererRef,
        scopeRef,
        9
    )

    // A t_2 is built only for a registered view; its first part is q_2 of the key and its second
    // the deferred action.
    val renderExtras = if (retainedStorageKey != null) {
        val value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.q_2(retainedStorageKey)
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2(
            value,
            creationExtras
        )
    } else {
        null
    }

    return renderExtras
}

/**
 * Closes the consent screen and resets the ConsentActivity fields it touches, in this order. It
 * finishes the activity held in c_4, clears and drops c_4 and b, and hands result, null included,
 * to listener d. It then drops d so the listener is called once, and sets e back to false. Safe
 * calls mean that with nothing held, only e is reset.
 */
fun dismissConsentActivity(result: ConsentManagerError?) {
    (ConsentActivity.c_4?.get() as Activity?)?.finishAndRemoveTask()
    ConsentActivity.c_4?.clear()
    ConsentActivity.c_4 = null
    ConsentActivity.b?.clear()
    ConsentActivity.b = null
    ConsentActivity.d?.onConsentFormDismissed(result)
    ConsentActivity.d = null
    ConsentActivity.e.set(false)
}

/**
 * Draws an optional timer and a rectangular button with no content. The timer appears only when
 * countdownButtonPart is a u_2 whose a flag is true and timerText is non-null; it receives the
 * part's b and c and onTimerFinish. The button uses the same colors enabled or disabled, so
 * disabling it changes only its response to clicks.
 */
@Composable
fun CountdownButton(
    countdownButtonPart: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.x_2,
    modifier: Modifier?,
    onClick: () -> Unit,
    enabled: Boolean,
    backgroundColor: Long,
    fontColor: Long,
    timerFontColor: Long,
    timerText: com.moloco.sdk.internal.ortb.model.d0_2?,
    onTimerFinish: () -> Unit,
) {
    // The box size is derived by DpSizes from fontColor, and the modifier parameter goes to
    // CountdownButtonFrame, not to this box.
    Box(
        modifier = androidx.compose.foundation.layout.b_2.h(
            androidx.compose.foundation.layout.b_2.c,
            DpSizes.width(fontColor),
            DpSizes.height(fontColor)
        ),
        contentAlignment = Alignment.Center,
    ) {
        if (countdownButtonPart is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.u_2 && timerText != null) {
            if (countdownButtonPart.a) {
                CountdownTimerView(
                    timerText,
                    countdownButtonPart.b,
                    countdownButtonPart.c,
                    onTimerFinish
                )
            }
        }

        CountdownButtonFrame(countdownButtonPart, modifier) {
            Button(
                onClick = onClick,
                enabled = enabled,
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ComposeColor(backgroundColor),
                    contentColor = ComposeColor(fontColor),
                    disabledContainerColor = ComposeColor(backgroundColor),
                    disabledContentColor = ComposeColor(fontColor)
                )
            ) {
            }
        }
    }
}

/**
 * Offsets rect by the position l returns for coordinates, packing its two floats into one Long.
 * The raw bits of left fill the upper 32 bits and those of top the lower 32, masked so a negative
 * top cannot spill sign bits into left. Left 1.0f and top 0.0f give 0x3F80000000000000.
 */
fun NodeCoordinator.coordinatesSize(
    coordinates: Coordinates,
    rect: Bounds,
) = rect.translate(
    l(coordinates, false)
        .run { (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFF) }
)

/**
 * Creates a feature instance only while SupportedFeature.supported is true, otherwise returns
 * null.
 */
fun newIfEnabled(): SupportedFeature? = if (SupportedFeature.supported) SupportedFeature() else null

/**
 * Computes a contrast ratio as (brighter luminance + 0.05) / (darker luminance + 0.05). The first
 * color is foreground at the given alpha laid over canvasBackground; the second is background laid
 * over that first color. Luminances 1 and 0 give 1.05 / 0.05 = 21.
 */
fun contrastRatio(foreground: Long, background: Long, canvasBackground: Long, alpha: Float): Float {
    val backgroundWithAlpha = ColorMath.compositeOver(
        ColorAlpha.withAlpha(alpha, foreground),
        canvasBackground
    )
    val foregroundLuminance = ColorMath.luminance(ColorMath.compositeOver(background, backgroundWithAlpha)) + 0.05f
    val backgroundLuminance = ColorMath.luminance(backgroundWithAlpha) + 0.05f
    // Dividing the larger by the smaller keeps the ratio at least 1 whichever color is brighter.
    return max(foregroundLuminance, backgroundLuminance) /
            min(foregroundLuminance, backgroundLuminance)
}

/**
 * Limits x to the range from min to max. min is tested first, so if min exceeds max the result is
 * always min or max. A NaN x fails both tests and comes back unchanged.
 */
inline fun clampFloat(x: Float, min: Float, max: Float): Float {
    return when {
        x < min -> min
        x > max -> max
        else -> x
    }
}

/**
 * Same clamp for Int, e.g. clampInt(12, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0.
 */
inline fun clampInt(x: Int, min: Int, max: Int): Int {
    return when {
        x < min -> min
        x > max -> max
        else -> x
    }
}

/**
 * Builds a locale list of local's entries followed by parent's, skipping nulls and keeping only
 * the first occurrence of a repeat. Local [en, fr] and parent [fr, de] give [en, fr, de]. A null
 * or empty local returns LocaleSet.EMPTY without looking at parent.
 */
fun mergeLocales(local: LocaleSet?, parent: LocaleSet): LocaleSet {
    if (local == null || local.list.isEmpty()) {
        return LocaleSet.EMPTY
    }
    val sb = LinkedHashSet<Locale>()
    val size = local.list.size() + parent.list.size()
    for (i in 0 until size) {
        (if (i < local.list.size()) local.list[i] else parent.list[i - local.list.size()])?.let {
            sb.add(it)
        }
    }
    return LocaleSet.create(
        *sb.toTypedArray()
    )
}

@Throws(IOException::class)
fun onBitmapFound(imageDataSize: Int, imageData: ByteArray): Bitmap {
    // Only the first imageDataSize bytes are decoded, and a null from the decoder becomes a
    // ParserException.
    val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageDataSize, null)
        ?: throw ParserException.a("Could not decode image data", IllegalStateException())
    // The EXIF rotation is read from the whole array, not just the decoded prefix, and the stream
    // is closed once the reader is built.
    val exifOrientation =
        ByteArrayInputStream(imageData).use {
            ExifReader(it)
        }.getRotationDegrees()
    // A nonzero rotation yields a new bitmap turned by that many degrees, e.g. 90 swaps width and
    // height; with 0 the decoded bitmap is returned as is.
    if (exifOrientation != 0) {
        val matrix = Matrix()
        matrix.postRotate(exifOrientation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }
    return bitmap
}

/**
 * Deletes the contents of the directory. A directory that cannot be listed is skipped.
 *
 * @throws IOException if any files or subdirectories cannot be deleted. In this case, this method
 *     still tries to delete the remaining contents before throwing the first failure.
 */
@Throws(IOException::class)
fun FileSystemAccess.deleteRecursively(fileOrDirectory: FilePath) {
    // A FileNotFoundException from list ends the call quietly with nothing deleted.
    val children = try {
        list(fileOrDirectory)
    } catch (unused: FileNotFoundException) {
        return
    }
    var exception: IOException? = null
    children.forEach { child ->
        try {
            // Subdirectories are emptied first, so delete is called on them only after their
            // contents.
            if (metadata(child).isDirectory) {
                deleteRecursively(child)
            }
            delete(child)
        } catch (e: IOException) {
            // Only the first failure is kept; later ones are dropped while the loop carries on
            // with the remaining children.
            if (exception == null) {
                exception = e
            }
        }
    }
    exception?.let { throw it }
}

/**
 * Returns PackageInfo.getLongVersionCode() if available (API level 28+).
 *
 * <p>Otherwise, returns PackageInfo.versionCode.
 */
fun getVersionCodeLong(packageInfo: PackageInfo): Long {
    if (Build.VERSION.SDK_INT >= 28) {
        return PackageInfoApi28.getLongVersionCode(packageInfo)
    }
    return packageInfo.versionCode.toLong()
}

/**
 * Returns the controller cached in the container's view tag, so repeated calls on one container
 * share it. It creates and stores one on first use and replaces a tag of any other type.
 */
fun getSpecialEffectsController(
    container: ViewGroup,
    factory: androidx.fragment.app.a1_2
): androidx.fragment.app.r_2 {
    val tag = container.getTag(R.id.special_effects_controller_view_tag)
    if (tag is androidx.fragment.app.r_2) {
        return tag
    } else {
        val controller = androidx.fragment.app.r_2(container)
        container.setTag(R.id.special_effects_controller_view_tag, controller)
        return controller
    }
}

/**
 * Measures a [Polygon] with the given [measurer] and returns a [MeasuredPolygon] instance for it.
 */
fun measurePolygon(measurer: CubicMeasurer, polygon: Polygon): MeasuredPolygon {
    // Flattens every feature's cubics into one list. For each CornerFeature it records the flat
    // index of its middle cubic, size / 2, so a corner of three cubics maps to its second.
    val cubics = mutableListOf<CubicCurve>()
    val outerVertexMapper = mutableListOf<kotlin.Pair<PolygonFeature, Int>>()
    for (feature in polygon.features) {
        for (index in feature.cubics.indices) {
            val cubic = feature.cubics[index]
            if (feature is CornerFeature && index == feature.cubics.size / 2) {
                outerVertexMapper += feature to cubics.size
            }
            cubics.add(cubic)
        }
    }
    // Calculate cumulative sums
    val cumulativeSums =
        cubics.fold(listOf(0f)) { sums, cubic ->
            sums.toMutableList().apply {
                val measuredCubic = measurer.measureCubic(cubic)
                require(measuredCubic >= 0f) { "Measured cubic is expected to be greater or equal to zero" }
                add(sums.last() + measuredCubic)
            }
        }
    // Normalize the cumulative sums to the range [0, 1]
    val totalLength = cumulativeSums.last()
    val normalizedDistances = GrowableFloatList(cumulativeSums.size).apply {
        cumulativeSums.forEach {
            add(it / totalLength)
        }
    }

    return MeasuredPolygon(
        measurer,
        outerVertexMapper.map { (feature, index) ->
            val polygonCubicStart = normalizedDistances[index]
            val polygonCubicEnd = normalizedDistances[index + 1]
            val polygonCubicMiddle = (polygonCubicStart + polygonCubicEnd) / 2f
            FeatureProgress(
                polygonCubicMiddle,
                feature
            )
        },
        cubics,
        normalizedDistances
    )
}

/**
 * Reads a value coded in up to three fields, adding each field to the total. It reads baseBits
 * bits, then zeroBitsToAdd more if the first field was all ones, then extraBitsIncrement more if
 * the second was all ones. With widths 5, 8 and 16, reading 31, 255 and 10 gives 296, while a
 * first field of 7 stops at 7. It returns -1 when the reader runs out of bits before a field.
 */
fun BitReader.readVariableLength(
    baseBits: Int,
    zeroBitsToAdd: Int,
    extraBitsIncrement: Int
): Int {
    // Each width is checked to be at most 31 so 1 shl width stays within Int, and checkedAdd
    // throws ArithmeticException if the field maxima summed would overflow.
    Checks.checkArgument(Math.max(Math.max(baseBits, zeroBitsToAdd), extraBitsIncrement) <= 31)
    val baseMax = (1 shl baseBits) - 1
    val zeroMax = (1 shl zeroBitsToAdd) - 1
    IntMath.checkedAdd(IntMath.checkedAdd(baseMax, zeroMax), 1 shl extraBitsIncrement)

    // Testing bitsLeft before each read turns short input into -1 rather than a read past the end.
    if (bitsLeft() < baseBits) return -1
    var value = readBits(baseBits)
    if (value == baseMax) {
        // An all-ones field continues into the next, wider field.
        if (bitsLeft() < zeroBitsToAdd) return -1
        val second = readBits(zeroBitsToAdd)
        value += second
        if (second == zeroMax) {
            if (bitsLeft() < extraBitsIncrement) return -1
            return readBits(extraBitsIncrement) + value
        }
    }
    return value
}

/**
 * -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED; any other code prints as its
 * decimal number.
 */
fun resultCodeToString(resultCode: Int): String {
    return when (resultCode) {
        -1 -> "RESULT_OK"
        0 -> "RESULT_CANCELED"
        else -> resultCode.toString()
    }
}

/**
 * Writes the shared event fields as name-value pairs in a fixed order. Only contexts is written
 * unconditionally, the others are skipped when null, and tags, breadcrumbs and extra are also
 * skipped when empty. Plain strings go through writeString, structured values through writeValue
 * with the logger.
 */
@Throws(IOException::class)
fun serializeBaseEvent(event: u4_2, writer: JsonValueWriter, logger: ILogger) {
    if (event.b != null) {
        writer.writeName("event_id")
        writer.writeValue(logger, event.b)
    }
    writer.writeName("contexts")
    writer.writeValue(logger, event.c)
    if (event.d != null) {
        writer.writeName("sdk")
        writer.writeValue(logger, event.d)
    }
    if (event.e != null) {
        writer.writeName("request")
        writer.writeValue(logger, event.e)
    }
    val tags = event.f
    if (tags != null && !tags.isEmpty()) {
        writer.writeName("tags")
        writer.writeValue(logger, event.f)
    }
    if (event.g != null) {
        writer.writeName("release")
        writer.writeString(event.g)
    }
    if (event.h != null) {
        writer.writeName("environment")
        writer.writeString(event.h)
    }
    if (event.i_3 != null) {
        writer.writeName("platform")
        writer.writeString(event.i_3)
    }
    if (event.j != null) {
        writer.writeName("user")
        writer.writeValue(logger, event.j)
    }
    if (event.l != null) {
        writer.writeName("server_name")
        writer.writeString(event.l)
    }
    if (event.m != null) {
        writer.writeName("dist")
        writer.writeString(event.m)
    }
    val breadcrumbs = event.n
    if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
        writer.writeName("breadcrumbs")
        writer.writeValue(logger, event.n)
    }
    if (event.o != null) {
        writer.writeName("debug_meta")
        writer.writeValue(logger, event.o)
    }
    val extra = event.p
    if (extra != null && !extra.isEmpty()) {
        writer.writeName("extra")
        writer.writeValue(logger, event.p)
    }
}

/**
 * Skips a fixed 11 bits, then reads two flags that add optional skips of 5 and 6 bits, so the call
 * consumes between 13 and 24 bits.
 */
fun BitReader.skipFlags() {
    skipBits(3)
    skipBits(8)
    val markerBit1 = readBit()
    val markerBit2 = readBit()
    if (markerBit1) skipBits(5)
    if (markerBit2) skipBits(6)
}

/**
 * Skips a block whose layout depends on a 2-bit method, and 0 skips just 6 bits. Otherwise a count
 * is read as readVariableLength(5, 8, 16) plus one. Method 1 then skips 7 bits per entry, method 2
 * walks entries of varying size, and method 3 consumes nothing beyond the count.
 */
fun BitReader.skipPredictionData() {
    val catMethod = readBits(2)
    if (catMethod == 0) {
        skipBits(6)
        return
    }
    // On short input readVariableLength gives -1, making the count 0, so the per-entry skips for
    // methods 1 and 2 run zero times.
    val compMask = readVariableLength(5, 8, 16) + 1
    if (catMethod == 1) {
        skipBits(compMask * 7)
        return
    }
    if (catMethod == 2) {
        val stepIdc = readBit()
        // The step flag picks a scale and field widths: set gives scale 1 with 7- and 8-bit
        // fields, clear gives scale 5 with 5- and 6-bit fields.
        val maskSizeCode = if (stepIdc) 1 else 5
        val stepSizeIdcBits = if (stepIdc) 7 else 5
        val angleIdcBits = if (stepIdc) 8 else 6
        var j = 0
        while (j < compMask) {
            val angleIdx: Int
            if (readBit()) {
                skipBits(7)
                angleIdx = 0
            } else {
                // The && short-circuits, so the step-size field is read only when the 2-bit field
                // equals 3. One more bit is skipped only if that step size times the scale is
                // nonzero.
                if (readBits(2) == 3 && readBits(stepSizeIdcBits) * maskSizeCode != 0) {
                    skipBit()
                }
                // The angle field is scaled, e.g. 36 with scale 5 is 180; angles other than 0 and
                // 180 carry one extra bit.
                angleIdx = readBits(angleIdcBits) * maskSizeCode
                if (angleIdx != 0 && angleIdx != 180) {
                    skipBit()
                }
                skipBit()
            }
            // A set flag here makes the entry take up the following slot too.
            if (angleIdx != 0 && angleIdx != 180 && readBit()) {
                j++
            }
            j++
        }
    }
}

/**
 * From API 29 the call is made directly; below that it is tried only while fallbackEnabled holds.
 * A NoSuchMethodError clears the flag, so later calls on any group skip it.
 */
fun ViewGroup.suppressLayout(suppress: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        ViewGroupApi29.suppressLayout(this, suppress)
    } else if (fallbackEnabled) {
        try {
            ViewGroupApi29.suppressLayout(this, suppress)
        } catch (e: NoSuchMethodError) {
            fallbackEnabled = false
        }
    }
}

/**
 * Formats a packed ARGB int as a CSS rgba string, scaling alpha from 0..255 to three decimals;
 * Locale.US keeps the decimal separator a period. 0x80FF0000 has alpha 128/255 = 0.50196, giving
 * rgba(255,0,0,0.502).
 */
fun Int.asString() =
    String.format(
        Locale.US, "rgba(%d,%d,%d,%.3f)",
        Color.red(this),
        Color.green(this),
        Color.blue(this),
        Color.alpha(this) / 255.0
    )

/**
 * Returns a MutableExtrasBundle made from the receiver with CREATION_CALLBACK_KEY set to a q_2
 * wrapping callback.
 */
fun ExtrasBundle.withCreationCallback(
    callback: Function1<*, *>
): MutableExtrasBundle = MutableExtrasBundle(this).apply {
    set(ViewModelFactoryKeys.CREATION_CALLBACK_KEY, androidx.fragment.app.q_2(callback, 14))
}
