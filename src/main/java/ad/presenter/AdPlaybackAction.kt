/*
 * Runs one of five scheduled actions against an AdManager, picked by mode. Each mode casts the
 * untyped input to what it expects. Mode 0 and the default drive the disappear and appear
 * animations of a session container and hand an AdPhaseTask to the animator. Mode 1 drops a
 * session, mode 2 reports a show failure and mode 3 runs a produced task.
 */
package ad.presenter

import callbacks.AdLoadListener
import logging.ImpressionLevelMapper
import model.AdError2
import model.AdVisibility
import scheduling.Action
import scheduling.Schedulers
import tasks.AsyncTask
import java.lang.ref.WeakReference

// Each mode selects one of several small actions that share this class.
class AdPlaybackAction(private val owner: AdManager, private val mode: Int) : Action {

    /**
     * Builds the mode-2 show-failure reporter; the session argument is not kept.
     */
    constructor(owner: AdManager, session: AdSession) : this(owner, 2)
    override fun execute(input: Any?) {
        when (mode) {
            0 -> {
                val session = input as AdSession
                val task = AdPhaseTask(owner, session, 1)
                session.setDismissing(true)
                owner.animator.animate(session.container(), AdVisibility.Disappear, task)
            }
            1 -> {
                val session = input as AdSession
                owner.sessions.remove(session)
            }
            2 -> {
                val error = input as AdError2
                val listenerHolder = owner.listenerHolder
                // The listener is held weakly and may already be gone, in which case nothing is
                // logged or reported.
                val listener = (listenerHolder.listenerRef as WeakReference<*>).get() as AdLoadListener?
                if (listener != null) {
                    ImpressionLevelMapper.log(listener.tag, true, "onPreparingForShowFail - %s", error)
                    listener.onShowFailed(AdError2("No phase loaded"))
                }
            }
            3 -> {
                val function = input as () -> Any?
                (function.invoke() as AsyncTask).runOn(owner.executor)
            }
            else -> {
                val session = input as AdSession
                // A mode-0 action is queued before the appear animation starts.
                Schedulers.post(owner.queue, AdPlaybackAction(owner, 0))
                val task = AdPhaseTask(owner, session, 0)
                owner.animator.animate(session.container(), AdVisibility.Appear, task)
            }
        }
    }
}
