/*
 * Bundles three unrelated callbacks into one function object, and the secondary constructor used
 * fixes which branch invoke runs. Kind 0 drives a scroll from a running animation's value. Kind 1
 * sums the packed child sizes of a measured line. Kind 2 advances a looping transition by one
 * frame time. The constructor arguments are kept in the untyped fields target, counter, items and
 * callback and cast back inside invoke, so each field means something different per kind. Ref
 * holders passed in are changed in place, which lets the caller read the applied scroll, the size
 * list or the cached duration scale after each call.
 */
package app.ads

import animation.LoopingTransition
import animation.MotionScale
import animation.RunningAnimation
import animation.TransitionAnimation
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import listlayout.ListLayout
import measure.MeasuredLine
import semantics.AnimationChecks
import state.MutableState
import state.ValueState

/**
 * The primary constructor is private, so kind is always 0, 1 or 2 as set by the secondary
 * constructors; invoke handles any kind other than 0 and 1 as kind 2.
 */
class AnimationLambda private constructor(
    val kind: Int,
    val target: Any?,
    val counter: Any?,
    val items: Any?,
    val callback: Any?
) : (Any?) -> Any? {

    /**
     * Kind 0: c holds the scroll amount already applied, d is scrolled with e, and f is a
     * predicate on the applied amount that ends the animation when it returns true.
     */
    constructor(c: Ref.FloatRef, d: ScrollState, e: PlaybackState, f: SwitchLambda2) : this(0, c, d, e, f)
    /**
     * Kind 1: c collects one summed size per measured line, and d counts calls up to the size of
     * e.
     */
    constructor(c: ArrayList<Int>?, d: Ref.IntRef, e: List<*>, i: Int, f: ListLayout) : this(1, c, d, e, f)
    /**
     * Kind 2 reorders its arguments so the float ref lands in target and the state in counter; c
     * caches the last duration scale read from the scope's context.
     */
    constructor(d: MutableState<ValueState<Long>?>, e: LoopingTransition, c: Ref.FloatRef, f: CoroutineScope) : this(2, c, d, e, f)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val c = target as Ref.FloatRef
                val d = counter as ScrollState
                val e = items as PlaybackState
                val f = callback as SwitchLambda2
                val k = p1 as RunningAnimation
                // The animation value is treated as an absolute position, so the step is its
                // distance from what was already applied; e.g. a value of 30 after 25 applied
                // gives a delta of 5.
                val delta = (k.valueState.value as Number).toFloat() - c.element

                if (!DeltaMath.isNearZero(delta)) {
                    // Stop once the scroll no longer consumes the requested delta.
                    if (!DeltaMath.isNearZero(delta - d.scrollBy(e, delta))) {
                        // Cancelling before c is updated leaves c at the last position the scroll
                        // fully consumed.
                        k.cancel()
                        return Unit
                    }
                    // c only advances when the whole delta was consumed, so it tracks what the
                    // target actually moved.
                    c.element += delta
                }
                // The predicate is checked even when delta was near zero, so the stop condition is
                // tested on every frame.
                if (f.invoke(c.element) as Boolean) k.cancel()
                return Unit
            }
            1 -> {
                val c = target as ArrayList<Int>?
                val d = counter as Ref.IntRef
                val e = items as List<*>
                val f = callback as ListLayout
                val line = p1 as MeasuredLine
                var previousTotalSize = 0
                // A null children list counts as zero bands, which gives a total of 0.
                val bandCount = line.children?.count() ?: 0
                // Vertical layouts sum the low 32 bits of each packed size, horizontal ones the high 32 bits.
                for (i in 0 until bandCount) {
                    // For a packed size of 0x0000000A_00000014, a vertical layout adds 20 and a
                    // horizontal one adds 10.
                    previousTotalSize += if (f.orientation == LayoutOrientation.Vertical) {
                        (line.childSize(i) and 0xFFFFFFFFL).toInt()
                    } else {
                        (line.childSize(i) shr 32).toInt()
                    }
                }
                // If c is null the total is dropped, but the counter below still advances.
                c?.add(previousTotalSize)
                // The counter stops at e.size, so starting at or below it, it never passes the
                // item count.
                if (d.element != e.size) d.element++
                return Unit
            }
            else -> {
                val d = counter as MutableState<ValueState<Long>?>
                val e = items as LoopingTransition
                val c = target as Ref.FloatRef
                val f = callback as CoroutineScope
                val playTime = p1 as Long
                val state = d.value
                // A value held in the state overrides the incoming frame time as the clock; when
                // the state is null, playTime is used.
                val t = if (state != null) state.value else playTime
                val startTime = e.startTime
                val animations = e.animations
                // Restart every animation when the clock starts or the duration scale changes.
                if (startTime == Long.MIN_VALUE || c.element != MotionScale.durationScale(f.coroutineContext)) {
                    // Long.MIN_VALUE marks a clock that has not started, and a restart anchors the
                    // clock to this frame.
                    e.startTime = playTime
                    val content = animations.content
                    val size = animations.size
                    for (i in 0 until size) {
                        val animation = content[i] as TransitionAnimation
                        animation.needsRestart = true
                    }
                    // The scale is cached here, so this branch reruns only when the scale actually
                    // changes.
                    c.element = MotionScale.durationScale(f.coroutineContext)
                }

                val durationScale = c.element
                // A zero scale is handled apart from the rest so the division below never divides
                // by zero.
                if (durationScale == 0.0f) {
                    // Without a duration scale every animation jumps to its target.
                    val content2 = animations.content
                    val size2 = animations.size
                    for (j in 0 until size2) {
                        val animation2 = content2[j] as TransitionAnimation
                        val targetValue = animation2.animation.targetValue
                        animation2.valueState.value = targetValue
                        // needsRestart stays set, so once the scale is nonzero each animation
                        // starts fresh from that frame.
                        animation2.needsRestart = true
                    }
                } else {
                    // Elapsed time is divided by the scale; e.g. 1000 since start with a scale of
                    // 2.0 gives 500, so the animations run at half speed.
                    val endTime = ((t - e.startTime) / durationScale).toLong()
                    val content3 = animations.content
                    val size3 = animations.size
                    var finishedAll = true
                    for (k in 0 until size3) {
                        val animation3 = content3[k] as TransitionAnimation
                        if (!animation3.finished) {
                            animation3.transition.refreshNeededState.value = false
                            if (animation3.needsRestart) {
                                animation3.needsRestart = false
                                // A restarted animation gets the current scaled time as its play
                                // start, so its local time begins at 0.
                                animation3.playStartTime = endTime
                            }
                            // Each animation is sampled at its own local time, which is the scaled
                            // clock minus its play start.
                            val value = animation3.animation.valueAt(endTime - animation3.playStartTime)
                            animation3.valueState.value = value
                            val targetAnimation = animation3.animation
                            animation3.finished = AnimationChecks.isFinishedAt(targetAnimation, endTime - animation3.playStartTime)
                        }
                        // Animations that finished on earlier frames are skipped but still
                        // counted, so finishedAll stays true only when every one is done.
                        if (!animation3.finished) finishedAll = false
                    }
                    // runningState turns false on the frame the last animation finishes.
                    e.runningState.value = !finishedAll
                }
                return Unit
            }
        }
    }
}
