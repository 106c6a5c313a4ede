/*
 * Defers many unrelated small jobs behind a single Runnable type, so each can be posted to an
 * executor, handler or thread as one object. The integer kind picks the job, and target and arg
 * carry its two inputs, which run casts to the types that job expects. Kinds 17 and 19 go through
 * onRun and logError, which wrap their work so failures are only logged. Kind 18 itself builds and
 * submits a kind-17 instance. The remaining kinds mostly forward the two values to one call, or do
 * player, ad-waterfall, envelope-upload, storage or breadcrumb work inline.
 */
package app.tasks2

import app.adview2.CompositeAdapter
import android.content.Context
import android.media.AudioTrack
import android.os.StatFs
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Choreographer
import android.view.View
import android.widget.EditText
import androidx.room.r1_2
import async.Launcher
import com.google.android.gms.appset.AppSet
import com.moloco.sdk.internal.publisher.f0_2
import com.vallania.sdk.video.exo.m0_2
import com.vallania.sdk.video.guava.bj_2
import com.vallania.sdk.video.guava.c7_2
import com.vallania.sdk.video.guava.dj_2
import com.vallania.sdk.video.guava.h2_2
import com.vallania.sdk.video.guava.k5_2
import com.vallania.sdk.video.guava.ns_2
import com.vallania.sdk.video.guava.ps_2
import com.vallania.sdk.video.guava.rk_2
import com.vallania.sdk.video.guava.s7
import com.vallania.sdk.video.guava.yl_2
import compat.Compat
import crash.CrashGuard
import errors.LoadErrors
import executors.PooledTaskExecutor
import gamload.LoadCallback
import io.WebSocketCapability
import io.appmetrica.analytics.impl.Eb
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.cd_2
import io.appmetrica.analytics.impl.gg
import io.appmetrica.analytics.impl.hg_2
import io.appmetrica.analytics.impl.rg_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.Debugger
import io.bidmachine.InstallInfoProvider
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.TrackEventType
import io.bidmachine.a0_2
import io.bidmachine.a1_2
import io.bidmachine.ads.networks.gam_dynamic.b0_2
import io.bidmachine.ads.networks.gam_dynamic.c0_2
import io.bidmachine.ads.networks.gam_dynamic.c_2
import io.bidmachine.ads.networks.gam_dynamic.d0_2
import io.bidmachine.o1_2
import io.bidmachine.protobuf.Waterfall
import io.bidmachine.v0_2
import io.sentry.ILogger
import io.sentry.SpotlightIntegration
import io.sentry.a5_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.h1_2
import io.sentry.j4_2
import io.sentry.l1_2
import io.sentry.ndk.NativeScope
import io.sentry.r5_2
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.GZIPOutputStream
import listeners.SuccessListener
import player.CapabilityEvent
import player.Counters
import scopes.AppScopes
import startup.StartupBlock
import net.jalvovia.Logger2
import utils.ThreadRunner
import views.ViewObserver

