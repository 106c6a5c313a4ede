/*
 * Holds a base loader for AdMob mediation custom events and a companion of standalone helpers.
 * Subclasses build the ad and report events, and loadAd fills only when isPriceMatched finds that
 * the server price satisfies the comparison carried in the mediation extras. The helpers do
 * several unrelated jobs: they open transit screens with an occasional interstitial, and they
 * manage tooltips and immersive mode on older and newer Android versions. They also follow HTTP
 * redirects by hand, read fields and field chains by reflection, decode and append URL parameters,
 * pick a media stream, and read Ktor response bodies. The helpers share no state except the static
 * singletons they read or set, such as TooltipHandler's current and pending entries and the shared
 * word iterator.
 */
package ads.mediation.util

import accessibility.WordTextSegmentIterator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.style.TtsSpan
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.room.a1_2
import app.ads.Orientation
import app.ads.layout.LayoutRegistry
import app.bridge.BridgeRequest
import app.bridge.MultiRoleHandler
import app.callback.RectConverter
import app.http.EngineConfig
import app.transport.paging.MeasuredPlaceable
import app.ui.insets.InsetsControllerImpl
import app.ui.keyboard.SoftKeyboardController
import app.ui.view.Api26InsetsController
import app.ui.view.Api30InsetsController
import app.ui.view.Api35InsetsController
import app.ui.view.LegacyInsetsController
import billing.CharsetResolver
import checks.ComposeChecks
import com.appodeal.ads.Appodeal
import com.appodeal.ads.ext.logInternal
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.ads.InterstitialActivity
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.ui.StopActivity
import com.lannedor.transport.ui.StopListActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2
import interstitial.AdTimer
import layout.AlignmentLine
import layout.VerticalAlignmentLine
import logging.LogTreeRegistry
import media.SourceType
import media.StreamSelection
import media.StreamUrlFilter
import media.StreamUrlMapper
import media.ViewMapping
import network.InitApiHolder
import numbers.NumericValues
import org.json.JSONException
import org.json.JSONObject
import params.Parameters
import params.ParametersBuilder
import params.ParametersMap
import params.UrlCodec
import sequenceutil.SequenceOps
import source.ByteSource
import text.SpeakableText
import textio.TextDecoding
import tooltip.TooltipCompat
import tooltip.TooltipHandler
import typeinfo.RequestContext
import values.StringValues
import values.ValueHolder
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.nio.charset.Charset
import java.text.BreakIterator
import java.text.ParseException
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlin.text.o_2

/**
 * Subclasses supply the ad object and the event reporting, and the load flow in loadAd calls
 * createAd only after a price match.
 */
abstract class ReflectionUtils {

    abstract fun reportEvent(reason: String)

    /**
     * Called by loadAd only when isPriceMatched returns true, and the returned object is handed to
     * callback.onSuccess. Any exception thrown here becomes a failure with code 0.
     */
    abstract fun createAd(adConfiguration: MediationAdConfiguration): Any

    /**
     * A match calls onSuccess and returns. A mismatch calls onFailure with code 3. Any exception
     * in the try block, including a malformed "parameter" JSON inside isPriceMatched or an error
     * in createAd, leads to onFailure with code 0 and the exception's localized message, or a
     * fixed text when that message is null.
     */
    open fun loadAd(adConfiguration: MediationAdConfiguration, callback: MediationAdLoadCallback<Any, Any>) {
        try {
            if (isPriceMatched(adConfiguration)) {
                logInternal("CustomEventLoader", "onSuccess --> Is price matched. Return fill Admob mediation.")
                callback.onSuccess(createAd(adConfiguration))!!
                return
            }
            logInternal("CustomEventLoader", "onFailed --> Isn`t price matched. Return no fill Admob mediation.")
            callback.onFailure(
                AdError(3, "Appodeal custom event no fill error", "com.google.ads.mediation.appodeal"),
            )
        } catch (e: Exception) {
            logInternal("CustomEventLoader", "onFailure --> exception: $e", e)
            callback.onFailure(
                AdError(
                    0,
                    e.localizedMessage ?: "Appodeal parsing custom event internal error",
                    "com.google.ads.mediation.appodeal",
                ),
            )
        }
    }

    /**
     * Accepts every request, null included, unless a subclass overrides it.
     */
    open fun canHandle(request: BridgeRequest?): Boolean = true

