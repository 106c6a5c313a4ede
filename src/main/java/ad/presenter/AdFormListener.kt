/*
 * Relays ad element lifecycle events to the owning session, with the mode choosing between two
 * behaviours. In mode 0 a failure is reported and the element is detached from the session
 * container. In any other mode the failure goes to the session's retry handling. Both modes run
 * the base callback first, then set up a loaded element and announce the session ready once
 * nothing is pending and the runtime reports ready.
 */
package ad.presenter

import adapter.AdapterCallback
import element.AdElement
import model.AdError2

class AdFormListener(private val owner: AdSession, private val mode: Int) : AdapterCallback(owner, 11) {
    override fun onAdClosed(adForm: AdElement) {
        when (mode) {
            0 -> {
                super.onAdClosed(adForm)
                val session = owner
                session.container().detach(adForm)
            }
            else -> super.onAdClosed(adForm)
        }
    }

    override fun onAdLoaded(adForm: AdElement) {
        when (mode) {
            0 -> {
                super.onAdLoaded(adForm)
                val session = owner
                // The second argument differs by mode: false here, true in the other branch. A
                // failed setup is routed through onAdLoadFailed below, so in mode 0 it ends in
                // reportError and detach.
                if (!session.setupElement(adForm, false)) {
                    onAdLoadFailed(adForm, AdError2("Failed to setup ad element ($adForm)"))
                } else {
                    if (session.pendingElements.isEmpty() && session.runtime.isReady(true)) {
                        session.listener.onSessionReady(session)
                    }
                }
            }
            else -> {
                super.onAdLoaded(adForm)
                val session = owner
                if (!session.setupElement(adForm, true)) {
                    onAdLoadFailed(adForm, AdError2("Failed to setup ad element ($adForm)"))
                }
                // Unlike mode 0, this readiness check also runs after a setup failure.
                if (session.pendingElements.isEmpty() && session.runtime.isReady(true)) {
                    session.listener.onSessionReady(session)
                }
            }
        }
    }

    override fun onAdShowFailed(adForm: AdElement, error: AdError2) {
        when (mode) {
            0 -> {
                super.onAdShowFailed(adForm, error)
                val session = owner
                session.reportError(error)
                session.container().detach(adForm)
            }
            else -> {
                super.onAdShowFailed(adForm, error)
                val session = owner
                // The session decides what happens to the element through its retryPolicy instead
                // of detaching it here.
                session.onElementFailed(adForm, session.retryPolicy)
            }
        }
    }

    override fun onAdLoadFailed(adForm: AdElement, error: AdError2) {
        when (mode) {
            0 -> {
                super.onAdLoadFailed(adForm, error)
                val session = owner
                session.reportError(error)
                session.container().detach(adForm)
            }
            else -> {
                super.onAdLoadFailed(adForm, error)
                val session = owner
                session.onElementFailed(adForm, session.retryPolicy)
            }
        }
    }
}
