/*
 * Contract for a client plugin identified by an attribute key, installed from a configuration
 * function and able to transform a scope.
 */
package app.transit;

import kotlin.jvm.functions.Function1;

import app.coroutines.AttributeKey;
import engine.ClientScope;

public interface ClientPlugin {
    AttributeKey getKey();

    void transform(Object obj, ClientScope scope);

    Object install(Function1 function1);
}
