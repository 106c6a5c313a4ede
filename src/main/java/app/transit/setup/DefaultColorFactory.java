/*
 * Shared Function0 that returns a fresh ViewSize wrapping ViewSize.BLACK on each call;
 * LocalContentColorHolder passes it to createLocal.
 */
package app.transit.setup;

import graphics.ViewSize;

import kotlin.jvm.functions.Function0;

public final class DefaultColorFactory implements Function0 {

	public static final DefaultColorFactory INSTANCE = new DefaultColorFactory();

	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		long black = ViewSize.BLACK;
		return new ViewSize(black);
	}
}
