/*
 * Static LogSink built by ComposerKt.createLocal with DefaultColorFactory.INSTANCE; consumers read
 * it back as a ViewSize.
 */
package app.transit.setup;

import runtime.ComposerKt;
import runtime.LogSink;

public abstract class LocalContentColorHolder {

	public static final LogSink localContentColor = ComposerKt.createLocal(
		DefaultColorFactory.INSTANCE
	);

}
