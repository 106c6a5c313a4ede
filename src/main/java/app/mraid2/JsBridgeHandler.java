/*
 * Runs named commands with argument maps, encodes values, and checks command support.
 */
package app.mraid2;

import java.util.HashMap;

public interface JsBridgeHandler {
    boolean handleCommand(String name, HashMap arguments);

    String encodeArgument(String rawValue);

    boolean isSupported(String name);
}
