/*
 * A focus listener node that passes a state to callback2 only when it differs from the last one
 * seen. callback2 must be set before the first call.
 */
package ui.focus

import app.dispatch2.DispatchLambda
import modifier.NodeBase

class FocusEventNode : NodeBase(), FocusEventListener {

    lateinit var callback2: DispatchLambda

    var lastState: FocusStatus? = null

    override fun setFocusState(focusState: FocusStatus) {
        if (lastState != focusState) {
            lastState = focusState
            callback2.invoke(focusState)
        }
    }
}
