/*
 * Holds two untyped values and a kind selector, and implements many single-method callback
 * interfaces by casting those values to the types each callback expects and forwarding the call.
 * Only a(index, data, ids) and invoke read kind. Every other override uses first and second the
 * same way whatever the kind, so the instance must be built with values of the types that the
 * callback in use casts to, or its first call throws ClassCastException. invoke's default branch
 * turns a finished load into a pending video, audio or text format on a metrics collector.
 */
package app.dispatch4

import analytics.AnalyticsDispatcher
import analytics.AnalyticsEventTime
import analytics.MetricsCollector

import android.graphics.Bitmap

import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider

import events.EventSet
import files.FileReadyListener

import java.io.File

import load.LoadData
import loading.FileLoadRequest
import loading.FileLoadTask
import mediacommon.IterationCallback
import mediacommon.ListenerEvent
import metrics.PendingFormat
import player.EventFlags
import player.PlayerControl

import yads.af0
import yads.af_2
import yads.dx1
import yads.ew0
import yads.ff0
import yads.ff2
import yads.if0
import yads.ig0
import yads.kb0
import yads.kn1
import yads.l83
import yads.mf2
import yads.mn3
import yads.ng1
import yads.og1
import yads.pf2
import yads.q20
import yads.qf1
import yads.s93
import yads.sk3
import yads.u31
import yads.uq2
import yads.ut1
import yads.v31
import yads.xw1
import yads.y31
import yads.ye

class DelegatingTask(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ff0,
    ng1<Any?>,
    og1<Any?>,
    uq2,
    dx1,
    u31,
    FileReadyListener,
    StoredValueProvider,
    com.vallania.sdk.base.common.executor.n_2<Any?>,
    IterationCallback<Any?>,
    ListenerEvent<Any?> {

    /**
     * Kind 0 reads second as an IntArray and any other kind reads it as a String. Both pass it
     * with the same lookup arguments to the matching if0.a overload.
     */
    override fun a(index: Int, data: l83, ids: IntArray): List<*> {
        return when (kind) {
            0 -> if0.a(first as af0, second as IntArray, index, data, ids)
            else -> if0.a(first as af0, second as String, index, data, ids)
        }
    }

    override fun onFileReady(file: File) {
        val task = first as FileLoadTask
        val request = second as FileLoadRequest
        // The request and file are stored on the task before its ready hook runs, so the hook sees
        // both. If there is no hook, the task is still updated and nothing is run.
        task.request = request
        task.file = file
        val callback = task.onReady
        callback?.run()
    }

    /**
     * first must be a v31 and second a y31. The bitmap is passed on unchanged.
     */
    override fun c(bitmap: Bitmap) {
        y31.a(first as v31, second as y31, bitmap)
    }

    override fun d(value: String) {
        xw1.a(first as xw1, second as String, value)
    }

    override fun e(name: String): Any? {
        return ExpressionsRuntimeProvider.a(first as ExpressionsRuntimeProvider, second as ErrorCollector, name)
    }

    /**
     * Kinds 2 to 5 and 7 to 11 pass first as ye and p1 as af_2? to the kb0.a overload chosen by
     * the type second is cast to. Every other kind, including 0, 1 and 6, takes the metrics branch
     * at the end.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                kb0.a(first as ye, second as ut1, p1 as af_2?)
                return
            }
            3 -> {
                kb0.a(first as ye, second as mf2, p1 as af_2?)
                return
            }
            4 -> {
                kb0.a(first as ye, second as ff2, p1 as af_2?)
                return
            }
            5 -> {
                kb0.a(first as ye, second as List<*>, p1 as af_2?)
                return
            }
            7 -> {
                kb0.a(first as ye, second as ig0, p1 as af_2?)
                return
            }
            8 -> {
                kb0.a(first as ye, second as sk3, p1 as af_2?)
                return
            }
            9 -> {
                kb0.a(first as ye, second as kn1, p1 as af_2?)
                return
            }
            10 -> {
                kb0.a(first as ye, second as q20, p1 as af_2?)
                return
            }
            11 -> {
                kb0.a(first as ye, second as s93, p1 as af_2?)
                return
            }
            else -> {
                val eventTime = first as AnalyticsEventTime
                val loadData = second as LoadData
                val collector = p1 as MetricsCollector
                val periodKey = eventTime.periodKey
                // Without a period key no session can be looked up, so the event is dropped and
                // the collector is left unchanged.
                if (periodKey != null) {
                    val format = loadData.format as androidx.media3.common.b_2
                    val selectionReason = loadData.selectionReason
                    val sessionTracker = collector.sessionTracker
                    val timeline = eventTime.timeline
                    // The session id is resolved from the event's timeline and period key, then
                    // stored in the pending format with the load's selection reason.
                    val sessionId = sessionTracker.sessionFor(timeline, periodKey)
                    val pendingFormat = PendingFormat(selectionReason, sessionId, 16, format)
                    // Track types 0 and 2 share the video slot; other types are ignored.
                    when (loadData.trackType) {
                        0, 2 -> collector.pendingVideoFormat = pendingFormat
                        1 -> collector.pendingAudioFormat = pendingFormat
                        3 -> collector.pendingTextFormat = pendingFormat
                    }
                }
                return
            }
        }
    }

    /**
     * value is cast to Bitmap?, so a null value is passed through as null rather than failing the
     * cast.
     */
    override fun a(value: Any?) {
        (first as com.vallania.sdk.flow.components.endcard.template.b_2)
            .c(second as com.vallania.sdk.flow.components.endcard.template.a_2, value as Bitmap?)
    }

    override fun a(value: Any?, ew: ew0) {
        (first as kb0).a(second as pf2, value as af_2?, ew)
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(mn: mn3) {
        // The cast checks only that second is a Function1. Its type arguments are erased, so a
        // mismatch there shows up only later, where the function is called.
        qf1.a(first as String, second as Function1<Any?, Unit>, mn)
    }

    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
        val dispatcher = first as AnalyticsDispatcher
        val player = second as PlayerControl
        // The event set combines the iteration's flags with the dispatcher's current event times.
        // The listener must be a MetricsCollector.
        val events = EventSet(flags, dispatcher.eventTimes)
        (listener as MetricsCollector).handleEvents(player, events)
    }
}
