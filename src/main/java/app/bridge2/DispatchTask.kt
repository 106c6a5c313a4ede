/*
 * Bundles many small deferred actions into one Runnable. Each instance holds an integer tag and a
 * target object. run() switches on the tag, casts the target to the type that branch expects, and
 * calls the matching operation on it. The two typed constructors fix the tag at 18 or 22 and keep
 * one argument as the target, while the general constructor accepts any pairing. Any tag outside 0
 * through 28 falls to the last branch, so a mismatched tag and target shows up as a
 * ClassCastException only when run() executes, not when the task is built.
 */
package app.bridge2

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.ProcessLifecycleOwner
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter
import com.ogury.ad.internal.a2_2
import com.ogury.ad.internal.a8_2
import com.vungle.ads.BannerAd
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vallania.sdk.video.guava.e1_2
import com.vallania.sdk.video.guava.o7_2
import com.vallania.sdk.video.guava.q6_2
import com.vallania.sdk.video.guava.s7
import com.vallania.sdk.video.guava.u7_2
import events.LogEvent
import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.impl.y0_2
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.e0_2
import io.sentry.android.core.f0_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.l5_2
import io.sentry.r4
import io.sentry.r5_2
import io.sentry.z3
import io.sentry.z_2
import net.jalvovia.Logger2
import metrics.EventCallback
import player.VastViewHolder
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.util.LinkedList
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * Both fields are read-only, so running the same instance again repeats the same branch on the
 * same target.
 */
class DispatchTask : Runnable {
    // Selects which operation run() performs on the target
    val tag:    Int
    /**
     * Typed as Any? so one class can carry every branch's receiver; each branch casts it to its
     * own expected type.
     */
    val target: Any?

    constructor(tracker: io.sentry.android.core.a_2, event: LogEvent) {
        // Tag 18 makes run() stamp the tracker's field i with the current uptime and set its flag
        // j to false; only the tracker is kept as the target.
        this.tag    = 18
        this.target = tracker
    }

    constructor(writer: f0_2, activityFramesTracker: e0_2?) {
        // Tag 22 keeps only the frames tracker, which may be null; branch 22 checks for null
        // before removing it as an observer.
        this.tag    = 22
        this.target = activityFramesTracker
    }

    /**
     * The caller must pair the tag with a target of the type that branch casts to; nothing here
     * checks the pairing.
     */
    constructor(target: Any?, tag: Int) {
        this.tag    = tag
        this.target = target
    }

