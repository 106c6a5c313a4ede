/*
 * Static helpers around a variable controller: one forwards a subscription and applies a default
 * to its boolean flag, and the other always returns an empty list.
 */
package variables;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.variables.VariableController;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class VariableUtils {

    /**
     * Bit 2 of i marks the flag as not supplied and replaces it with false. For example, i = 2
     * ignores z, while i = 0 passes z through. A non-null obj throws UnsupportedOperationException
     * before anything is subscribed.
     */
    public static Disposable subscribeToVariablesChange(VariableController variableController, List variableList, boolean z, Function1 function1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscribeToVariablesChange");
        }
        return variableController.subscribeToVariablesChange(variableList, (i & 2) != 0 ? false : z, function1);
    }

    public static List getVariableList(VariableController variableController) {
        return CollectionsKt.emptyList();
    }
}
