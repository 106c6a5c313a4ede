/*
 * Bundles many single-method callbacks into one class. The constructor fixes an integer kind and
 * two captured values. Each interface method casts those values to the types its branch expects
 * and forwards them, together with the call's own arguments, to a static or instance helper.
 * Methods that serve more than one interface branch on kind, and the rest ignore it, so a kind
 * paired with values of the wrong types fails with ClassCastException. The largest branch, in
 * then, opens a realtime Remote Config connection, listens on HTTP 200, and always closes it
 * afterwards before choosing between a retry, an error report or a backoff wait.
 */
package com.google.android.exoplayer2.trackselection

import android.content.Context
import android.util.Log

import callback.TaskCallback
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.impl.f2_2
import com.chartboost.sdk.impl.m0_2
import com.chartboost.sdk.impl.x2_2
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient
import com.mbridge.msdk.config.component.load.downloader.core.g_2
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.nativeads.NativeAdLoader
import com.my.target.nativeads.NativeBannerAdLoader
import com.my.target.o7_2
import com.my.target.t_2
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne
import com.ogury.core.internal.datastore.datastore.OnDataStoreChangeListener
import com.pubmatic.sdk.common.cache.POBCacheManager
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.common.utility.POBImageDownloadManager
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import com.vallania.sdk.base.common.c0_2
import com.vallania.sdk.flow.components.helper.o_2
import com.vallania.sdk.video.exo.b2_2
import com.vallania.sdk.video.exo.i1_2
import com.vallania.sdk.video.exo.u2_2
import com.vallania.sdk.video.exo.v1_2
import com.vallania.sdk.video.guava.fh_2
import com.vallania.sdk.video.guava.n0_2
import com.vallania.sdk.video.guava.p0_2
import com.vallania.sdk.video.guava.ps_2
import com.vallania.sdk.video.guava.q6_2
import com.vallania.sdk.video.guava.r8_2
import com.vallania.sdk.video.guava.th
import com.vallania.sdk.video.guava.w8_2
import com.vallania.sdk.video.guava.we
import com.vallania.sdk.video.guava.wp_2
import com.vallania.sdk.video.guava.xb_2
import com.vallania.sdk.video.guava.xe
import com.vallania.sdk.video.guava.z5_2
import com.vallania.sdk.video.guava.z8_2

import condition.Condition

import io.bidmachine.AdRequest

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.CountDownLatch

import progress.Cursor
import progress.ProgressState

import version.Version

/**
 * Stands in for several small callbacks at once; [kind] selects the one a call is
 * routed to, [first] and [second] hold the values it captured.
 */
