/*
 * Makes one object usable as the listener for many unrelated interfaces: each override casts the
 * stored target, and often its argument, to the type that method expects and forwards the call. A
 * bridge therefore works only with the methods that match the target it was built with, and any
 * other call throws. Only a_7, a(), a(loaded, source) and a(o) read kind to pick a branch. A few
 * methods do work inline: accept writes encoded batches, create builds track entries, d steps a
 * span's tracer, and getScore rates a codec.
 */
package app.ads.bridge

import android.app.usage.UsageStatsManager
import android.view.Display
import android.view.View

import androidx.core.view.WindowInsetsCompat

import app.bridge2.CodecInfo
import app.bridge2.CodecUtil
import app.bridge2.LineToRelative

import app.ui.view.MoveToRelative

import buffer.BufferConsumer
import buffer.ParsableBuffer

import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.common.collect.ImmutableList
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativeAppwallAd
import com.my.target.nativeads.NativeBannerAd
import com.my.target.nativeads.views.PromoCardRecyclerView
import com.my.target.o7_2
import com.my.target.v7_2
import com.my.target.x0_2
import com.my.target.y7_2
import com.vallania.sdk.video.exo.a0_2
import com.vallania.sdk.video.exo.i0_2
import com.vallania.sdk.video.exo.i1_2
import com.vallania.sdk.video.exo.m0_2
import com.vallania.sdk.video.exo.v_2
import com.vallania.sdk.video.exo.z1_2
import com.vallania.sdk.video.guava.b2_2
import com.vallania.sdk.video.guava.c7_2
import com.vallania.sdk.video.guava.cc_2
import com.vallania.sdk.video.guava.gc_2
import com.vallania.sdk.video.guava.h4_2
import com.vallania.sdk.video.guava.ig
import com.vallania.sdk.video.guava.m6_2
import com.vallania.sdk.video.guava.n3_2
import com.vallania.sdk.video.guava.ps_2
import com.vallania.sdk.video.guava.rr_2
import com.vallania.sdk.video.guava.th
import com.vallania.sdk.video.guava.tp_2
import com.vallania.sdk.video.guava.ug
import com.vallania.sdk.video.guava.vb_2
import com.vallania.sdk.video.guava.vg_2
import com.vallania.sdk.video.guava.w1_2
import com.vallania.sdk.video.guava.we
import com.vallania.sdk.video.guava.wr_2
import com.vallania.sdk.video.guava.yo_2
import com.vallania.sdk.video.guava.z5_2
import com.vallania.sdk.video.guava.zo_2

import common.Consumer

import completion.CompletionForwarder

import encoding.BatchEncoder

import futures.Completer
import futures.Resolver

import io.FrameCounter
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.b7_2
import io.sentry.c1_2
import io.sentry.d7_2
import io.sentry.g4_2
import io.sentry.k7_2
import io.sentry.n1_2
import io.sentry.x6_2
import io.sentry.y6_2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

import reader.MessageReader

import sample.EncodedSample
import sample.SampleWriter
import sample.TimedBatch

import selection.SelectionParameters
import selection.TrackInfo
import selection.TrackInfoFactory

