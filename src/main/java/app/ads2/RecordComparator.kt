/*
 * Implements one Comparator whose ordering rule is chosen by the integer kind, so one class can
 * serve many different sorts. compare switches on kind and casts both arguments to the type that
 * branch expects. It then either calls a static comparison helper or compares fields directly.
 * Kind 11 and any value not listed fall to the last branch. Arguments of the wrong type throw
 * ClassCastException, except in kind 0, which catches every throwable.
 */
package app.ads2

import android.net.wifi.ScanResult
import crash.CrashGuard
import scoring.ScoredItem
import com.applovin.impl.b8_2
import com.applovin.impl.c8_2
import com.chartboost.sdk.impl.w6
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.common.collect.ComparisonChain
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.lannedor.transport.data.Calendar
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2
import com.my.target.o8_2
import com.my.target.w1_2
import com.my.target.w8_2
import com.my.target.z1_2
import com.my.target.za
import com.my.tracker.obfuscated.d0_2
import com.yandex.div.core.state.DivStatePath
import com.vallania.sdk.okhttp3.f_2
import errors.ErrorRecord
import ranking.RankedEntry
import reports.ReportRecord
import selection.CandidateComparator
import selection.ScoredCandidate
import selection.MraidView
import selection.LineToAbsolute
import selection.SmoothCubicToAbsolute
import java.io.File
import java.util.Collections
import java.util.Comparator

/** Comparator whose ordering is selected by [kind]. */
class RecordComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // While CrashGuard reports ReportTarget as crashing, every pair compares as equal and the
        // records are not touched.
        0 -> if (CrashGuard.isCrashing(ReportTarget::class.java)) {
            0
        } else {
            try {
                (a as ReportRecord).compareTo(b as ReportRecord)
            } catch (e: Throwable) {
                // Any failure, a bad cast included, goes to CrashGuard, and the pair counts as
                // equal instead of the error reaching the sort.
                CrashGuard.handleThrowable(ReportTarget::class.java, e)
                0
            }
        }
        1 -> w1_2.a(a as File, b as File)
        2 -> z1_2.f_2.a(a as ScanResult, b as ScanResult)
        3 -> za.a(a as o8_2, b as o8_2)
        4 -> za.b(a as w8_2, b as w8_2)
        5 -> za.a(a as w8_2, b as w8_2)
        6 -> DivStatePath.Companion.a(a as DivStatePath, b as DivStatePath)
        7 -> {
            val s1 = a as RankedEntry; val s2 = b as RankedEntry
            // Ascending by priority, then by key: priorities 1 and 2 give a negative result; equal
            // priorities fall back to key, so "a" sorts before "b".
            val c = s1.priority.compareTo(s2.priority)
            if (c == 0) s1.key.compareTo(s2.key) else c
        }
        8 -> {
            val s1 = a as ScoredItem; val s2 = b as ScoredItem
            // Operands are swapped, so a higher secondaryScore sorts first; ties are broken by
            // primaryKey and then secondaryKey, both ascending.
            var c = s2.secondaryScore.compareTo(s1.secondaryScore)
            if (c == 0) { c = s1.primaryKey.compareTo(s2.primaryKey); if (c == 0) c = s1.secondaryKey.compareTo(s2.secondaryKey) }
            c
        }
        9 -> {
            val s1 = a as ScoredItem; val s2 = b as ScoredItem
            // Every step is swapped, so primaryScore, primaryKey and secondaryKey all sort
            // descending.
            var c = s2.primaryScore.compareTo(s1.primaryScore)
            if (c == 0) { c = s2.primaryKey.compareTo(s1.primaryKey); if (c == 0) c = s2.secondaryKey.compareTo(s1.secondaryKey) }
            c
        }
        // Same comparison as kind 0, but without the CrashGuard check or catch, so exceptions
        // reach the caller.
        10 -> (a as ReportRecord).compareTo(b as ReportRecord)
        12 -> b8_2.b(a as c8_2, b as c8_2)
        13 -> SlowMotionData.Segment.a(a as SlowMotionData.Segment, b as SlowMotionData.Segment)
        14 -> BaseUrlExclusionList.a(a as BaseUrl, b as BaseUrl)
        15 -> LeastRecentlyUsedCacheEvictor.a(a as CacheSpan, b as CacheSpan)
        16 -> (a as Double).compareTo(b as Double)
        17 -> {
            val x = a as CrashlyticsReport.CustomAttribute; val y = b as CrashlyticsReport.CustomAttribute
            x.key.compareTo(y.key)
        }
        18 -> {
            val d1 = a as i0_2; val d2 = b as i0_2
            // d2 is on the left, so a larger value from w_2.i sorts first.
            val k = w_2.i(d2)
            k.compareTo(w_2.i(d1))
        }
        19 -> {
            val r1 = a as q_2; val r2 = b as q_2
            val k1 = r1.h
            val k2 = r2.h
            // The !! throws NullPointerException if either h is null; the order is descending, as
            // in kind 18.
            val k = w_2.i(k2!!)
            k.compareTo(w_2.i(k1!!))
        }
        20 -> d0_2.b(a as ScanResult, b as ScanResult)
        21 -> w6.a(a as File, b as File)
        22 -> (a as ErrorRecord).compareTo(b as ErrorRecord)
        23 -> f_2.a(a as String, b as String)
        // Plain case-sensitive lexicographic order of the two strings.
        24 -> (a as String).compareTo(b as String)
        // Descending by j: with a.j 5 and b.j 3 the result is 3 - 5 = -2, so the 5 sorts first.
        25 -> (b as io.bidmachine.media3.common.b_2).j - (a as io.bidmachine.media3.common.b_2).j
        26 -> {
            // Only the first element of each list decides the order; an empty list throws
            // IndexOutOfBoundsException.
            val first = (a as List<*>)[0] as LineToAbsolute
            val second = (b as List<*>)[0] as LineToAbsolute
            first.compareWith(second)
        }
        27 -> {
            val segs1 = a as List<*>
            val segs2 = b as List<*>
            // The chain stops at the first non-zero step: first the maxima under
            // CandidateComparator(1), then list size, then the maxima under
            // CandidateComparator(2). Collections.max throws on an empty list.
            ComparisonChain.start()
                .compare(
                    (Collections.max(segs1, CandidateComparator(1))) as SmoothCubicToAbsolute,
                    (Collections.max(segs2, CandidateComparator(1))) as SmoothCubicToAbsolute,
                    CandidateComparator(1)
                )
                .compare(segs1.size, segs2.size)
                .compare(
                    (Collections.max(segs1, CandidateComparator(2))) as SmoothCubicToAbsolute,
                    (Collections.max(segs2, CandidateComparator(2))) as SmoothCubicToAbsolute,
                    CandidateComparator(2)
                )
                .result()
        }
        28 -> {
            // Each list is reduced to its natural-order maximum, so both lists must be non-empty;
            // the two maxima then decide the order.
            @Suppress("UNCHECKED_CAST")
            (Collections.max(a as List<ScoredCandidate>))
                .compareWith(Collections.max(b as List<ScoredCandidate>))
        }
        else -> {
            // Ascending by the index of each list's first MraidView; kind 11 also lands here.
            val list1 = a as List<*>
            val start1 = (list1[0] as MraidView)
            val list2 = b as List<*>
            val start2 = (list2[0] as MraidView)
            start1.index.compareTo(start2.index)
        }
    }
}