class a_2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : DefaultTrackSelector.TrackInfo.Factory,
    Continuation<Any, Any?>,
    com.mbridge.msdk.config.component.load.downloader.database.c_2.a_2,
    POBCacheManager.ProfileResultListener,
    POBImageDownloadManager.POBImageDownloadListener,
    o_2,
    bl_2.b_2,
    l_2.b_2,
    TaskCallback,
    OnDataStoreChangeListener,
    TabTitlesLayoutView.OnScrollChangedListener,
    Condition,
    we,
    xe,
    w8_2 {
    /**
     * Records a fetch outcome through the handler's shared-preferences client and returns the task
     * unchanged on every path. On success it writes status -1 and the fetch time. On a throttled
     * failure it calls h.f(), and on any other failure it calls h.e().
     */
    private fun saveFetchResult(task: Task<Any>): Any {
        val handler = first as ConfigFetchHandler
        val fetchTime = second as Date
        // static read kept as in the original code
        ConfigFetchHandler.j
        if (task.isSuccessful) {
            val prefs = handler.h
            // Both keys are written by one editor while prefs.b is held, so the status and the
            // time are stored together.
            synchronized(prefs.b) {
                prefs.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                return task
            }
        }
        // A failed task that carries no exception is left unrecorded.
        val exception = task.exception ?: return task
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
            handler.h.f()
            return task
        }
        handler.h.e()
        return task
    }

    /**
     * Kind 27 passes second as an IntArray, and every other kind passes it as a String.
     */
    override fun a(i: Int, group: wp_2, trackIndices: IntArray): List<*> =
        when (kind) {
            27 -> z8_2.a(first as r8_2, second as IntArray, i, group, trackIndices)
            else -> z8_2.a(first as r8_2, second as String, i, group, trackIndices)
        }

    /**
     * Advances the captured cursor once per call until the state reports finished. After that,
     * calls return true without touching the state or the cursor. For example, with a cursor of
     * length 4 that moves to position 10, hasMore is checked at offset 14, and finished becomes
     * true when it returns false there.
     */
    override fun b(): Boolean {
        val state = first as ProgressState
        val cursor = second as Cursor
        if (!state.finished) {
            // update is called before the cursor position is read and moved.
            state.update()
            val position = cursor.position

            cursor.position = Cursor.advance(state.source, position)
            state.finished = !state.hasMore(state.buffer, cursor.position + cursor.length)
        }
        return state.finished
    }

    /**
     * Kind 0 treats second as an IntArray and calls DefaultTrackSelector.b. Every other kind
     * treats it as a String and calls DefaultTrackSelector.e.
     */
    override fun create(i: Int, trackGroup: TrackGroup, trackIndices: IntArray): List<*> =
        when (kind) {
            0 -> DefaultTrackSelector.b(first as DefaultTrackSelector.Parameters, second as IntArray, i, trackGroup, trackIndices)
            else -> DefaultTrackSelector.e(first as DefaultTrackSelector.Parameters, second as String, i, trackGroup, trackIndices)
        }

    /**
     * Kind 13 builds the message from the string form of both Version values. Other kinds pass a
     * nullable String and Double to AdRequest.a.
     */
    override fun get(): Any? =
        when (kind) {
            13 -> {
                val from = first as Version
                val to = second as Version
                "Downgrade detected: $from -> $to"
            }

            else -> AdRequest.a(first as String?, second as Double?)
        }

    override fun onComplete(map: Map<String?, String?>?) {
        POBCTAOverlayHandler.d(
            first as String?,
            second as POBCTAOverlayHandler,
            map,
        )
    }

    override fun onDataStoreChanged(s: String?) {
        n9_2.a(first as n9_2, second as ne, s)
    }

    /**
     * The captured context and the success flag go to the cache manager's static helper.
     */
    override fun onProfileResult(success: Boolean) {
        POBCacheManager.b(
            first as POBCacheManager,
            second as Context,
            success,
        )
    }

    /**
     * Kind 2 forwards the task to ConfigFetchHandler.b with 0L and the captured header map. Kind 3
     * records the fetch outcome. Any other kind handles a finished realtime connection task and,
     * when no unexpected exception escapes, yields a completed Task with a null result.
     */
    override fun then(task: Task<Any>): Any? =
        when (kind) {
            2 -> {
                // static read kept as in the original code
                ConfigFetchHandler.j
                (first as ConfigFetchHandler).b(
                    task,
                    0L,
                    second as HashMap<String, String>,
                )
            }

            3 -> {
                // The task is returned whatever saveFetchResult records.
                saveFetchResult(task)
                task
            }

            else -> {
                val client = first as ConfigRealtimeHttpClient
                val httpURLConnectionTask = second as Task<HttpURLConnection>
                // The clock is read before the try block so the finally block can timestamp a
                // retry.
                val clock = client.p
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var httpResponseCode: Int? = null
                try {
                    // A failed connection task is turned into an IOException so it reaches the
                    // same catch and finally logic as a stream failure. The response code stays
                    // null, and a null code is later treated as retryable.
                    if (!httpURLConnectionTask.isSuccessful) {
                        throw IOException(httpURLConnectionTask.exception)
                    }
                    // The connection is kept on the client because the HTTP 403 path in the
                    // finally block reads its error stream again.
                    client.f = httpURLConnectionTask.result
                    inputStream = client.f!!.getInputStream()
                    errorStream = client.f!!.getErrorStream()
                    httpResponseCode = client.f!!.getResponseCode()
                    // Only a 200 starts listening. The client's c is set to 8 under the client
                    // lock, q.d receives 0, and listenForNotifications runs on the object that
                    // startAutoFetch returns.
                    if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                        synchronized(client) { client.c = 8 }
                        client.q.d(0, ConfigSharedPrefsClient.g)
                        client.g =
                            client.startAutoFetch(
                                client.f,
                            )
                        client.g!!.listenForNotifications()
                    }
                } catch (e: IOException) {
                    // When client.e is set, g() is called. Otherwise the failure is only logged,
                    // and the finally block decides whether to retry.
                    if (client.e) {
                        client.g()
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e,
                        )
                    }
                } finally {
                    // Runs after both success and failure. It closes both streams, calls h(false),
                    // and then either reports an error or calls
                    // retryHttpConnectionWhenBackoffEnds, never both.
                    client.closeRealtimeHttpConnection(inputStream, errorStream)
                    client.h(false)
                    var shouldRetry = false
                    // A retry is chosen only when client.e is false and either no code was
                    // obtained or ConfigRealtimeHttpClient.c accepts the code. The retry is
                    // stamped with the clock's current time.
                    if (!client.e && (httpResponseCode == null || ConfigRealtimeHttpClient.c(httpResponseCode))) {
                        shouldRetry = true
                    }
                    if (shouldRetry) {
                        client.i(
                            Date(
                                clock.currentTimeMillis(),
                            ),
                        )
                    }
                    // An error is reported only for a non-retryable code other than 200. For
                    // example, if c rejects 403, a 403 is reported. A 200, a retried case, or a
                    // null code with client.e set all fall through to the backoff wait.
                    if (!shouldRetry && httpResponseCode != null && httpResponseCode != HttpURLConnection.HTTP_OK) {
                        var message =
                            java.lang.String.format(
                                "Unable to connect to the server. Try again in a few minutes." +
                                    " HTTP status code: %d",
                                httpResponseCode,
                            )
                        // For 403, the generic text is replaced by what ConfigRealtimeHttpClient.e
                        // reads from the connection's error stream.
                        if (httpResponseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            message =
                                ConfigRealtimeHttpClient
                                    .e(
                                        client.f!!.getErrorStream(),
                                    )
                        }
                        // The code, the message and CONFIG_UPDATE_STREAM_ERROR are wrapped
                        // together and passed to client.f.
                        val firebaseException =
                            FirebaseRemoteConfigServerException(
                                httpResponseCode,
                                message,
                                FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR,
                            )
                        client.f(firebaseException)
                    } else {
                        client.retryHttpConnectionWhenBackoffEnds()
                    }
                }
                // Both references are cleared so a later attempt starts without the old connection
                // or the object that startAutoFetch returned.
                client.f = null
                client.g = null
                Tasks.forResult(null)
            }
        }

    /**
     * Kind 8 calls h on the captured c0_2, kind 9 calls f2_2.a, and every other kind calls m0_2.a.
     * Each branch hands second over as the argument.
     */
    override fun a() {
        when (kind) {
            8 -> {
                (first as c0_2).h(second as com.vallania.sdk.flow.context.a_2)
            }

            9 -> {
                f2_2.a(
                    first as f2_2,
                    second as ShowEvent,
                )
            }

            else -> {
                m0_2.a(
                    first as m0_2,
                    second as x2_2,
                )
            }
        }
    }

    /**
     * The captured latch is passed along with the value to g_2.a.
     */
    override fun a(value: com.mbridge.msdk.config.component.load.downloader.database.b_2) {
        g_2.a(
            first as g_2,
            second as CountDownLatch,
            value,
        )
    }

    /**
     * Kind 11 calls the NativeAdLoader instance method, and other kinds call the
     * NativeBannerAdLoader static. In both branches, result must be an o7_2.
     */
    override fun a(result: t_2, error: m_2) {
        when (kind) {
            11 ->
                (first as NativeAdLoader).a(
                    second as l_2,
                    result as o7_2,
                    error,
                )
            else ->
                NativeBannerAdLoader.a(
                    first as NativeBannerAdLoader,
                    second as l_2,
                    result as o7_2,
                    error,
                )
        }
    }

    /**
     * Every branch calls q6_2.a with first as n0_2 and o as p0_2. The kind only picks the type
     * that second is cast to: kinds 17 to 25 except 22 each expect their own type, and any other
     * kind, 22 included, casts it to a List.
     */
    override fun a(o: Any) {
        when (kind) {
            17 ->
                q6_2.a(
                    first as n0_2,
                    second as fh_2,
                    o as p0_2,
                )
            18 ->
                q6_2.a(
                    first as n0_2,
                    second as u2_2,
                    o as p0_2,
                )
            19 ->
                q6_2.a(
                    first as n0_2,
                    second as i1_2,
                    o as p0_2,
                )
            20 ->
                q6_2.a(
                    first as n0_2,
                    second as th,
                    o as p0_2,
                )
            21 ->
                q6_2.a(
                    first as n0_2,
                    second as com.vallania.sdk.video.exo.x1_2,
                    o as p0_2,
                )
            23 ->
                q6_2.a(
                    first as n0_2,
                    second as z5_2,
                    o as p0_2,
                )
            24 ->
                q6_2.a(
                    first as n0_2,
                    second as v1_2,
                    o as p0_2,
                )
            25 ->
                q6_2.a(
                    first as n0_2,
                    second as ps_2,
                    o as p0_2,
                )
            else ->
                q6_2.a(
                    first as n0_2,
                    second as List<Nothing>,
                    o as p0_2,
                )
        }
    }

    /**
     * Kind is ignored here, and the captured q6_2 instance receives second as b2_2, o as p0_2, and
     * info.
     */
    override fun a(o: Any, info: xb_2) {
        (first as q6_2).a(
            second as b2_2,
            o as p0_2,
            info,
        )
    }
}
