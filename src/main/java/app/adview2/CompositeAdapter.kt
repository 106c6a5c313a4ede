/*
 * Adapts one wrapped object to many unrelated callback and provider interfaces. Most members cast
 * target to the one type they need, so only members matching the object given at construction
 * work, and members that cast to a different type throw ClassCastException. The secondary
 * constructors pair each target type with a fixed kind code, and the Int constructor creates a
 * fresh target from the code. Most members simply forward to the target. The larger ones are the
 * auction callbacks, which merge a response into a shared cache under a lock before delivering it,
 * the cascading-menu hover scheduling, and the synchronized reporting setters that all write
 * through putIfNotEmpty.
 */
package app.adview2

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import app.bridge.MultiRoleHandler
import handlers.RetryDecision

import app.coroutines.AdapterCallback

import coil.memory.MemoryCache.Key

import com.android.installreferrer.api.InstallReferrerStateListener

import presentation.LoadError
import presentation.SlideDirection
import presentation.TransitionEvent
import presentation.TransitionParams
import presentation.TransitionType

import menus.HoverRunnable

import io.IntSet
import io.bidmachine.AdResponse
import io.bidmachine.NetworkAdUnitManager
import io.bidmachine.d2_2
import io.bidmachine.p_2
import io.bidmachine.protobuf.AdCachePlacementControl
import io.bidmachine.q_2
import io.sentry.SentryOptions
import io.sentry.q0_2
import io.sentry.transport.h_2

import accessibility.CommandArguments
import accessibility.ViewCommand

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Charsets

import layout.MeasureOutcome
import layout.MeasuringScope

import memory.BitmapCache
import memory.CachedValue

import node.MeasurableChild
import node.MeasuringNode

import animation.StateResolver
import animation.ViewState

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import support.AuctionTask
import support.MenuHoverListener
import support.ResultListener

import mapping.ImpressionLevelMapper

import vast.VastRequest

import iab.IabError
import ad.convert.AdErrorInfo
import entries.PendingEntry
import logging.Logger
import text.BufferPools
import text.StreamReader
import bitmaps.BitmapUtils
import imagecache.WeakBitmapCache
import media.LoadHandler
import sync.InitState
import loading.LoadCallback
import loading.LoadRunner
import loading.Loadable
import tasks.DispatchRunnable
import boundary.BoundaryInterfaces
import views.ImageHolder
import channels.ChannelSource
import types.TypeProvider
import events.EventCallback
import reactive.DisposeAction
import reactive.Source
import reactive.Subscribable
import reactive.Subscription
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenu
import debug.DebugLog
import listeners.VastCallback

/**
 * target is the single wrapped object and kind the code it was built with; kind is read only by
 * the Int constructor, onSuccess and onFailure, where 0 selects the MraidController path and any
 * other value the ImageHolder path.
 */
