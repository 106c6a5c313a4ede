/*
 * Folds a requested time into a repeating window of length period shifted by offset, and forwards
 * the folded time to the source's i or m. Unless state is Restart, odd repetitions are mirrored.
 * offset also holds a one-shot pending position: startSeek sets it, and d or f return it once. The
 * constructors choose mode and what source and state hold, and each method casts them to the type
 * it needs.
 */
package media.seek

import java.util.LinkedHashMap

import io.sentry.transport.f_2

import x.p1_2
import x.q0_2
import x.r1_2
import x.r_2

class SeekTimes : p1_2, eq.g_2, n7.d_2 {

    /**
     * Selects the helper used in startSeek; the three-argument constructor stores its frame-rate
     * argument here.
     */
    @JvmField
    val mode: Int

    @JvmField
    var period: Long = 0

    /**
     * Read as a time shift by remainderToBoundary and resolveTail, and as a pending position by d
     * and f, which leave -1 after consuming it.
     */
    @JvmField
    var offset: Long = 0

    @JvmField
    var source: Any? = null

    @JvmField
    var state: Any? = null

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun a(): Boolean {
        return true
    }

    fun remainderToBoundary(timeUs: Long): Long {
        val walltimeNs: Long = offset
        if (timeUs + walltimeNs <= 0L) return 0L
        val absoluteRemainder: Long = timeUs + walltimeNs
        // Example: period 10, offset 3 and timeUs 14 give 17 and index 1; mirrored, the result is
        // 20 - 17 = 3, and in restart mode it is 17 - 10 = 7. Period must be nonzero or the
        // division throws.
        val gridIndex = absoluteRemainder / period
        // Outside restart mode every odd repetition runs backwards
        return if ((state as q0_2?) != q0_2.Restart && gridIndex % 2 != 0L) {
            (gridIndex + 1L) * period - absoluteRemainder
        } else {
            absoluteRemainder - gridIndex * period
        }
    }

    override fun c(targetInfo: r_2, minInfo: r_2, maxInfo: r_2): r_2 {
        return i(java.lang.Long.MAX_VALUE, targetInfo, minInfo, maxInfo)
    }

    override fun createSeekMap_2(): s6.t_2 {
        s5.b_2.h(period != -1L)
        return s6.n_2(source as jp.t_2, period, 0)
    }

    // A pending seek position is reported as -(position + 2)
    override fun d(input: s6.k_2): Long {
        val walltime: Long = offset
        if (walltime >= 0L) {
            // Example: offset 5 returns -7 and leaves -1, so the next call returns -1.
            offset = -1L
            return -(walltime + 2L)
        }
        return -1L
    }

    fun resolveTail(
        timeUs: Long,
        playbackPositionUs: r_2,
        userWindowMinUs: r_2,
        userWindowMaxUs: r_2,
    ): r_2 {
        val walltimeNs: Long = offset
        // Past the window end, the remaining time period - offset is forwarded with the two hint
        // arguments swapped; otherwise the first hint is returned unchanged.
        if (timeUs + walltimeNs > period) {
            return (source as r1_2).i(
                period - walltimeNs,
                playbackPositionUs,
                userWindowMaxUs,
                userWindowMinUs
            )
        }
        return userWindowMinUs
    }

    // A pending seek position is reported as -(position + 2)
    override fun f(input: jp.o_2): Long {
        val walltime: Long = offset
        if (walltime >= 0L) {
            offset = -1L
            return -(walltime + 2L)
        }
        return -1L
    }

    override fun i(
        timeUs: Long,
        playbackPositionUs: r_2,
        positionHintUs: r_2,
        minPositionsToProbe: r_2,
    ): r_2 {
        return (source as r1_2).i(
            remainderToBoundary(timeUs),
            playbackPositionUs,
            positionHintUs,
            resolveTail(timeUs, playbackPositionUs, minPositionsToProbe, positionHintUs)
        )
    }

    override fun k(
        positionUs: r_2,
        backwardKeyframeUs: r_2,
        forwardKeyframeUs: r_2,
    ): Long {
        // Returns Long.MAX_VALUE whatever the arguments.
        return Long.MAX_VALUE
    }

    override fun m(
        timeUs: Long,
        playbackPositionUs: r_2,
        positionHintForTargetUs: r_2,
        positionHintBackwardUs: r_2,
    ): r_2 {
        return (source as r1_2).m(
            remainderToBoundary(timeUs), playbackPositionUs, positionHintForTargetUs,
            resolveTail(timeUs, playbackPositionUs, positionHintBackwardUs, positionHintForTargetUs)
        )
    }

    override fun startSeek(timeUs: Long) {
        when (mode) {
            1 -> {
                // state must hold the time array; the index returned by the helper picks the entry
                // that becomes the pending position.
                val timesUs: LongArray = (state as jp.s_2).a
                offset = timesUs[lo.w_2.e(timesUs, timeUs, true)]
            }

            else -> {
                val timesUs: LongArray = (state as jp.s_2).a
                offset = timesUs[s5.s_2.e(timesUs, timeUs, true)]
            }
        }
    }

    constructor(dateProvider: f_2) {
        mode = 2
        source = dateProvider
        state = LinkedHashMap<Any, Any>(10)
    }

    override fun createSeekMap(): jp.a0_2 {
        lo.a_2.h(period != -1L)
        return jp.r_2(source as jp.t_2, period, 0)
    }

    constructor(
        durationUs: Long,
        firstSampleTimestampUs: Int,
        framesPerSecond: Int,
    ) {
        mode = framesPerSecond
        // source is still null at this point, so the call receives true.
        when (framesPerSecond) {
            3 -> s5.b_2.h(source == null)
            else -> lo.a_2.h(source == null)
        }
        this.period = durationUs
        // Example: durationUs 1000 and firstSampleTimestampUs 200 give period 1000 and offset
        // 1200.
        offset = durationUs + firstSampleTimestampUs
    }

    constructor(source: r1_2, state: q0_2, inSlotOffsetMs: Long) {
        mode = 5
        this.source = source
        this.state = state
        val intervalNs = source.g()
        // Example: h() 3 and g() 2 give period 5000000, and inSlotOffsetMs 4 gives offset 4000000.
        period = (source.h() + intervalNs) * 1000000L
        offset = inSlotOffsetMs * 1000000L
    }
}
