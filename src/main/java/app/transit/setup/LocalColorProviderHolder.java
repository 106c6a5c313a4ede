/*
 * Holds one static LogSink made by ComposerKt.createLocal from a_2(9).
 */
package app.transit.setup;

import runtime.ComposerKt;
import runtime.LogSink;

public abstract class LocalColorProviderHolder {

	public static final LogSink localColorProvider = ComposerKt.createLocal(
		new org.bidon.sdk.utils.json.a_2(9)
	);
}