@Suppress("UNCHECKED_CAST")
class CompositeAdapter(val target: Any, val kind: Int) :
    EventCallback,
    ViewCommand,
    ResultListener,
    d2_2,
    InstallReferrerStateListener,
    h_2,
    io.sentry.android.replay.util.h_2,
    ChannelSource,
    TypeProvider,
    BitmapCache,
    Subscribable,
    MenuHoverListener,
    StateResolver,
    org.chromium.net.c_2,
    LoadCallback {

    /**
     * Each typed constructor tags its target with a fixed non-zero kind, so onSuccess and
     * onFailure always take their non-zero branch for these adapters.
     */
    constructor(params: TransitionParams) : this(params, 26)

    constructor(callback: VastCallback) : this(callback, 5)

    constructor(loader: ClassLoader) : this(loader, 18)

    constructor(layout: Layout) : this(layout, 12)

    /**
     * The stream is wrapped in a UTF-8 StreamReader, which is the target type that flushBuffer
     * expects.
     */
    constructor(stream: InputStream) : this(StreamReader(stream, Charsets.UTF_8), 14)

    /**
     * Builds its own target from the code: 13, 23 and 25 each get a new object of one fixed type,
     * and any other code gets an empty IntSet(0) for record to fill. For example, 23 yields the
     * HashMap that removeEntry reads, and 25 yields the JSONObject that the reporting setters
     * write.
     */
    constructor(kind: Int) : this(
        when (kind) {
            13 -> io.sentry.transport.q_2()
            23 -> HashMap<Any, Any>()
            25 -> JSONObject()
            else -> IntSet(0)
        },
        kind,
    )

    /**
     * A false flag leaves the set unchanged; this method only ever adds.
     */
    fun record(value: Int, enabled: Boolean) { val c = target as IntSet; if (enabled) c.add(value) }

    fun measure(scope: MeasuringScope, measurable: MeasurableChild, constraints: Long): MeasureOutcome = (target as MeasuringNode).measureChild(scope, measurable, constraints)

    /**
     * This method and countDownAll each decrement the latch exactly once; neither one waits or
     * loops down to zero.
     */
    fun countDownLatch() { (target as CountDownLatch).countDown() }

    fun countDownAll() { (target as CountDownLatch).countDown() }

    /**
     * An IabError with code 6 ends as onFinished, and any other code is first mapped through
     * ImpressionLevelMapper.toAdError and then reported with onFailed. The VastCallback target
     * must also implement AdapterCallback.
     */
    fun onVastError(vastRequest: VastRequest, iabError: IabError) {
        val c = target as VastCallback
        if (iabError.code == 6) { (c as AdapterCallback).onFinished() } else { val error = ImpressionLevelMapper.toAdError(iabError); (c as AdapterCallback).onFailed(error) }
    }

    /**
     * Hands the reader's backing byte array back to the shared BufferPools.BYTES pool.
     */
    fun flushBuffer() {
        val c = target as StreamReader; val pool = BufferPools.BYTES
        val bytes = c.buffer.array()
        pool.release(bytes)
    }

    /**
     * Handles a successful auction. The response is marked Idle if the task is destroyed, is
     * cancelled or has a cleared listener reference, and Busy otherwise. A cacheable response is
     * then merged into the cached list before it is released (inactive task) or delivered to the
     * callback. A null adResponse throws at the !!, and task.finish() runs on every path except
     * the inactive early return.
     */
    override fun m(adResponse: AdResponse?) {
        val task = target as AuctionTask; val destroyed = (task.destroyed as AtomicBoolean).get()
        val inactive = (destroyed || (task.cancelled as AtomicBoolean).get() || (task.listenerRef as WeakReference<*>).get() == null)
        // The status must be set before caching, because the eviction choice below reads
        // adResponse.status.
        adResponse!!.setStatus(if (inactive) q_2.Idle else q_2.Busy)
        val manager = p_2.a()
        if (adResponse.canCache()) {
            DebugLog.log("AdResponseManager", io.bidmachine.a_2(18, adResponse))
            // The scan and every change to the list made here happen while holding manager.a.
            synchronized(manager.a) {
                val parameters = adResponse.adRequestParameters
                var candidate: AdResponse? = null
                var busyCount = 0
                var matchedCount = 0
                var cheapestIdle: AdResponse? = null
                // A single pass over entries whose request parameters match. It counts all matches
                // and the Busy ones, remembers the first Busy entry, and keeps the lowest-priced
                // Idle entry; only a strictly lower price replaces it, so on ties the earlier
                // entry wins.
                for (cached in manager.b as ArrayList<AdResponse>) {
                    if (!parameters.isParametersMatched(cached.adRequestParameters)) {
                        continue
                    }
                    matchedCount++
                    if (cached.status == q_2.Idle) {
                        if (cheapestIdle != null && !(cheapestIdle.price > cached.price)) {
                            continue
                        }
                        cheapestIdle = cached
                        continue
                    }
                    if (cached.status == q_2.Busy) {
                        busyCount++
                        if (candidate == null) {
                            candidate = cached
                        }
                    }
                }
                // For a Busy response with a Busy match, the retain limit is maxRetainCount, or 2
                // when it is unset or non-positive. At the limit, the first Busy entry is demoted
                // to Idle and the cheaper of it and the cheapest Idle becomes the candidate, with
                // ties going to the Idle entry. Example: limit 2, Busy entries priced 5 (first)
                // and 3, and cheapest Idle 4, so the 5 is demoted and 4 becomes the candidate.
                if (adResponse.status == q_2.Busy && candidate != null) {
                    val control = p_2.d[parameters.adsType.name] as AdCachePlacementControl?
                    val maxRetainCount = control?.maxRetainCount ?: 0
                    if (busyCount >= (if (maxRetainCount <= 0) 2 else maxRetainCount)) {
                        candidate.setStatus(q_2.Idle)
                        if (cheapestIdle != null && !(cheapestIdle.price > candidate.price)) {
                            candidate = cheapestIdle
                        }
                    } else {
                        candidate = cheapestIdle
                    }
                } else {
                    candidate = cheapestIdle
                }
                val control = p_2.d[parameters.adsType.name] as AdCachePlacementControl?
                val maxCacheSize = control?.maxCacheSize ?: 0
                // The size limit is maxCacheSize, or 8 when it is unset or non-positive. Example:
                // with 8 matches and a candidate priced 1.0, a response at 1.2 expires and
                // replaces the candidate, while one at 0.9 is not cached but is still delivered
                // below. Below the limit, or when there is no candidate, the response is simply
                // appended.
                if (matchedCount >= (if (maxCacheSize <= 0) 8 else maxCacheSize) && candidate != null) {
                    // A full cache only takes the response when it is worth at least the evicted one
                    if (adResponse.price >= candidate.price) {
                        candidate.notifyExpired(true)
                        manager.b.remove(candidate)
                        manager.b.add(adResponse)
                    }
                } else {
                    manager.b.add(adResponse)
                }
            }
        }
        // For an inactive task the response is released and the method returns without calling
        // task.finish().
        if (inactive) { adResponse.release(); return }
        (task.adUnitManager as NetworkAdUnitManager).notifyNetworkAuctionResult(adResponse.winnerNetworkAdUnit)
        val callback = task.callback()
        // The callback's request gets the auction URL before the success is processed. With no
        // callback, nothing takes the response, so its status goes back to Idle.
        if (callback != null) { val bidCallback = callback as io.bidmachine.f_2; val request = bidCallback.c; request.setAuctionUrl(bidCallback.a); request.processApiRequestSuccess(adResponse) }
        else adResponse.setStatus(q_2.Idle)
        task.finish()
    }

    /**
     * Handles a failed auction. The manager's network auction result is cleared, the failure is
     * reported if a callback exists, and the task is always finished; unlike m, this path does not
     * check for a destroyed or cancelled task.
     */
    override fun l(error: AdErrorInfo) {
        val task = target as AuctionTask; (task.adUnitManager as NetworkAdUnitManager).also { it.notifyNetworkAuctionResult(null); it.notifyNetworkClearAuction() }
        val callback = task.callback()
        if (callback != null) { val bidCallback = callback as io.bidmachine.f_2; bidCallback.c.processApiRequestLoadedFail(bidCallback.b, error) }
        task.finish()
    }

    /**
     * Finds the shown menu whose model is menu. If there is none, nothing is posted, although
     * pending callbacks were already removed. Otherwise a HoverRunnable is posted 200 ms ahead
     * with the next shown menu, or null when menu is the last. Example: shown [A, B, C] with menu
     * B gives index 1, so the next menu is C.
     */
    override fun scheduleAdvance(menu: MenuModel?, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val menus = popup.shownMenus
        val size = menus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menus[index] as ShownMenu).menu) {
                break
            }
            index++
        }
        if (index == -1) return
        index++
        val nextMenu = if (index < menus.size) menus[index] as ShownMenu else null
        // menu is used as the post token, which lets onHoverExit cancel exactly this runnable by
        // removing the callbacks for that menu.
        handler.postAtTime(HoverRunnable(this, nextMenu, item, menu, 1), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Returns null when the key is absent. Like the reporting setters, it synchronizes on this
     * adapter.
     */
    @Synchronized
    fun removeEntry(key: String): PendingEntry? = (target as HashMap<String, PendingEntry>).remove(key)

    @Synchronized
    fun setBannerFormat() { putIfNotEmpty("ad_format", "banner") }

    @Synchronized
    fun clearCampaignId() { putIfNotEmpty("campaign_id", "") }

    @Synchronized
    fun clearRemoteConfigId() { putIfNotEmpty("remote_config_id", "") }

    /**
     * Null or empty values are ignored. A JSONException from put is logged under ReportingEvent
     * and swallowed, and every setter funnels through here under the same monitor.
     */
    @Synchronized
    fun putIfNotEmpty(key: String, value: String) { if (!TextUtils.isEmpty(value)) { try { (target as JSONObject).put(key, value) } catch (e: JSONException) { Logger.error("ReportingEvent", e.message, null) } } }

    @Synchronized
    fun setEventType(value: String) { putIfNotEmpty("event_type", value) }

    @Synchronized
    fun setImpressionId(value: String) { putIfNotEmpty("impression_id", value) }

    @Synchronized
    fun setPlatformAndroid() { putIfNotEmpty("platform", "android") }

    @Synchronized
    fun setNextgenVersion(value: String) { putIfNotEmpty("nextgen_version", value) }

    /**
     * The time is stored as its decimal string, not as a JSON number.
     */
    @Synchronized
    fun setTimestamp(time: Long) { putIfNotEmpty("timestamp", time.toString()) }

    @Synchronized
    fun setVast(value: String) { putIfNotEmpty("vast", value) }

    /**
     * The bitmap is stored together with BitmapUtils.byteCount(bitmap) for the entry.
     */
    override fun onCached(key: Key, bitmap: Bitmap, extras: MutableMap<out Any, Any>) { (target as WeakBitmapCache).store(key, bitmap, extras, BitmapUtils.byteCount(bitmap)) }

    /**
     * Every lookup misses; entries are only written through onCached.
     */
    override fun lookup(key: Key): CachedValue? = null

    /**
     * The handler completes only if InitState.initialized, read under InitState.LOCK, is true.
     * Otherwise the owner fails with an IOException wrapping a ConcurrentModificationException.
     */
    override fun onLoadFinished(loadable: Loadable, elapsedMs: Long, durationMs: Long) {
        val handler = target as LoadHandler; val lock = InitState.LOCK
        val initialized = synchronized(lock) { InitState.initialized }
        if (initialized) handler.complete() else handler.owner.fail(IOException(ConcurrentModificationException()))
    }

    /**
     * Every load error fails the owner and returns NO_RETRY, whatever errorCount is.
     */
    override fun onLoadError(loadable: Loadable?, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): RetryDecision { (target as LoadHandler).owner.fail(error); return LoadRunner.NO_RETRY }

    override fun onLoadCanceled(loadable: Loadable?, elapsedMs: Long, durationMs: Long, released: Boolean) {

    }

    /**
     * UNKNOWN and NO_PERMISSION also count as connected, so only the remaining statuses report
     * false.
     */
    override fun isConnected(): Boolean =
        when ((target as SentryOptions).connectionStatusProvider.H()) { q0_2.CONNECTED, q0_2.UNKNOWN, q0_2.NO_PERMISSION -> true; else -> false }

    /**
     * Each call opens a new FileInputStream on the file, which throws FileNotFoundException if the
     * file cannot be opened. The caller owns the returned channel.
     */
    override fun openChannel(): FileChannel = FileInputStream(target as File).channel

    /**
     * The response code is processed on a newly started thread through DispatchRunnable, not on
     * the calling thread.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) { Thread(DispatchRunnable(responseCode, 9, this)).start() }
    override fun onInstallReferrerServiceDisconnected() {

    }

    override fun onHoverExit(menu: MenuModel?, item: MenuItem?) { (target as CascadingPopup).handler.removeCallbacksAndMessages(menu) }

    /**
     * These methods forward straight to Layout. c ignores its line argument and measures by
     * character offset alone.
     */
    override fun b(line: Int): Int = (target as Layout).getLineTop(line)
    override fun c(line: Int, offset: Int): Float = (target as Layout).getPrimaryHorizontal(offset)
    override fun k(line: Int): Int = (target as Layout).getLineBottom(line)
    override fun d(line: Int): Int = (target as Layout).getLineStart(line)
    override fun o(): Int = (target as Layout).lineCount
    override fun p(line: Int): Int = (target as Layout).getLineVisibleEnd(line)
    override fun r(line: Int): Int = (target as Layout).getEllipsisCount(line)

    // Color of the longest foreground-colored span, forced fully opaque
    override fun e(): Int? {
        val layout = target as Layout; if (layout.text !is Spanned) return null
        val spans = (layout.text as Spanned).getSpans(0, layout.text.length, ForegroundColorSpan::class.java)
        var longest = Int.MIN_VALUE; var color: Int? = null
        for (span in spans) { val spanStart = (layout.text as Spanned).getSpanStart(span); val spanEnd = (layout.text as Spanned).getSpanEnd(span)
        // Spans whose start or end is -1 are skipped. Only a strictly longer span replaces the
        // current pick, so for two spans of length 4 the first span's color wins.
        if (spanStart != -1 && spanEnd != -1) { val length = spanEnd - spanStart; if (length > longest) { color = span.foregroundColor; longest = length } } }
        // OR with 0xff000000 forces the alpha byte to 255, so 0x80FF0000 becomes 0xFFFF0000. With
        // no usable span the result is null.
        return if (color != null) color or 0xff000000.toInt() else null
    }

    /**
     * The subscription is registered on the source wrapped in DisposeAction(subscription, 0), and
     * that same subscription is returned to the caller.
     */
    override fun subscribe(source: Source): Any { val subscription = Subscription(source); source.register(DisposeAction(subscription, 0)); return subscription }

    /**
     * Enter uses the spec stored for Enter and defaults a missing direction to Left. With no spec,
     * both type and direction are null and stateFor falls back to ViewState(view); Exit always
     * gives ViewState(view).
     */
    override fun resolveTransform(view: View, eventType: TransitionEvent): ViewState = when (eventType) {
        TransitionEvent.Enter -> { val spec = (target as TransitionParams).specs[eventType]; val type = spec?.type; val direction = if (spec != null) spec.direction ?: SlideDirection.Left else null; stateFor(view, type, direction) }
        TransitionEvent.Exit -> ViewState(view)
    }

    /**
     * Mirrors resolveTransform. Enter gives alpha 1 at zero x and y offset, and Exit uses the Exit
     * spec with its direction reversed by opposite(), defaulting to Left before the reversal.
     */
    override fun resolveEnterTransform(view: View, eventType: TransitionEvent): ViewState = when (eventType) {
        TransitionEvent.Enter -> ViewState(1.0f, 0.0f, 0.0f)
        TransitionEvent.Exit -> { val spec = (target as TransitionParams).specs[eventType]; val type = spec?.type; val direction = if (spec != null) (spec.direction ?: SlideDirection.Left).opposite() else null; stateFor(view, type, direction) }
    }

    override fun onPageChanged(pageIndex: Int) {
    }

    /**
     * Kind 0 expects a String result and a MraidController target; every other kind expects a
     * Bitmap for the ImageHolder's ImageView.
     */
    override fun onSuccess(value: Any?) {
        when (kind) { 0 -> { val result = value as String; (target as MraidController).onLoaded(result) }; else -> { val bitmap = value as Bitmap; ((target as ImageHolder).imageView as ImageView).setImageBitmap(bitmap) } }
    }

    /**
     * Only kind 0 reacts; failures for any other kind are dropped.
     */
    override fun onFailure(error: LoadError) {
        when (kind) {
            0 -> {
                (target as MraidController).onLoadFailed(error)
            }
            else -> { }
        }
    }

    override fun getType(): Type = target as Type

    /**
     * The next index comes from the view passed in, not from the handler's pager. For example,
     * currentItem 2 calls viewPager.e(3, true), but only when viewPager.s is true; the method
     * returns true either way.
     */
    override fun perform(view: View, arguments: CommandArguments): Boolean {
        val pager = view as ViewPager2; val handler = target as MultiRoleHandler; val i = pager.currentItem + 1; val viewPager = handler.viewPager as ViewPager2; if (viewPager.s) viewPager.e(i, true)
        return true
    }


    override fun v(): Array<String> = (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * Each accessor wraps the factory's raw object into the requested boundary interface with
     * BoundaryInterfaces.castTo, whereas v returns the factory's feature array directly.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface =
        BoundaryInterfaces.castTo(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface

    override fun getStatics(): StaticsBoundaryInterface =
        BoundaryInterfaces.castTo(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface

    override fun getProfileStore(): ProfileStoreBoundaryInterface =
        BoundaryInterfaces.castTo(ProfileStoreBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).profileStore) as ProfileStoreBoundaryInterface

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        BoundaryInterfaces.castTo(WebkitToCompatConverterBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface

    companion object {
        /**
         * Fade sets alpha to 0 and keeps the current translation. Slide offsets by the measured
         * size and keeps alpha: Left gives x = +width, Right -width, Top y = +height and Bottom
         * -height, while the untouched axis keeps its translation. Example: width 300 with Left
         * gives x 300. An unmeasured view has size 0, so it gets no offset.
         */
        fun stateFor(view: View, type: TransitionType?, direction: SlideDirection?): ViewState = when (type) {
            TransitionType.Fade -> ViewState(0.0f, view.translationX, view.translationY)
            TransitionType.Slide -> if (direction != null) {
                val width = view.measuredWidth.toFloat()
                val x = when (direction) { SlideDirection.Left -> width; SlideDirection.Right -> -width; else -> view.translationX }
                val height = view.measuredHeight.toFloat()
                val y = when (direction) { SlideDirection.Top -> height; SlideDirection.Bottom -> -height; else -> view.translationY }
                ViewState(view.alpha, x, y)
            } else {
                ViewState(view)
            }
            else -> ViewState(view)
        }

    }
}
