/*
 * Runs a tap gesture state machine over one pointer scope. It waits for a down, then tells apart a
 * hold, a single tap, a second tap and a cancel, and reports each one through its own callback
 * with the change's c value. invokeSuspend resumes at the saved label and passes control to the
 * after-helpers. Each helper stores its locals in the shared slots, sets the next label and
 * suspends; if the awaited call returns at once, the helper goes on directly. Each outcome
 * launches a TransitionEndTask with a code from 0 to 5, chained after the current job so that
 * transition steps follow the order of presses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

class SuspendBlockRunner : SuspendLambda, Function2<h2.l0_2, Continuation<Any?>, Any?> {
        val scope: CoroutineScope
        val block: Function3<Any?, Any?, Any?, Any?>
        val onChange: Function1<Any?, Any?>?
        val onResult: Function1<Any?, Any?>?
        val onFinish: Function1<Any?, Any?>
        val transition: ReportingFlowTask
        /**
         * first, job, pending and data are shared save slots whose meaning depends on label: at
         * label 2 first holds the reset Job, while at label 3 first holds the down change and job
         * holds the Job.
         */
        var first: Any? = null
        var job: Any? = null
        var pending: h2.t_2? = null
        var label: Int = 0
        var data: Any? = null

        constructor(scope: CoroutineScope, block: Function3<Any?, Any?, Any?, Any?>, onChange: Function1<Any?, Any?>?,
                    onResult: Function1<Any?, Any?>?, onFinish: Function1<Any?, Any?>, transition: ReportingFlowTask,
                    completion: Continuation<Any?>?) : super(2, completion) {
            this.scope = scope
            this.block = block
            this.onChange = onChange
            this.onResult = onResult
            this.onFinish = onFinish
            this.transition = transition
        }

        // Resumes at the step recorded in label, restoring the values saved before suspending.
        public override fun invokeSuspend(result: Result<Any?>): Any? {
            when (this.label) {
                0 -> {
                    // Rethrows a failure from the resumed call, such as a cancellation, before any
                    // saved state is read.
                    result.getOrThrow()
                    val pointerScope = this.data as h2.l0_2
                    this.label = 1
                    // label is set before the call, so a suspension resumes in branch 1 with the
                    // down change as the result.
                    val down = TapGestures.awaitDown(pointerScope, this, 3)
                    if (down === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return afterFirstDown(pointerScope, down as h2.t_2)
                }

                1 -> {
                    val pointerScope = this.data as h2.l0_2
                    return afterFirstDown(pointerScope, result.getOrThrow() as h2.t_2)
                }

                2 -> {
                    val resetJob = this.first as Job
                    val pointerScope = this.data as h2.l0_2
                    return afterFirstPress(pointerScope, resetJob, result.getOrThrow() as h2.t_2?)
                }

                3 -> {
                    val resetJob = this.job as Job
                    val down = this.first as h2.t_2
                    val pointerScope = this.data as h2.l0_2
                    return afterFirstRelease(pointerScope, down, resetJob, result.getOrThrow() as PressResult?)
                }

                4 -> {
                    // At label 4 the hold has already been reported and the pointer consumed, so
                    // only end transition 0 is left.
                    val resetJob = this.data as Job
                    result.getOrThrow()
                    TapGestures.launchAfter(scope, resetJob, TransitionEndTask(transition, null, 0))
                    return Unit
                }

                5 -> {
                    val finishJob = this.job as Job
                    val up = this.first as h2.t_2
                    val pointerScope = this.data as h2.l0_2
                    return afterSecondDown(pointerScope, up, finishJob, result.getOrThrow() as h2.t_2?)
                }

                6 -> {
                    val up = this.first as h2.t_2
                    val secondJob = this.data as Job
                    return afterSecondPress(secondJob, up, result.getOrThrow() as h2.t_2?)
                }

                // Slot layout written by afterSecondDown: pending holds the second down, job the
                // first up, first the second Job.
                7 -> {
                    val secondDown = this.pending as h2.t_2
                    val up = this.job as h2.t_2
                    val secondJob = this.first as Job
                    val pointerScope = this.data as h2.l0_2
                    return afterSecondRelease(pointerScope, secondJob, up, secondDown, result.getOrThrow() as PressResult?)
                }

                8 -> {
                    val secondJob = this.data as Job
                    result.getOrThrow()
                    TapGestures.launchAfter(scope, secondJob, TransitionEndTask(transition, null, 5))
                    return Unit
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        private fun afterFirstDown(pointerScope: h2.l0_2, down: h2.t_2): Any? {
            down.a()
            // The reset job is created with UNDISPATCHED start, and every later launchAfter call
            // for this press is chained after it.
            val resetJob: Job = ov.b0_2.z(scope, null, CoroutineStart.UNDISPATCHED, TransitionTask(transition, null, 1), 1)
            // Identity comparison: the press block is launched only when the caller supplied a
            // real block, not the empty placeholder.
            if (block !== TapGestures.emptyPressBlock) {
                TapGestures.launchAfter(scope, resetJob, PressBlockTask(block, transition, down, null, 0))
            }
            // Only when a hold callback exists does the code wait for release-or-hold; otherwise
            // it waits just for the up, and a hold cannot be reported.
            if (onChange != null) {
                this.data = pointerScope
                this.first = down
                this.job = resetJob
                this.label = 3
                val release = TapGestures.awaitReleaseOrHold(pointerScope, PointerEventPass.Main, this)
                if (release === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return afterFirstRelease(pointerScope, down, resetJob, release as PressResult?)
            }
            this.data = pointerScope
            this.first = resetJob
            this.label = 2
            val up = TapGestures.awaitUp(pointerScope, PointerEventPass.Main, this)
            if (up === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return afterFirstPress(pointerScope, resetJob, up as h2.t_2?)
        }

        private fun afterFirstRelease(pointerScope: h2.l0_2, down: h2.t_2, resetJob: Job, release: PressResult?): Any? {
            // Released carries its up change, while Canceled becomes null, which afterFirstPress
            // treats as an aborted press.
            if (release != PressHeld) {
                val up: h2.t_2? = when (release) {
                    is PressReleased -> release.change
                    is PressCanceled -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                return afterFirstPress(pointerScope, resetJob, up)
            }
            // onChange cannot be null here, because PressHeld is reached only through the
            // awaitReleaseOrHold call made after the onChange null check, and onChange is a val.
            onChange!!.invoke(t1.b_2(down.c))
            // Clears the slots that are no longer needed, leaving only the reset job in data for
            // branch 4.
            this.data = resetJob
            this.first = null
            this.job = null
            this.label = 4
            if (TapGestures.consumeUntilUp(pointerScope, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            TapGestures.launchAfter(scope, resetJob, TransitionEndTask(transition, null, 0))
            return Unit
        }

        private fun afterFirstPress(pointerScope: h2.l0_2, resetJob: Job, up: h2.t_2?): Any? {
            // A canceled press (null up) ends with transition 1 and no callback; a real up gets
            // transition 2 and goes on as a tap.
            val finishJob = if (up == null) {
                TapGestures.launchAfter(scope, resetJob, TransitionEndTask(transition, null, 1))
            } else {
                up.a()
                TapGestures.launchAfter(scope, resetJob, TransitionEndTask(transition, null, 2))
            }
            if (up == null) {
                return Unit
            }
            // Without onResult there is no second press to wait for, so the tap is reported at
            // once through onFinish.
            if (onResult == null) {
                onFinish.invoke(t1.b_2(up.c))
                return Unit
            }
            this.data = pointerScope
            this.first = up
            this.job = finishJob
            this.label = 5
            // The wait for a second down is bounded by the value read from pointerScope.m().b(),
            // and SecondDownTask receives the first up.
            val timeout = pointerScope.m().b()
            val secondDown = pointerScope.p(timeout, SecondDownTask(up, null), this)
            if (secondDown === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return afterSecondDown(pointerScope, up, finishJob, secondDown as h2.t_2?)
        }

        private fun afterSecondDown(pointerScope: h2.l0_2, up: h2.t_2, finishJob: Job, secondDown: h2.t_2?): Any? {
            // No second down means a single tap, reported with the first up's position.
            if (secondDown == null) {
                onFinish.invoke(t1.b_2(up.c))
                return Unit
            }
            // The second press job is built with finishJob, and the later launchAfter calls for
            // the second press chain after secondJob.
            val secondJob: Job = ov.b0_2.z(scope, null, CoroutineStart.UNDISPATCHED, AwaitJobTask(finishJob, transition, null, 4), 1)
            if (block !== TapGestures.emptyPressBlock) {
                TapGestures.launchAfter(scope, secondJob, PressBlockTask(block, transition, secondDown, null, 1))
            }
            if (onChange != null) {
                this.data = pointerScope
                this.first = secondJob
                // Unlike the label 3 layout, job now holds the first up and pending holds the
                // second down.
                this.job = up
                this.pending = secondDown
                this.label = 7
                val release = TapGestures.awaitReleaseOrHold(pointerScope, PointerEventPass.Main, this)
                if (release === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return afterSecondRelease(pointerScope, secondJob, up, secondDown, release as PressResult?)
            }
            this.data = secondJob
            this.first = up
            this.job = null
            this.label = 6
            val secondUp = TapGestures.awaitUp(pointerScope, PointerEventPass.Main, this)
            if (secondUp === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return afterSecondPress(secondJob, up, secondUp as h2.t_2?)
        }

        private fun afterSecondRelease(pointerScope: h2.l0_2, secondJob: Job, up: h2.t_2, secondDown: h2.t_2,
                                       release: PressResult?): Any? {
            if (release != PressHeld) {
                val secondUp: h2.t_2? = when (release) {
                    is PressReleased -> release.change
                    is PressCanceled -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                return afterSecondPress(secondJob, up, secondUp)
            }
            // The same reasoning as for the first hold applies, so the !! cannot fail; the
            // position comes from the second down.
            onChange!!.invoke(t1.b_2(secondDown.c))
            // Only secondJob is kept, in data, for branch 8; the other slots are cleared.
            this.data = secondJob
            this.first = null
            this.job = null
            this.pending = null
            this.label = 8
            if (TapGestures.consumeUntilUp(pointerScope, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            TapGestures.launchAfter(scope, secondJob, TransitionEndTask(transition, null, 5))
            return Unit
        }

        private fun afterSecondPress(secondJob: Job, up: h2.t_2, secondUp: h2.t_2?): Any? {
            // A completed second press gives transition 3 and onResult with the second up's
            // position; a canceled second press gives transition 4 and reports the first tap
            // through onFinish.
            if (secondUp != null) {
                secondUp.a()
                TapGestures.launchAfter(scope, secondJob, TransitionEndTask(transition, null, 3))
                // onResult is non-null here, because every path into afterSecondPress passes the
                // onResult null check in afterFirstPress.
                onResult!!.invoke(t1.b_2(secondUp.c))
            } else {
                TapGestures.launchAfter(scope, secondJob, TransitionEndTask(transition, null, 4))
                onFinish.invoke(t1.b_2(up.c))
            }
            return Unit
        }

        /**
         * The new runner shares the same callbacks and transition and keeps the passed value, the
         * pointer scope, in data for branch 0 to read.
         */
        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            val runner = SuspendBlockRunner(scope, block, onChange, onResult, onFinish, transition, completion as Continuation<Any?>)
            runner.data = value
            return runner
        }

        override fun invoke(pointerScope: h2.l0_2, completion: Continuation<Any?>): Any? {
            // Each call builds a fresh runner at label 0 and starts it with a Unit result.
            return (create(pointerScope, completion) as SuspendBlockRunner).invokeSuspend(Result.success(Unit))
        }
    }