    companion object {

        /**
         * Joins the elements with bare commas and appends " }". The joined text and the suffix go
         * through o_2.b separately before being concatenated, so [1, 2] gives o_2.b("1,2")
         * followed by o_2.b(" }").
         */
        @JvmStatic
        fun Collection<*>.joinAsObjectEnd(): String {
            return o_2.b(joinToString(separator = ",")) + o_2.b(" }")
        }

        @JvmStatic
        fun Collection<*>.joinAsObjectSeparator(): String {
            return o_2.b(joinToString(separator = ",")) + o_2.b("},")
        }

        @JvmStatic
        fun joinAsObjectSet(collection: Collection<*>): String {
            if (collection.isEmpty()) return " }"
            return o_2.b(collection.joinToString(separator = ",\n", prefix = "\n", postfix = "\n")) + "},"
        }

        @JvmStatic
        fun logComposeError(message: String?, throwable: Throwable?) {
            Log.e("ComposeInternal", message, throwable)
        }

        @JvmStatic
        fun openStopList(activity: AppCompatActivity, route: Route2?) {
            // If the ad SDK check throws, the error is logged and treated as "cannot show", so
            // navigation to the stop list still happens.
            val canShow = try {
                Appodeal.canShow(3)
            } catch (e: Exception) {
                LogTreeRegistry.logError(e)
                false
            }
            if (canShow) {
                // An interstitial goes first at most every 30 seconds, and then only with a 30% chance
                val intervalPassed = System.currentTimeMillis() - AdTimer.lastShownAt > 30000L
                if (!TransportApplication.AppState.isPremium && a1_2.X(activity) && intervalPassed &&
                    Random().nextInt(100) < 30
                ) {
                    // In this branch only InterstitialActivity is started. It receives the route
                    // and the destination tag "stops_list" in a bundle, and StopListActivity is
                    // not launched here.
                    val bundle = Bundle()
                    bundle.putSerializable("route", route)
                    bundle.putString("dest", "stops_list")
                    val intent = Intent(activity, InterstitialActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    return
                }
            }
            // Reached when no interstitial is shown, either because the SDK refuses or because any
            // of the four conditions fails.
            val intent = Intent(activity, StopListActivity::class.java)
            intent.putExtra("route", route)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startStopActivity(
            context: Context,
            route: Route2?,
            stop: Stop2?,
            isBusStop: Boolean,
        ) {
            // The isBusStop argument is stored under the key "is_direction_ab", next to "route"
            // and "stop", and a receiving screen must read it under that key.
            val intent = Intent(context, StopActivity::class.java)
            intent.putExtra("route", route)
            intent.putExtra("is_direction_ab", isBusStop)
            intent.putExtra("stop", stop)
            context.startActivity(intent)
        }

        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            // From API 26 the platform tooltip is used through TooltipCompat. Below that, tooltips
            // are tracked by hand through TooltipHandler's static current and pending entries.
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipCompat.setTooltipText(view, tooltipText)
            } else {
                val current = TooltipHandler.current
                if (current != null && current.anchorView === view) {
                    // a tooltip is being shown for this view so hide it.
                    TooltipHandler.setCurrent(null)
                }
                // TextUtils.isEmpty treats null as empty, so null text also removes the long-click
                // and hover listeners and turns off long-clicking.
                if (TextUtils.isEmpty(tooltipText)) {
                    val pending = TooltipHandler.pending
                    if (pending != null && pending.anchorView === view) {
                        pending.cleanup()
                    }
                    view.setOnLongClickListener(null)
                    view.setLongClickable(false)
                    view.setOnHoverListener(null)
                } else {
                    // A new TooltipHandler is created for the view, and the instance is not kept
                    // by this method.
                    TooltipHandler(view, tooltipText)
                }
            }
        }

        @JvmStatic
        fun toTtsSpan(text: SpeakableText): TtsSpan {
            return TtsSpan.VerbatimBuilder(text.verbatim).build()
        }

        @JvmStatic
        fun throwUnsupported() {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun hashLong(seed: Int, value: Long): Int {
            val fold = (value xor (value ushr 32)).toInt()
            return (fold + seed) * 31
        }

        @JvmStatic
        fun createVastRenderer(
            ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2,
            linkHandler: t0_2,
            context: Context,
            userEventService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2,
            isMuted: Boolean,
            isManualClose: Boolean?,
            skipSeconds: Int,
            cornerRadius: Int,
            providerKey: Int,
            zeroAppearTs: Boolean,
            modelUniqueId: Boolean,
            controller: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2,
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2 {
            // The creative in ad.a always feeds the first component. The components from ad.b and
            // ad.e are added only when those fields are non-null.
            val creative = ad.a
            val staticRenderer =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2(
                    creative,
                    isMuted,
                    isManualClose,
                    skipSeconds,
                    zeroAppearTs,
                    modelUniqueId,
                    context,
                    userEventService,
                    linkHandler,
                    controller,
                )

            // The f_2 renderer wrapped in u_2 is always the first entry in the component list.
            val staticUserExitSource = u_2(staticRenderer)
            val staticSourceType =
                ad.b?.let {
                    s_2(
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2(
                            it,
                            cornerRadius.coerceAtLeast(0),
                            context,
                            userEventService,
                            linkHandler,
                            isMuted,
                            controller,
                        ),
                    )
                }
            val fallbackEvent =
                ad.e?.let { decision ->
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2(
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2(
                            decision,
                            creative.g,
                            providerKey.coerceAtLeast(0),
                            context,
                            userEventService,
                            linkHandler,
                            controller,
                        ),
                    )
                }
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2(
                listOfNotNull(
                    staticUserExitSource,
                    staticSourceType,
                    fallbackEvent,
                ),
                MultiRoleHandler(
                    ad.c,
                    creative.f.n as List<*>,
                    ad.d,
                ),
            )
        }

        @JvmStatic
        fun Activity.enterImmersiveMode() {
            val decorView = window.decorView
            // The insets-controller path runs only from API 30. Older versions fall through to the
            // systemUiVisibility flags below.
            if (Build.VERSION.SDK_INT >= 30) {
                a1_2.M(window, false)
                val activityWindow = window
                // One keyboard controller is built on the decor view and handed to whichever
                // insets controller is chosen for the running SDK level.
                val keyboardController = SoftKeyboardController(window.decorView)
                val sdkInt = Build.VERSION.SDK_INT
                val insetsController: InsetsControllerImpl =
                    if (sdkInt >= 35) {
                        Api35InsetsController(activityWindow, keyboardController)
                    } else if (sdkInt >= 30) {
                        Api30InsetsController(activityWindow, keyboardController)
                    } else if (sdkInt >= 26) {
                        Api26InsetsController(activityWindow, keyboardController)
                    } else {
                        LegacyInsetsController(activityWindow, keyboardController)
                    }
                insetsController.hide(519)
                // Lets the hidden system bars reappear temporarily after a swipe from the screen
                // edge, and they hide again afterwards.
                insetsController.enableTransientBarsBySwipe()
                return
            }
            // fullscreen, hidden navigation, sticky immersive
            decorView.systemUiVisibility = 4102
        }

        /**
         * Compares the server price with the price in the mediation extras, using the
         * comparison operator given there. Without a price or an operator there is no match.
         */
        @JvmStatic
        @Throws(ParseException::class, JSONException::class)
        fun isPriceMatched(configuration: MediationAdConfiguration): Boolean {
            val serverParameters: BaseBundle = configuration.serverParameters
            val parameter = serverParameters.getString("parameter")
            // "parameter" is a JSON string whose "appodeal_pf" entry is converted to a Double. A
            // missing key gives null and leads to false. Malformed JSON throws JSONException to
            // the caller, which in loadAd becomes a failure with code 0.
            val serverPrice =
                if (parameter == null) null else NumericValues.toDoubleOrNull(JSONObject(parameter).opt("appodeal_pf"))
            if (serverPrice != null) {
                val mediationExtras: BaseBundle = configuration.mediationExtras
                val extrasPrice = NumericValues.toDoubleOrNull(mediationExtras.get("appodeal_pf"))
                var matcher: ValueHolder? = null
                if (extrasPrice != null) {
                    // Each recognised operator picks a different second argument for c_2, and
                    // every choice is wrapped in d_2 with 3. An operator string that is missing or
                    // unknown leaves the matcher null, so the method returns false.
                    matcher = when (mediationExtras.getString("appodeal_pf_compare")) {
                        ">=" -> com.appodeal.ads.adapters.admobmediation.customevent.d_2(
                            com.appodeal.ads.adapters.admobmediation.customevent.c_2(extrasPrice, 2), 3,
                        )
                        "==" -> com.appodeal.ads.adapters.admobmediation.customevent.d_2(
                            com.appodeal.ads.adapters.admobmediation.customevent.c_2(extrasPrice, 0), 3,
                        )
                        "<=" -> com.appodeal.ads.adapters.admobmediation.customevent.d_2(
                            com.appodeal.ads.adapters.admobmediation.customevent.c_2(extrasPrice, 4), 3,
                        )
                        ">" -> com.appodeal.ads.adapters.admobmediation.customevent.d_2(
                            com.appodeal.ads.adapters.admobmediation.customevent.c_2(extrasPrice, 1), 3,
                        )
                        "<" -> com.appodeal.ads.adapters.admobmediation.customevent.d_2(
                            com.appodeal.ads.adapters.admobmediation.customevent.c_2(extrasPrice, 3), 3,
                        )
                        else -> null
                    }
                }
                if (matcher != null) {
                    @Suppress("UNCHECKED_CAST")
                    return (matcher.content as (Double) -> Boolean).invoke(serverPrice)
                }
            }
            return false
        }

        @JvmStatic
        fun androidx.compose.ui.node.c_2.getAlignmentLine(alignmentLine: AlignmentLine): Int {
            val child = i0()
            if (child == null) {
                ComposeChecks.fail("Child of $this cannot be null when calculating alignment line")
            }

            // A value already stored in the map from l0().a() takes precedence. A stored null
            // gives Int.MIN_VALUE without asking the child.
            if (l0().a().containsKey(alignmentLine)) {
                val value = l0().a()[alignmentLine] as Int?
                if (value != null) {
                    return value
                }
            } else {
                // Int.MIN_VALUE serves as the "no value" result both from the child and from this
                // method.
                val layoutPlacement = child!!.O(alignmentLine)
                if (layoutPlacement != Int.MIN_VALUE) {
                    // Both flags are set only for the duration of the r0() call and are cleared
                    // again right after it.
                    child.k = true
                    this.l = true
                    this.r0()
                    child.k = false
                    this.l = false
                    // The position is packed into one Long. A vertical line takes the high 32 bits
                    // (x) and any other line takes the low 32 (y). For packed (10L shl 32) or 20 with
                    // a child value of 5, a vertical line gives 15 and a horizontal one gives 25.
                    val topLeft =
                        child
                            .n0()
                            .let { packed ->
                                if (alignmentLine is VerticalAlignmentLine) packed shr 32 else packed and 0xFFFF_FFFFL
                            }
                    return layoutPlacement + topLeft.toInt()
                }
            }
            return Int.MIN_VALUE
        }

        @JvmStatic
        fun appendQueryParameters(url: String, queryParameters: Map<String, String>): String {
            // Return the original URL if there are no parameters to add
            if (queryParameters.isEmpty()) {
                return url
            }

            // Parse the URL and get a Uri builder
            val uriBuilder = Uri.parse(url).buildUpon()

            // Add all query parameters provided in the map
            queryParameters.forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }

            // Build and return the new URL string
            return uriBuilder.build().toString()
        }

        @JvmStatic
        suspend fun InitApiHolder.readByteChannel(): io.ktor.utils.io.t_2 {
            // typeOf can fail at runtime, for example when full Kotlin reflection data is
            // unavailable. The body is then requested by class alone with a null type.
            val type: KType? = try {
                typeOf<io.ktor.utils.io.t_2>()
            } catch (e: Throwable) {
                null
            }
            return getResponse().receiveBody(RequestContext(io.ktor.utils.io.t_2::class, type)) as io.ktor.utils.io.t_2
        }

        @JvmStatic
        suspend fun InitApiHolder.readText(defaultCharset: Charset): String {
            // A charset found for this response takes precedence, and defaultCharset is used only
            // when CharsetResolver returns null.
            val platformCharset = CharsetResolver.charsetOf(this) ?: defaultCharset
            val charsetDecoder = platformCharset.newDecoder()
            val type: KType? = try {
                typeOf<ByteSource>()
            } catch (e: Throwable) {
                null
            }
            // The body is read as a raw ByteSource and decoded by the decoder of the chosen
            // charset, not by the client's own text conversion.
            val source = getResponse().receiveBody(RequestContext(ByteSource::class, type)) as ByteSource
            return TextDecoding.decodeText(charsetDecoder, source)
        }

        @JvmStatic
        fun newInstanceIfEnabled(): Feature? = if (Feature.enabled) Feature() else null

        @JvmStatic
        fun isFeatureEnabled(): Boolean = Feature.enabled

        @JvmStatic
        fun decodeParameters(parameters: StringValues): Parameters {
            val builder: ValueHolder = ParametersBuilder(0)
            @Suppress("UNCHECKED_CAST")
            for (name in parameters.names() as Set<String>) {
                @Suppress("UNCHECKED_CAST")
                val values = (parameters.getAll(name) ?: emptyList<String>()) as List<String>
                // Names and values are decoded by the same codec with different third arguments
                // (15 for names, 11 for values), so the two can treat some characters differently.
                val decodedName = UrlCodec.decode(0, 0, 15, name)
                val decodedValues = values.map { UrlCodec.decode(0, 0, 11, it) }
                builder.appendAll(decodedName, decodedValues)
            }
            // The builder's content is an unchecked Map and is wrapped as read-only Parameters.
            return ParametersMap(builder.content as Map<*, *>)
        }

        /**
         * True when [current] equals [other], or when it is [other] wrapped in one pair of
         * balanced parentheses that enclose the whole text.
         */
        @JvmStatic
        fun matchesWithoutParentheses(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            var depth = 0
            // Tracks nesting depth. The first character must be '(' and the depth may return to 0
            // only at the last character. For example "(a)(b)" closes at index 2, which is not the
            // last index, so the result is false.
            current.forEachIndexed { index, char ->
                if (index == 0 && char != '(') {
                    return false
                }
                if (char == '(') {
                    depth++
                } else if (char == ')') {
                    depth--
                    if (depth == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            // An unbalanced text such as "(a" ends with depth 1 and is rejected.
            if (depth != 0) {
                return false
            }
            // Only the outer pair is removed and the inside is trimmed, so "( a )" matches "a" and
            // "((a))" matches "(a)" but not "a". A null other never matches here.
            return current.substring(1, current.length - 1).trim() == other
        }

        /**
         * Follows HTTP redirects by hand and returns the final URL. On any failure the
         * last known URL is returned.
         */
        @JvmStatic
        @JvmOverloads
        fun resolveRedirects(urlString: String, hops: Int = 0): String {
            // Redirects are followed by hand so each hop's Location header can be inspected.
            // Connect and read each allow 500 ms per hop. When opening the connection fails, the
            // string passed to this call is returned unchanged. After 20 hops the current URL is
            // returned without being requested.
            if (hops > 20) return urlString
            val url: URL
            val connection: HttpURLConnection
            try {
                url = URL(urlString)
                connection = url.openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 500
                connection.readTimeout = 500
            } catch (e: Throwable) {
                ClosePath.closeQuietly(null)
                return urlString
            }

            try {
                // Reading responseCode sends the request. Any I/O error or timeout here goes to
                // the outer catch.
                when (connection.responseCode) {
                    // Only these redirect codes are followed. Every other status, including
                    // errors, returns the current URL.
                    301, 302, 303, 305, 307, 308 -> {
                        val location = connection.getHeaderField("Location")
                        if (location.isNullOrEmpty()) {
                            ClosePath.closeQuietly(connection)
                            return url.toString()
                        }

                        // A location that passes RectConverter.isValidUrl is followed recursively
                        // with the hop count increased by one.
                        if (RectConverter.isValidUrl(location)) {
                            ClosePath.closeQuietly(connection)
                            val resolved = resolveRedirects(location, hops + 1)
                            ClosePath.closeQuietly(connection)
                            return resolved
                        }

                        // A location with a scheme that failed the check above is returned as is,
                        // without being requested.
                        if (URI(location).scheme != null) {
                            ClosePath.closeQuietly(connection)
                            return location
                        }

                        // relative location, resolved against the current URL
                        val resolvedUri: String
                        try {
                            // A relative location is resolved against the current URL. For
                            // example, location "c" on a URL with path /a/b becomes /a/c on the
                            // same host, and that result is then followed.
                            resolvedUri = URL(url, location).toString()
                            if (resolvedUri.trim { it <= ' ' }.isEmpty()) {
                                ClosePath.closeQuietly(connection)
                                return location
                            }
                        } catch (e: Exception) {
                            ClosePath.closeQuietly(connection)
                            return location
                        }
                        ClosePath.closeQuietly(connection)
                        val resolved = resolveRedirects(resolvedUri, hops + 1)
                        ClosePath.closeQuietly(connection)
                        return resolved
                    }
                    else -> {
                        val current = url.toString()
                        ClosePath.closeQuietly(connection)
                        return current
                    }
                }
            } catch (e: Throwable) {
                ClosePath.closeQuietly(connection)
                return urlString
            }
        }

        @JvmStatic
        fun getFieldValue(source: Any?, clazz: Class<*>, fieldName: String?): Any? {
            return try {
                clazz.getDeclaredField(fieldName)
                    .apply { isAccessible = true }
                    .get(source)
            } catch (e: Throwable) {
                getFieldValue(source, clazz.superclass ?: return null, fieldName)
            }
        }

        @JvmStatic
        fun getFieldChain(source: Any?, path: Array<String>): Any? {
            if (path.size == 0) return null
            return path.fold(source) { current, name ->
                getFieldValue(current, current!!.javaClass, name) ?: return null
            }
        }

        @JvmStatic
        fun findMapping(layoutId: String?): ViewMapping? {
            return runCatching {
                val resolvedId = layoutId?.takeIf(String::isNotEmpty)?.let {
                    (LayoutRegistry.mappings as Map<*, *>)[it] as String?
                }
                resolvedId?.takeIf(String::isNotBlank)?.let { viewId ->
                    ViewMapping(viewId)
                }
            }.getOrNull()
        }

        @JvmStatic
        fun typeForCode(code: Int): com.facebook.internal.j {
            for (type in com.facebook.internal.j.values()) {
                if (type.b == code) {
                    return type
                }
            }
            return com.facebook.internal.j.Unknown
        }

        /**
         * Picks the first HLS playlist as a stream; without one all urls are preloaded.
         */
        @JvmStatic
        fun selectStream(input: List<*>): StreamSelection? {
            // The input is first mapped by StreamUrlMapper and filtered by StreamUrlFilter. Only
            // what survives both steps is considered.
            val urls = SequenceOps.toList(
                SequenceOps.filter(
                    SequenceOps.map(input.asSequence(), StreamUrlMapper.INSTANCE),
                    StreamUrlFilter.INSTANCE,
                ),
            )
            if (urls.isEmpty()) {
                return null
            }
            // The first URL with an m3u8 extension in any letter case wins. If
            // getFileExtensionFromUrl throws, that URL counts as no match. For ["x.mp4", "y.M3U8"]
            // the result is a STREAM selection of "y.M3U8".
            val streamUrl = urls.firstOrNull { candidate ->
                val url = candidate as String
                try {
                    MimeTypeMap.getFileExtensionFromUrl(url).contentEquals("m3u8", ignoreCase = true)
                } catch (e: Throwable) {
                    false
                }
            } as String?
            return if (streamUrl != null) {
                StreamSelection(streamUrl, SourceType.STREAM)
            } else {
                // With no playlist, the whole filtered list is passed on for preloading.
                StreamSelection(urls, SourceType.PRELOAD)
            }
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // The platform class is looked up by name, so any release without it, or without
                // access to it, ends in the catch and yields the empty set.
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null)
                    ?: return Collections.EMPTY_SET
                val set = result as Set<*>
                // The set is returned unchanged only if every element is an IntArray. A single
                // element of another type makes the result empty.
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                set
            } catch (e: Throwable) {
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun getWordIterator(locale: Locale): WordTextSegmentIterator {
            // The iterator is a lazily created process-wide singleton. The locale is applied only
            // on the first call, and later calls return the same instance whatever locale they
            // pass.
            if (WordTextSegmentIterator.instance == null) {
                val iterator = WordTextSegmentIterator(1)
                iterator.breakIterator = BreakIterator.getWordInstance(locale)
                WordTextSegmentIterator.instance = iterator
            }
            return WordTextSegmentIterator.instance!!
        }

        @JvmStatic
        fun mainAxisSize(item: MeasuredPlaceable): Int {
            // The size is packed into one Long, with the vertical main axis in the low 32 bits and
            // the horizontal one in the high 32. For (100L shl 32) or 40, a vertical item gives 40
            // and a horizontal one gives 100.
            return (
                if (item.orientation == Orientation.Vertical) {
                    item.packedSize() and 0xFFFF_FFFFL
                } else {
                    item.packedSize() shr 32
                }
                ).toInt()
        }

        @JvmStatic
        fun getEngineConfig(request: InitApiHolder): EngineConfig {
            return request.getResponse().engineConfig()
        }
    }
}