/**
 * Holds no state beyond the three constructor values, so one instance repeats the same job each
 * time it runs. A target or arg of the wrong type for the kind fails with ClassCastException only
 * when run executes. Any kind outside 0 to 28 falls to the last branch.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) :
    Runnable {

    /**
     * Fixes kind to 24, with the two l1_2 values as target and arg, so run hands them to
     * ActivityLifecycleIntegration.p in that order.
     */
    constructor(
        activityLifecycleIntegration: ActivityLifecycleIntegration,
        first: l1_2,
        second: l1_2,
    ) : this(24, first, second)

    /**
     * Each branch reads target and arg for its own kind. Apart from the try blocks shown,
     * exceptions thrown by a branch propagate to whoever runs this Runnable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val quad = target as QuadToRelative
                val capability = arg as WebSocketCapability
                val handle = quad.playerHandle
                val apiLevel = Compat.apiLevel
                val core = handle.core
                // The core's capability is set before event 25 is sent, so the core already holds
                // the new value when listeners are notified.
                core.capability = capability
                core.listeners.sendEvent(25, CapabilityEvent(capability))
            }

            1 -> {
                val quad = target as QuadToRelative
                val counters = arg as Counters
                // take the counters' monitor so their latest values are visible here
                synchronized(counters) {}
                val handle = quad.playerHandle
                val apiLevel = Compat.apiLevel
                val collector = handle.core.analytics
                // The event time comes from the tracker's current reading, and that same time is
                // passed both to dispatch and to the event object built for id 1020.
                val eventTime = collector.eventTimeFor(collector.tracker.reading)
                collector.dispatch(
                    eventTime,
                    1020,
                    org.bidon.dtexchange.impl.i_2(eventTime, counters, 13),
                )
            }

            2 -> {
                val executor = target as r1_2
                val task = arg as Runnable
                // The finally block calls executor.d() even when the task throws. The task's
                // exception still propagates after that call.
                try {
                    task.run()
                } finally {
                    executor.d()
                }
            }

            3 -> {
                val v = target as View
                val dHost = arg as ViewObserver
                // Once CrashGuard has recorded a crash for ViewObserver, this returns at once. A
                // later throw from process is recorded rather than rethrown, and only EditText
                // views are handed to process.
                if (CrashGuard.isCrashed(ViewObserver::class.java)) return
                try {
                    if (v is EditText) dHost.process(v)
                } catch (t: Throwable) {
                    CrashGuard.recordCrash(ViewObserver::class.java, t)
                }
            }

            4 -> {
                c7_2.a(target as AudioTrack, arg as k5_2)
            }

            5 -> {
                (target as dj_2).a(arg as bj_2)
            }

            6 -> {
                (target as h2_2).b(arg as String)
            }

            7 -> {
                (target as ns_2).b(arg as String)
            }

            8 -> {
                (target as ns_2).a(arg as ps_2)
            }

            9 -> {
                (target as ns_2).a(arg as Exception)
            }

            10 -> {
                (target as rk_2).b(arg as yl_2)
            }

            11 -> {
                (target as s7).b(arg as m0_2)
            }

            12 -> {
                Eb.a(target as Eb, arg as V)
            }

            13 -> {
                L0.a(target as L0, arg as PluginErrorDetails)
            }

            14 -> {
                cd_2.a(target as cd_2, arg as List<*>)
            }

            15 -> {
                gg.a(target as hg_2, arg as rg_2)
            }

            16 -> {
                hg_2.b(target as rg_2, arg as Throwable)
            }

            17, 19 -> {
                // Failures from onRun go to logError, and a failure inside logging is dropped, so
                // this branch never throws past run.
                try {
                    onRun()
                } catch (t: Throwable) {
                    try {
                        logError(t)
                    } catch (t2: Throwable) {
                    }
                }
            }

            18 -> {
                val host = target as v0_2
                val ctx = arg as Context
                // The steps run in order inside one try. The first throwable logs a warning and
                // skips every later step, including network initialization and the launch.
                try {
                    Debugger.setup(ctx)
                    val monitor = host.k
                    val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                    // The listener is registered before the loop below, so changes made after the
                    // initial read still reach the monitor.
                    prefs.registerOnSharedPreferenceChangeListener(monitor.a)
                    // Seven entries are read, so keys must hold at least seven elements or
                    // indexing throws.
                    val keys = o1_2.i
                    // apply the current value of every tracked preference key
                    for (i in 0 until 7) {
                        monitor.a(prefs, keys[i])
                    }
                    val state = host.n
                    // compareAndSet lets only the first caller that finds the flag false submit
                    // the kind-17 task. Later runs with the same state skip it, even if submission
                    // then fails.
                    if (state.a.compareAndSet(false, true)) {
                        val provider = a1_2.r()
                        val task = TaskRunnable(17, state, ctx)
                        // The provider is assumed to be a PooledTaskExecutor. A rejected execute
                        // is swallowed, so init goes on without the app set lookup.
                        val pooled = provider as PooledTaskExecutor
                        try {
                            pooled.executor.execute(task)
                        } catch (t: Throwable) {
                        }
                    }
                    val holder = host.A
                    val adapter = holder.adapter as CompositeAdapter
                    holder.enqueue(io.bidmachine.r1_2(adapter, 0))
                    // Zero means unset. The value from f0_2.n0 is stored only once and then kept.
                    if (host.z == 0L) {
                        host.z = f0_2.n0(ctx)
                    }
                    host.q.initialize(ctx)
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(ctx, null)
                    host.c()
                    host.A.start()
                    val scope = AppScopes.shared
                    Logger2.log("BidMachine", "Init Kt")
                    Launcher.launch(AppScopes.shared, null, null, StartupBlock(2, null, 1), 3)
                } catch (t: Throwable) {
                    Logger2.logWarningException(t)
                }
            }

            20 -> {
                SessionManager.a(target as SessionManager, arg as Context)
            }

            21 -> {
                val host = target as d0_2
                val unit = arg as Waterfall.Configuration.AdUnit
                val waterfallId = host.k
                val tag = host.b
                val registry = host.g
                val format = host.e
                val loaded = registry.a(format)
                // A unit is skipped only when a loaded ad exists for the format, its price is at
                // least the unit's price, and registry.c reaches host.n. For example, unit price
                // 1.5, loaded price 2.0, count 3 and n 2 skip it, while a unit priced 2.5 would be
                // loaded.
                if (loaded != null && unit.price <= loaded.d.price && registry.c(format) >= host.n) {
                    Logger2.logLazy(tag, b0_2(host, 2))
                    host.a(unit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    // Every unit still waiting in the queue is marked skipped too, before host.c()
                    // is called.
                    for (pending in host.l as ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>) {
                        host.a(pending, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    }
                    host.c()
                } else {
                    try {
                        val adObject = host.f.a(host.d, host.j_2, host.e, unit, LoadCallback(host))
                        // A null ad object is reported as skipped with an error, and host.b(null)
                        // is called, the same as the exception path below.
                        if (adObject == null) {
                            Logger2.logLazy(tag, b0_2(host, 3))
                            host.a(
                                unit,
                                Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                                null,
                                LoadErrors.of("Can't create InternalAd"),
                            )
                            host.b(null)
                        } else {
                            val extras = adObject.g
                            // Both ids are attached only when the waterfall id is neither null nor
                            // empty.
                            if (!TextUtils.isEmpty(waterfallId)) {
                                extras.put("gam_waterfall_id", waterfallId)
                                extras.put("gam_ad_unit_id", unit.adUnitId)
                            }
                            val ctx = host.c
                            val listener = c0_2(host)
                            Logger2.logLazy(adObject.a, c_2(adObject, 1))
                            val applicationContext = ctx.applicationContext
                            // The load is posted through ThreadRunner with the application
                            // context, so this call does not wait for it. The load-start event is
                            // tracked right after posting.
                            ThreadRunner.post(
                                com.vungle.ads.internal.load.a_2(adObject, applicationContext, listener, 22),
                            )
                            host.e(TrackEventType.AdUnitLoadStart, adObject.d, adObject, null)
                        }
                    } catch (t: Throwable) {
                        Logger2.logWarningException(t)
                        host.a(
                            unit,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            LoadErrors.ofException("Exception loading InternalAd object", t),
                        )
                        host.b(null)
                    }
                }
            }

            22 -> {
                val host = target as j4_2
                val q = arg as h1_2
                q.i(host.b().getShutdownTimeoutMillis())
            }

            23 -> {
                val host = target as SpotlightIntegration
                val env = arg as a5_2
                try {
                    val options = host.b
                        ?: throw IllegalArgumentException(
                            "SentryOptions are required to send envelopes.",
                        )
                    // A configured connection URL takes priority. Otherwise the flag
                    // io.sentry.util.n_2.a picks one of two fixed stream addresses.
                    val url = if (options.getSpotlightConnectionUrl() != null) {
                        host.b.getSpotlightConnectionUrl()
                    } else if (io.sentry.util.n_2.a) {
                        "http://10.0.2.2:8969/stream"
                    } else {
                        "http://localhost:8969/stream"
                    }
                    val conn = SpotlightIntegration.b(url)
                    try {
                        // The serializer writes the envelope into a GZIP stream over the
                        // connection's output. The use blocks close the GZIP stream and then the
                        // output stream, even when serialization fails.
                        conn.outputStream.use { os ->
                            GZIPOutputStream(os).use {
                                host.b.getSerializer().b(env, it)
                            }
                        }
                    } catch (t: Throwable) {
                        host.c.b(
                            r5_2.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            t,
                        )
                    } finally {
                        // responseCode is read in finally, even after a failed write. If reading
                        // it throws, the outer catch logs it as a connection error, and
                        // SpotlightIntegration.a(conn) is skipped.
                        val code = conn.responseCode
                        host.c.g(
                            r5_2.DEBUG,
                            "Envelope sent to spotlight: %d",
                            *arrayOf<Any?>(code),
                        )
                        SpotlightIntegration.a(conn)
                    }
                } catch (e: Exception) {
                    host.c.b(
                        r5_2.ERROR,
                        "An exception occurred while creating the connection to spotlight.",
                        e,
                    )
                }
            }

            24 -> {
                ActivityLifecycleIntegration.p(target as l1_2, arg as l1_2)
            }

            25 -> {
                val host = target as AnrIntegration
                val opts = arg as SentryAndroidOptions
                // The value from host.d.d() stays open while the flag is checked and host.a runs,
                // and use closes it afterwards even when host.a throws. host.a is skipped when
                // host.c is already true.
                host.d.d().use { _ ->
                    if (!host.c) {
                        host.a(opts)
                    }
                }
            }

            26 -> {
                (target as io.sentry.android.core.f0_2).b(arg as ILogger)
            }

            27 -> {
                val host = target as io.sentry.android.core.m0_2
                val device = arg as io.sentry.protocol.f_2
                val opts = host.b
                val ctx = host.a
                // The directory from getExternalFilesDir(null) fills fields r and s. If it is
                // null, both are left as they were.
                val intDir = ctx.getExternalFilesDir(null)
                if (intDir != null) {
                    val stat = StatFs(intDir.path)
                    device.r = try {
                        // Total bytes are block size times block count. For example, 4096-byte
                        // blocks times 1,000,000 blocks give 4,096,000,000. A failure logs an
                        // error and stores null.
                        stat.blockSizeLong * stat.blockCountLong
                    } catch (e: Throwable) {
                        opts.getLogger().b(
                            r5_2.ERROR,
                            "Error getting total internal storage amount.",
                            e,
                        )
                        null
                    }
                    device.s = try {
                        // Free bytes use availableBlocksLong, the blocks usable by the app, so
                        // 4096 times 250,000 gives 1,024,000,000.
                        stat.blockSizeLong * stat.availableBlocksLong
                    } catch (e: Throwable) {
                        opts.getLogger().b(
                            r5_2.ERROR,
                            "Error getting unused internal storage amount.",
                            e,
                        )
                        null
                    }
                }
                var sizeStat: StatFs? = null
                try {
                    val externalDirs = ctx.getExternalFilesDirs(null)
                    var extDir: File? = null
                    if (externalDirs != null) {
                        val intPath = intDir?.absolutePath
                        // This takes the first non-null directory whose path does not contain the
                        // first directory's path. When that path is null or empty, the first
                        // non-null entry is taken.
                        for (d in externalDirs) {
                            if (d != null && (intPath.isNullOrEmpty() || !d.absolutePath.contains(
                                    intPath,
                                ))
                            ) {
                                extDir = d
                                break
                            }
                        }
                    } else {
                        opts.getLogger().g(
                            r5_2.INFO,
                            "Not possible to read getExternalFilesDirs",
                        )
                    }
                    // A failure in looking up directories or building the StatFs leaves sizeStat
                    // null, so t and u are not set.
                    if (extDir != null) sizeStat = StatFs(extDir.path)
                } catch (t: Throwable) {
                    opts.getLogger().g(
                        r5_2.INFO,
                        "Not possible to read external files directory",
                    )
                }
                if (sizeStat != null) {
                    device.t = try {
                        sizeStat.blockSizeLong * sizeStat.blockCountLong
                    } catch (e: Throwable) {
                        opts.getLogger().b(
                            r5_2.ERROR,
                            "Error getting total external storage amount.",
                            e,
                        )
                        null
                    }
                    device.u = try {
                        sizeStat.blockSizeLong * sizeStat.availableBlocksLong
                    } catch (e: Throwable) {
                        opts.getLogger().b(
                            r5_2.ERROR,
                            "Error getting unused external storage amount.",
                            e,
                        )
                        null
                    }
                }
            }

            28 -> {
                val host = target as io.sentry.android.core.internal.util.r_2
                val logger = arg as io.sentry.android.core.l_2
                try {
                    // If getInstance throws, the error is logged and host.k is left unchanged.
                    host.k = Choreographer.getInstance()
                } catch (t: Throwable) {
                    logger.b(
                        r5_2.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        t,
                    )
                }
            }

            else -> {
                val host = target as io.sentry.android.ndk.c_2
                val breadcrumb = arg as io.sentry.g_2
                val opts = host.a
                val sentryLevel = breadcrumb.j
                // The level name is lowercased with Locale.ROOT, so WARNING becomes warning on any
                // device locale. A breadcrumb without a level passes null.
                val level = sentryLevel?.name?.lowercase(Locale.ROOT)
                val category = io.sentry.p_2.e(breadcrumb.b())
                var dataStr: String? = null
                try {
                    val data = breadcrumb.g
                    // Data is serialized only when the map is non-empty. Serialization failure is
                    // logged and dataStr stays null, so the breadcrumb is still added without
                    // data.
                    if (!data.isEmpty()) {
                        dataStr = opts.getSerializer().a(data)
                    }
                } catch (e: Throwable) {
                    opts.getLogger().f(
                        r5_2.ERROR,
                        e,
                        "Breadcrumb data is not serializable.",
                    )
                }
                NativeScope.nativeAddBreadcrumb(
                    level,
                    breadcrumb.e,
                    breadcrumb.h,
                    breadcrumb.f,
                    category,
                    dataStr,
                )
            }
        }
    }

    /**
     * Both branches log the throwable as a warning, so kinds 17 and 19 report failures the same
     * way.
     */
    fun logError(t: Throwable) {
        when (kind) {
            17 -> Logger2.logWarningException(t)
            else -> Logger2.logWarningException(t)
        }
    }

    /**
     * run reaches this only for kinds 17 and 19, so the else branch serves kind 19. Kind 17
     * expects target to be an a0_2 and arg a Context, and only registers a success listener. A
     * failed lookup gets no listener here.
     */
    fun onRun() {
        when (kind) {
            17 -> {
                val state = target as a0_2
                AppSet.getClient(arg as Context).getAppSetIdInfo()
                    .addOnSuccessListener(SuccessListener(state, 8))
            }
            else -> {
                InstallInfoProvider.a(
                    target as InstallInfoProvider,
                    arg as Context,
                )
            }
        }
    }
}