// Routes each callback to the target object; kind selects the behaviour where one method serves several callers.
class CallbackBridge : Consumer, bl_2.b_2, MoveToRelative, com.my.target.l_2.b_2, v7_2.b_2, TrackInfoFactory,
    x0_2.a_2, BufferConsumer, LineToRelative, we, zo_2, Resolver, b2_2, gc_2, m6_2, n3_2, ug, rr_2,
    ActivationBarrierCallback, FunctionWithThrowable<Any?, Any?>, d7_2, g4_2 {
    val kind: Int
    /**
     * Cast afresh on each call, so a null or mismatched target makes the called method throw at
     * its cast.
     */
    val target: Any?

    constructor(integration: ActivityLifecycleIntegration, transaction: n1_2) {
        // Kind is fixed at 29 here, and the transaction stored as target is what g casts back to
        // n1_2.
        kind = 29
        target = transaction
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a_6(o: Any?): Int = vg_2.a(target as m0_2, o as ig)

    /**
     * Builds an EncodedSample from the batch time and from BatchEncoder.encode over the batch's
     * duration and items. For example, with seekTimeUs 5000 a batch at 3000 is kept but not
     * written, while a batch at 5000 or later is written, as is any batch when the seek time is
     * unset.
     */
    override fun accept(o: Any?) {
        val writer = target as SampleWriter
        val batch = o as TimedBatch
        val timeUs = batch.timeUs
        val items = batch.items
        val bytes = BatchEncoder.encode(batch.durationUs, items)
        val sample = EncodedSample(timeUs, bytes)
        // Added before the seek check, so skipped batches still end up in samples.
        writer.samples.add(sample)
        val seekTimeUs = writer.seekTimeUs
        // -9223372036854775807L marks an unset seek time
        if (seekTimeUs != -9223372036854775807L && batch.timeUs < seekTimeUs) {
            return
        }
        writer.write(sample)
    }

    override fun apply(o: Any?): Any? = v2_2.c(target as d2_2, o as UsageStatsManager)

    override fun attachCompleter(completer: Completer): Any {
        // invokeOnCompletion fires when the Deferred completes, fails or is cancelled, so the
        // forwarder runs in each case; the returned string is a fixed label.
        val deferred: Job = target as Deferred<*>
        deferred.invokeOnCompletion(CompletionForwarder(2, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    /**
     * Entry i takes support[i], so support needs at least group.count entries; a count of 3 gives
     * entries for indices 0, 1 and 2 in order, and a count of 0 gives an empty list.
     */
    override fun create(rendererIndex: Int, group: FrameCounter, support: IntArray): ImmutableList<Any> {
        val parameters = target as SelectionParameters
        val builder = ImmutableList.builder<Any>()
        var i = 0
        while (i < group.count) { builder.add(TrackInfo(rendererIndex, group, i, parameters, support[i])); i++ }
        return builder.build()
    }

    /**
     * After the listener in q, when not null, sees the span, a non-null r.h leads to a branch that
     * always returns, so e is called only when r.h is null and f.a is true.
     */
    override fun d(span: b7_2) {
        val tracer = target as y6_2
        val listener = tracer.q
        listener?.c(span)
        val finishOptions: x6_2 = tracer.f
        val spanOptions: k7_2 = tracer.r
        if (spanOptions.h != null) {
            if (spanOptions.g) {
                // With r.g set, the first child whose f is false and whose b is null ends the
                // method before tracer.c() runs; an empty list goes straight to it.
                val iterator = tracer.c.listIterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as b7_2
                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }
            tracer.c()
            return
        }
        if (finishOptions.a) {
            tracer.e(finishOptions.b, null)
        }
    }

    override fun g(scope: c1_2) {
        val transaction = target as n1_2
        scope.B(io.bidmachine.d_2(12, transaction, scope))
    }

    /**
     * Scores 1 only if the codec's type equals format.m or the alternative type and
     * isFormatSupported(format, false) holds; a codec of any other type scores 0 without the
     * support check.
     */
    override fun getScore(o: Any?): Int {
        val format = target as androidx.media3.common.b_2
        val codecInfo = o as CodecInfo
        val mimeType = codecInfo.mimeType
        if (!mimeType.equals(format.m) && !mimeType.equals(CodecUtil.alternativeMimeType(format))) {
            return 0
        }
        if (codecInfo.isFormatSupported(format, false)) {
            return 1
        }
        return 0
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat =
        FullscreenAdActivity.a(target as FullscreenAdActivity, view, compat)

    override fun onWaitFinished() {
        J5.a(target as J5)
    }

    override fun a(l: Long): Long = (target as vb_2).a(l)

    /**
     * Every kind besides 11 and 12 takes the last branch and needs an o_2 target.
     */
    override fun a_7(): Any? {
        when (kind) {
            11 -> return (target as i0_2).c()
            12 -> return v_2.a(target as com.vallania.sdk.video.exo.q_2)
            else -> return v_2.a(target as com.vallania.sdk.video.exo.o_2)
        }
    }

    override fun a_8(o: Any?): Any? = (target as cc_2).a(o as tp_2)

    override fun a() {
        when (kind) {
            1 -> FullscreenAdActivity.a(target as com.chartboost.sdk.impl.l_2)
            else -> (target as PromoCardRecyclerView).a()
        }
    }

    override fun a(display: Display) {
        (target as wr_2).a(display)
    }

    /**
     * The cast of loaded follows kind as well: kind 4 needs a y7_2, and every other kind needs an
     * o7_2.
     */
    override fun a(loaded: com.my.target.t_2, source: com.my.target.m_2) {
        when (kind) {
            3 -> (target as NativeAd).a(loaded as o7_2, source)
            4 -> (target as NativeAppwallAd).a(loaded as y7_2, source)
            else -> NativeBannerAd.a(target as NativeBannerAd, loaded as o7_2, source)
        }
    }

    override fun a(w1: w1_2) {
        (target as c7_2).a(w1)
    }

    override fun a(yo: yo_2) {
        (target as h4_2).a(yo as com.vallania.sdk.video.guava.g4_2)
    }

    /**
     * o is always cast to z1_2; kinds 10, 14, 15 and 16 choose the target type, and any other kind
     * needs a ps_2.
     */
    override fun a(o: Any?) {
        when (kind) {
            10 -> a0_2.a(target as i1_2, o as z1_2)
            14 -> com.vallania.sdk.video.exo.x_2.a(target as z5_2, o as z1_2)
            15 -> (target as com.vallania.sdk.video.exo.x_2).a(o as z1_2)
            16 -> com.vallania.sdk.video.exo.x_2.a(target as th, o as z1_2)
            else -> com.vallania.sdk.video.exo.x_2.a(target as ps_2, o as z1_2)
        }
    }

    override fun consume(time: Long, payload: ParsableBuffer) {
        MessageReader.read(time, payload, (target as ExtractorState).outputs)
    }
}
