/*
 * One set of untyped fields is filled by three constructors with unrelated roles: an MRAID bridge
 * for a web view, a download cache keyed by URL and path, and a view visibility tracker. Each
 * method casts the fields to what one constructor stored, so initMraidBridge needs the first
 * constructor, download and fetchContent the second, and startTracking and stopTracking the third;
 * on any other instance the casts throw ClassCastException. The tracker passes itself to
 * PreDrawListener with kind 0, which reads viewRef, attached, state and scope back from this
 * object.
 */
package app.lazy

import android.content.Context
import android.view.View
import com.appodeal.ads.f1_2
import com.appodeal.ads.g1_2
import com.appodeal.ads.r3_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import app.callback.i_2
import app.callback.n_2
import download.g_2
import download.l_2
import nu.k_2
import nu.p_2
import nu.s_2
import org.json.JSONObject
import ov.b0_2
import rv.f0_2
import rv.m_2
import rv.q1_2

class OrientationController {
    val logger: Any
    val dispatchers: Any
    /**
     * In the tracker role this is a per-session flag that PreDrawListener sets on the first
     * pre-draw and stopTracking clears.
     */
    var state: Any
    val viewState: Any
    /**
     * In the tracker role this holds a WeakReference, so the tracked View can still be garbage
     * collected.
     */
    var viewRef: Any? = null
    val host: Any
    val scope: Any
    val lock: Any
    val attached: Any
    val mraidAdapter: Any
    /**
     * scope is assigned before mraidAdapter because the adapter is constructed with it.
     */
    constructor(
        context: Context,
        webView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2,
        clickthroughEventHandler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.b_2,
    ) {
        this.host = context
        this.logger = webView
        this.lock = clickthroughEventHandler
        this.scope = b0_2.a(tv.m_2.a)
        this.dispatchers = a0.a_2(
            webView
        )
        this.attached =
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a_2(context, this)
        this.state = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0_2.Default
        this.mraidAdapter = a0_2(webView, context, this.scope as tv.d_2)
        this.viewState = m_2.c(v_2(true, x_2.None))
        this.viewRef = this.viewState
    }
    /**
     * mraidAdapter must be assigned before viewRef, because its value is cast to the
     * CoroutineScope handed to b0_2.f.
     */
    constructor(context: Context, tempDir: File, dispatchers: i_2, logger: ft.d_2) {
        this.host = tempDir
        this.logger = ns.d_2.i
        this.dispatchers = dispatchers
        this.attached = logger
        this.state = context.applicationContext
        this.mraidAdapter = k_2.b(
            l_2(this, 1)
        )
        this.viewState = k_2.b(
            l_2(this, 0)
        )
        this.lock = Any()
        // This map caches download entries by URL and path, and download only touches it while
        // holding lock.
        this.scope = LinkedHashMap<Any, Any>()
        this.viewRef =
            b0_2.f(
                (this.mraidAdapter as s_2).value as CoroutineScope,
                dispatchers.a(), null, androidx.room.e_2(this, null, 20), 2
            )
    }
    /**
     * The three AtomicBooleans start false: attached marks that tracking has started, while state
     * and mraidAdapter are per-session flags that stopTracking resets.
     */
    constructor(visibilityParams: LazyHolder, visibilityTrackerListener: ro.d_2) {
        this.host = visibilityTrackerListener
        this.logger = ps.d_2("VisibilityTracker")
        this.lock = Any()
        this.dispatchers = PreDrawListener(this, 0)
        this.attached = AtomicBoolean(false)
        this.state = AtomicBoolean(false)
        this.mraidAdapter = AtomicBoolean(false)
        val job = b0_2.d()
        this.scope = b0_2.a(
            kotlin.coroutines.e_2.d(job, tv.m_2.a.g)
        )

        val list = ArrayList<Any>()
        val f = 1f
        list.add(zs.d_2(true, f, f, f))
        val d = 50f
        list.add(zs.m_2(zs.k_2.PARENT_VIEW, d))
        this.viewState = list
    }
    /**
     * state is reset to Default first, so setState sends Default's b. The bridge then gets
     * supports, state and placement type as script strings, and the adapter's g and j are each
     * bound with a handler to scope.
     */
    fun initMraidBridge() {
        this.state = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0_2.Default
        val mraid = this.dispatchers as a0.a_2
        mraid.C("mraidbridge.setSupports(false,false,false,false,true)")
        val state = this.state as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0_2
        // JSONObject.quote wraps the value in double quotes and escapes it, so it forms a valid
        // string literal inside the script call.
        mraid.C(
            "mraidbridge.setState(${
                JSONObject.quote(
                    state.b
                )
            })"
        )
        mraid.C(
            "mraidbridge.setPlacementType(${
                JSONObject.quote(
                    "interstitial"
                )
            })"
        )
        val adapter = this.mraidAdapter as a0_2
        mraid.v(
            ((adapter.j as q1_2).value as c0_2).a
        )
        m_2.x(
            f0_2(adapter.g as q1_2, r3_2(this, null, 5), 1),
            this.scope as tv.d_2
        )
        m_2.x(
            f0_2(adapter.j as q1_2, g1_2(this, null, 22), 1),
            this.scope as tv.d_2
        )
    }
    /**
     * Holding the lock means only one job is created per key. For example, two calls with "u" and
     * /t/a return the same ns.c_2, and the second call only logs. A call with /t/b adds a separate
     * entry.
     */
    fun download(url: String, outputFile: File, i: hv.d_2): ns.c_2
            = synchronized(this.lock) {

        val path = outputFile.path
        val cacheKey = ns.e_2(url, path)
        val cached = (this.scope as LinkedHashMap<Any, Any>)[cacheKey] as ns.c_2?
        if (cached == null) {
            val createDownloadJob = b0_2.f(
                (this.mraidAdapter as s_2).value as CoroutineScope,
                null, null,
                f1_2(this, url, outputFile, i, cacheKey, null, 10), 3
            )
            val downloadResult = ns.c_2(url, createDownloadJob)
            (this.scope as LinkedHashMap<Any, Any>)[cacheKey] = downloadResult
            downloadResult
        } else {
            (this.attached as ft.d_2).a("DownloadManager", g_2(url, 2))
            cached
        }

    }
    /**
     * A block built from this, url and dom is passed with the dispatcher from dispatchers.a() to
     * b0_2.J. The result is cast to p_2, and its b is returned, which may be null.
     */
    suspend fun fetchContent(url: String, dom: hv.d_2): Any? {
        val dispatcher = (this.dispatchers as i_2).a()
        return (b0_2.J(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2(
                this, url, dom, null, 11
            ),
            dispatcher
        ) as p_2).b
    }
    /**
     * The compareAndSet lets only the first call after construction or after stopTracking go on,
     * so repeated calls register nothing twice.
     */
    fun startTracking(view: View) {
        if (!(this.attached as AtomicBoolean).compareAndSet(false, true)) {
            return
        }
        synchronized(
            lock = this.lock,
            
        ) {
            (this.logger as ps.d_2).a(
                null,
                ViewLogMessage(view, 0)
            )
            this.viewRef = WeakReference(view)
            n_2.b(view, this.dispatchers as PreDrawListener)
        }
    }
    /**
     * Clearing attached lets a later startTracking run again. n_2.k is skipped if the view was
     * already collected.
     */
    fun stopTracking() {
        synchronized(
            lock = this.lock,
            
        ) {
            val attached = this.attached
            (attached as AtomicBoolean).set(false)
            (this.viewRef as WeakReference<View?>?)?.get()?.also { v ->
                (logger as ps.d_2).a(
                    null,
                    ViewLogMessage(v, 1)
                )
                n_2.k(
                    v,
                    this.dispatchers as PreDrawListener
                )
            }
            b0_2.j((this.scope as tv.d_2).b)
            (this.state as AtomicBoolean).set(false)
            (this.mraidAdapter as AtomicBoolean).set(false)
        }
    }
}
