/*
 * Yields the view itself first and then, if it is a ViewGroup, every view from the sequence bu.f_2
 * returns for its children.
 */
package app.ui.view

import android.view.View
import android.view.ViewGroup

class ViewChildrenWalker(
    private val view: View
) {
    suspend fun SequenceScope<View>.invoke() {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(bu.f_2(ViewGroupChildrenSource(view)))
        }
    }
}
