/*
 * ContextLambda builds one of four Context-based values chosen by index; index 0 also sets a click
 * listener on its view.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import app.ui.listeners.e_2
import app.ui.listeners.g_2
import app.ui.listeners.j

class ContextLambda(val tag: Context, val index: Int) : () -> Any? {

    override fun invoke() : Any? { return when (index) {
        0 -> {
            val view: View = j(tag)
            view.setOnClickListener(e_2(0))
            view
        }
        1 -> g_2(tag)
        2 -> zq.a_2.a(co.e_2.a(tag))
        else -> co.e_2.a(tag)
    }

    }
}
