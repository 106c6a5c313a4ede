/*
 * Callback over an optional list: a non-null list is sent with the stored event and params through
 * the static sender, while null falls back to the stored base list.
 */
package app.events2

import model.AdEvent2
import tracking.EventCallback

class EventDispatchTask(
    val eventType: AdEvent2,
    val baseEventTaskParamsList: List<*>,
    val sender: EventCallback,
    vararg val params: Any?
) : (List<*>?) -> Unit {
    override fun invoke(list: List<*>?) {
        if (list != null) {
            EventCallback.sendWithParams(eventType, list, sender, *params)
        }
        else {
            sender.sendWithBaseParams(baseEventTaskParamsList, eventType, *params)
        }
    }
}
