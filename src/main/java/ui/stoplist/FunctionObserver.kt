/*
 * Adapts a ReportSink function to a LiveData Observer by passing each value to it; equality and
 * hash follow the wrapped function, so two wrappers of one function compare equal.
 */
package ui.stoplist

import androidx.lifecycle.Observer
import app.ads.ReportSink
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: ReportSink) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