    override fun run() {
        // Branches run synchronously on whatever thread executes this Runnable. Exceptions reach
        // that thread except where a branch catches them: 13, 14 and 15 catch everything, 17
        // catches only RejectedExecutionException, 26 catches everything, and 28 catches only
        // IOException.
        when (this.tag) {
            0 -> {
                val executor = this.target as PendingTaskCounter
                val lock = executor.lock
                // The counter's lock guards both the done flag and the count, so the decrement and
                // the check happen as one step for every holder of that lock.
                synchronized(lock) {
                    // A counter already marked done is left untouched, so later runs neither
                    // change its count nor complete or fail it again.
                    if (!executor.isDone) {
                        var c = executor.pendingCount
                        executor.pendingCount = --c
                        val numTasks = c
                        // With pendingCount 1 the decrement gives 0 and the counter completes.
                        // With 0 it gives -1 and fails with IllegalStateException. With 3 it gives
                        // 2 and nothing more happens.
                        if (c <= 0L) {
                            if (numTasks < 0L) {
                                executor.fail(IllegalStateException())
                            } else {
                                executor.complete()
                            }
                        }
                    }
                }
            }

            1 -> {
                val rewardedAd = this.target as RewardedAd
                VungleRewardedVideoAdapter.a(rewardedAd)
            }

            2 -> {
                val action = this.target as a2_2
                a2_2.a(action)
            }

            3 -> {
                val action = this.target as a8_2
                a8_2.a(action)
            }

            4 -> {
                val task = this.target as e1_2
                task.b()
            }

            5 -> {
                val task = this.target as q6_2
                task.e()
            }

            6 -> {
                val task = this.target as s7
                task.b()
            }

            7 -> {
                val task = this.target as o7_2
                u7_2.a(task)
            }

            8 -> {
                // t() is called only when a view is attached, and the reference is cleared either
                // way, so the holder stops pointing at the view.
                val holder = this.target as VastViewHolder
                val vastView = holder.vastView
                if (vastView != null) {
                    vastView.t()
                }
                holder.vastView = null
            }

            9 -> {
                val logEvent = this.target as io.appmetrica.analytics.impl.e_2
                logEvent.a()
            }

            10 -> {
                val task = this.target as e2_2
                e2_2.a(task)
            }

            11 -> {
                val op = this.target as u1_2
                op.e()
            }

            12 -> {
                val task = this.target as y0_2
                task.o()
            }

            13 -> {
                val task = this.target as io.bidmachine.ads.networks.gam.m_2
                // Failures are logged as warnings and swallowed, so an error here does not reach
                // the executing thread.
                try {
                    task.b()
                } catch (t: Throwable) {
                    Logger2.logWarningException(t)
                }
            }

            14 -> {
                val task = this.target as io.bidmachine.ads.networks.gam_dynamic.o_2
                try {
                    task.b()
                } catch (t: Throwable) {
                    Logger2.logWarningException(t)
                }
            }

            15 -> {
                val task = this.target as io.bidmachine.ads.networks.gam.b_2
                try {
                    // Clears b first, then detaches the listener before finishing the banner, and
                    // finally drops the reference; when c is already null, only b is cleared.
                    task.b = null
                    val adView: BaseAd? = task.c as BannerAd?
                    if (adView != null) {
                        adView.setAdListener(null)
                        (task.c as BannerAd).finishAd()
                        task.c = null
                    }
                } catch (t: Throwable) {
                    Logger2.logWarningException(t)
                }
            }

            16 -> {
                val dir = this.target as File
                // listFiles returns null when the path is not a directory or cannot be read, and
                // in that case nothing is processed.
                val files = dir.listFiles()
                if (files != null) {
                    var i = 0
                    val length = files.size
                    while (i < length) {
                        val file = files[i]
                        // A file is passed on when its lastModified is more than five minutes
                        // before r4.f. With r4.f at 1,000,000 ms the cutoff is 700,000, so a file
                        // stamped 600,000 is passed to c_2.a and one stamped 750,000 is kept.
                        if (file.lastModified() < r4.f - TimeUnit.MINUTES.toMillis(5L)) {
                            io.sentry.util.c_2.a(file)
                        }
                        i++
                    }
                }
            }

            17 -> {
                val transport = this.target as l5_2
                val executor = transport.b
                try {
                    for (i in 0 until 40) {
                        // Schedules transport.d forty times, each 365 days ahead, and cancels each
                        // at once with interruption allowed; purge then removes the cancelled
                        // entries from the executor's queue.
                        executor.schedule(transport.d, 365L, TimeUnit.DAYS).cancel(true)
                    }
                    executor.purge()
                } catch (ignored: RejectedExecutionException) {}
            }

            18 -> {
                val tracker = this.target as io.sentry.android.core.a_2
                // uptimeMillis does not count deep sleep and is unaffected by wall-clock changes.
                tracker.i = SystemClock.uptimeMillis()
                tracker.j.set(false)
            }

            19 -> {
                // Resolves the lazily held aggregator through a() and calls g() on its inner field
                // a.
                val callback = this.target as EventCallback
                ((callback.aggregatorLazy as io.sentry.util.i_2<*>).a() as FrameMetricsAggregator).a.g()
            }

            20 -> {
                val call = this.target as io.sentry.android.core.g_2
                call.i(true)
            }

            21 -> {
                val call = this.target as io.sentry.android.core.s_2
                call.a(null, true)
            }

            22 -> {
                val activityFramesTracker = this.target as e0_2?
                if (activityFramesTracker != null) {
                    ProcessLifecycleOwner.j.g.removeObserver(activityFramesTracker)
                }
            }

            23 -> {
                val integration = this.target as SystemEventsBreadcrumbsIntegration
                integration.s()
            }

            24 -> {
                val reflectionUtils = this.target as io.sentry.android.core.internal.modules.a_2
                reflectionUtils.a()
            }

            25 -> {
                val integration = this.target as ReplayIntegration
                // Each path that does not throw ends in one integration.k call. It receives the
                // stored replay id on success. It receives an empty string when there is no
                // persisting observer, no stored id, an id equal to v_2.c, or no segment that can
                // be rebuilt.
                val scopeObserver = integration.e.findPersistingScopeObserver()
                if (scopeObserver != null) {
                    // Reads the id persisted under replay.json; a null result goes to the
                    // empty-string branch further down.
                    val replayId = scopeObserver.b(integration.e, "replay.json", String::class.java) as String?
                    if (replayId != null) {
                        val replayIdUUID = io.sentry.protocol.v_2(replayId)
                        if (replayIdUUID == io.sentry.protocol.v_2.c) {
                            integration.k("")
                        } else {
                            val options = integration.e
                            val dir = if (options.cacheDirPath.isNullOrEmpty()) {
                                options.logger.g(r5_2.WARNING, "SentryOptions.cacheDirPath is not set, session replay is no-op")
                                null
                            } else {
                                // mkdirs creates the replay_<id> directory under the cache path if
                                // it is missing; the later File(dir, ...) lookups resolve inside
                                // it.
                                File(options.cacheDirPath, "replay_$replayIdUUID").also { it.mkdirs() }
                            }
                            val ongoingRecording = File(dir, ".ongoing_segment")
                            val segment = if (ongoingRecording.exists()) {
                                val props = mutableMapOf<String, String>()
                                // Each line is split at its first '=' only, so a value containing
                                // '=' stays whole. A line with no '=' yields one element, and the
                                // destructuring then throws IndexOutOfBoundsException. When a key
                                // repeats, the later line overwrites the earlier one.
                                for (line in ongoingRecording.readLines()) {
                                    val (key, value) = line.split("=", limit = 2)
                                    props[key] = value
                                }

                                // toIntOrNull turns missing or non-numeric values into null
                                // instead of throwing; the timestamp and replay-type parsers are
                                // wrapped in try so they do the same.
                                val height = props["config.height"]?.toIntOrNull()
                                val width = props["config.width"]?.toIntOrNull()
                                val frameRate = props["config.frame-rate"]?.toIntOrNull()
                                val bitRate = props["config.bit-rate"]?.toIntOrNull()
                                val segmentId = props["segment.id"]?.toIntOrNull()
                                val timestamp = try {
                                    io.sentry.p_2.c(props["segment.timestamp"] ?: "")
                                } catch (e: Throwable) {
                                    null
                                }
                                val replayType = try {
                                    io.sentry.q6_2.valueOf(props["replay.type"] ?: "")
                                } catch (e: Throwable) {
                                    null
                                }
                                // If any field is missing, or the segment id is -1, the whole
                                // replay directory goes to c_2.a and no segment is produced.
                                if (height == null || width == null || frameRate == null || bitRate == null ||
                                    segmentId == null || segmentId == -1 || timestamp == null || replayType == null
                                ) {
                                    options.logger.g(r5_2.DEBUG, "Incorrect segment values found for replay: %s, deleting the replay", replayIdUUID)
                                    io.sentry.util.c_2.a(dir)
                                    null
                                } else {
                                    val recorderConfig = io.sentry.android.replay.v_2(
                                        width,
                                        height,
                                        1.0f,
                                        1.0f,
                                        frameRate,
                                        bitRate
                                    )
                                    val cache = io.sentry.android.replay.j(options, replayIdUUID)
                                    // The array that listFiles returns is not kept; frames are
                                    // read afterwards from cache.j, and an empty list becomes
                                    // null.
                                    cache.m()?.listFiles(z_2(cache, 1))
                                    val frames = cache.j.ifEmpty { null }
                                    if (frames == null) {
                                        options.logger.g(r5_2.DEBUG, "No frames found for replay: %s, deleting the replay", replayIdUUID)
                                        io.sentry.util.c_2.a(dir)
                                        null
                                    } else {
                                        if (frames.size > 1) {
                                            // Sorting by b makes first() and last() the earliest
                                            // and latest frames.
                                            frames.sortBy { it.b }
                                        }
                                        // SESSION replays resume from the stored segment id and
                                        // timestamp; any other type restarts at segment 0 with the
                                        // earliest frame's time as its start.
                                        val start = if (replayType == io.sentry.q6_2.SESSION) {
                                            segmentId
                                        } else {
                                            0
                                        }
                                        val segmentTimestamp = if (replayType == io.sentry.q6_2.SESSION) {
                                            timestamp
                                        } else {
                                            io.sentry.p_2.b(frames.first().b)
                                        }
                                        // Spans from the segment start to the last frame, plus one
                                        // frame interval. With the last frame at 10,500 ms, a
                                        // start of 10,000 ms and frameRate 4, this gives 500 + 250
                                        // = 750 ms. The interval uses integer division, so
                                        // frameRate 3 adds 333.
                                        val replayDurationMs = frames.last().b - segmentTimestamp.time + 1000.div(frameRate)
                                        // When replay.recording is present, it is deserialized as
                                        // z3 and its c list is copied; an absent key or any null
                                        // along the chain gives an empty list.
                                        val recordingPayload = props["replay.recording"]?.let {
                                            options.serializer
                                                .c(it.reader(), z3::class.java)
                                                ?.c?.toMutableList()
                                        } ?: mutableListOf()
                                        val relaySessionStartScreen = props["replay.screen-at-start"]
                                        io.sentry.android.replay.f_2(
                                            recorderConfig,
                                            cache,
                                            segmentTimestamp,
                                            start,
                                            replayDurationMs,
                                            replayType,
                                            relaySessionStartScreen,
                                            recordingPayload.sortedBy { it.b }
                                        )
                                    }
                                }
                            } else {
                                options.logger.g(r5_2.DEBUG, "No ongoing segment found for replay: %s", replayIdUUID)
                                io.sentry.util.c_2.a(dir)
                                null
                            }

                            // A null segment clears the stored id with an empty string, and no
                            // recording is built.
                            if (segment == null) {
                                integration.k("")
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                val breadcrumbs = scopeObserver.b(integration.e, "breadcrumbs.json", List::class.java) as? List<Nothing>

                                // Builds the recording from the rebuilt segment fields and the
                                // integration's f and e; the segment's h list is copied into a new
                                // LinkedList.
                                val recording = io.sentry.android.replay.capture.g_2.a(
                                    integration.f,
                                    integration.e,
                                    segment.e,
                                    segment.c,
                                    replayIdUUID,
                                    segment.d,
                                    segment.a.b,
                                    segment.a.a,
                                    segment.f,
                                    segment.b,
                                    segment.a.e,
                                    segment.a.f,
                                    segment.g,
                                    breadcrumbs,
                                    LinkedList(segment.h)
                                )

                                // Only an h_2 result is sent: its b goes into the hint's g, and
                                // its a is passed with the hint to scopes.z. When f is null
                                // nothing is sent, but k still receives the replay id.
                                if (recording is io.sentry.android.replay.capture.h_2) {
                                    val hint = io.sentry.util.d_2.a(io.sentry.android.replay.m_2())
                                    val scopes = integration.f
                                    if (scopes != null) {
                                        hint.g = recording.b
                                        scopes.z(recording.a, hint)
                                    }
                                }

                                integration.k(replayId)
                            }
                        }
                    } else {
                        integration.k("")
                    }
                } else {
                    integration.k("")
                }
            }

            26 -> {
                val context = this.target as io.sentry.android.replay.s_2
                // Nothing is swapped once flag b is set.
                if (!context.b.get()) {
                    val swap = androidx.fragment.app.q_2(context, 6)
                    try {
                        // The window manager instance and its views Field both come from lazies on
                        // y_2; if either is null, the list is left as it is.
                        val windowManager = (io.sentry.android.replay.y_2.b as Lazy<*>).value
                        if (windowManager != null) {
                            val viewsField = (io.sentry.android.replay.y_2.c as Lazy<*>).value as Field?
                            if (viewsField != null) {
                                @Suppress("UNCHECKED_CAST")
                                val views = viewsField.get(windowManager) as ArrayList<View>
                                // The field's list is replaced with the result of invoking swap on
                                // the current list. Any throwable, including reflective access
                                // errors, is only logged under the WindowManagerSpy tag.
                                viewsField.set(windowManager, swap.invoke(views))
                            }
                        }
                    } catch (e: Throwable) {
                        Log.w("WindowManagerSpy", e)
                    }
                }
            }

            27 -> {
                val capture = this.target as io.sentry.android.replay.screenshot.f_2
                // isRecycled is checked both before and inside the lock. The bitmap is therefore
                // recycled at most once among callers that lock on it, and an already recycled
                // bitmap skips the lock entirely.
                if (!capture.g.isRecycled) {
                    synchronized(capture.g) {
                        if (!capture.g.isRecycled) {
                            capture.g.recycle()
                        }
                    }
                }
                // Reading the value of lazy f initializes it if it was never used, and this second
                // bitmap is recycled without taking a lock.
                if (!((capture.f as Lazy<*>).value as Bitmap).isRecycled) {
                    ((capture.f as Lazy<*>).value as Bitmap).recycle()
                }
            }

            28 -> {
                val breadcrumb = this.target as io.sentry.cache.f_2
                try {
                    (breadcrumb.b.a() as io.sentry.cache.tape.e_2<*>).clear()
                } catch (e: IOException) {
                    // Only IOException is caught and logged at ERROR; any other exception from the
                    // clear propagates to the executing thread.
                    breadcrumb.a.logger.b(r5_2.ERROR, "Failed to clear breadcrumbs from file queue", e)
                }
            }

            else -> {
                // Every tag outside 0 to 28 lands here, so the target must be a b_2. Its field d
                // gets i called with the configured shutdownTimeoutMillis.
                val processor = this.target as io.sentry.logger.b_2
                processor.d.i(processor.a.shutdownTimeoutMillis)
            }
        }
    }
}
