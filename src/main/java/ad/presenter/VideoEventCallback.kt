/*
 * Forwards video mute changes to the wrapped event callback as OnMute or OnUnMute events that
 * carry the level. Hide and attach notices go to the host session's state listener when one is
 * set.
 */
package ad.presenter

import core.BaseEventCallback
import events.EventCallback
import model.AdEvent2

class VideoEventCallback(private val host: AdSession, eventCallback: EventCallback) : BaseEventCallback(eventCallback) {

    override fun onUnmute(level: Int?) {
        callback.dispatch(AdEvent2.OnUnMute, arrayOf(level))
    }

    override fun onMute(level: Int?) {
        callback.dispatch(AdEvent2.OnMute, arrayOf(level))
    }

    override fun onHidden() {
        val listener = host.stateListener
        listener?.onHide()
    }

    override fun onAttached() {
        val listener = host.stateListener
        listener?.onAttach()
    }

    override fun sourceName(): String {
        // The cast expects the callback's source to be a String and throws ClassCastException
        // otherwise.
        return callback.source as String
    }
}
