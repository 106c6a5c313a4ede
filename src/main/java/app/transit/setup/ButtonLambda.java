/*
 * Captures a button call's arguments so the call can be replayed. invoke casts its first argument
 * to ComposerScope and requires the second to be an Integer. It then calls io.sentry.config.a_2.a
 * with the six stored values, the composer and a recomputed flag word, and returns Unit.
 */
package app.transit.setup;

import graphics.ShapeSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposerKt;
import runtime.ComposerScope;

import ui.TextStyleParams;

public final class ButtonLambda implements Function2 {

	public final TextStyleParams modifier;

	public final ShapeSpec colors;

	public final long contentPadding;

	public final long elevation;

	public final float strokeWidth;

	public final Function2 content;

	public final int changed;

	public ButtonLambda(TextStyleParams modifier, ShapeSpec colors, long contentPadding, long elevation, float strokeWidth, Function2 content, int changed) {
		this.modifier = modifier;
		this.colors = colors;
		this.contentPadding = contentPadding;
		this.elevation = elevation;
		this.strokeWidth = strokeWidth;
		this.content = content;
		this.changed = changed;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		ComposerScope composer = (ComposerScope) obj;
		((Integer) obj2).intValue();
		// Bit 0 is set before the update, so a stored changed of 6 is passed as 7 to
		// updateChangedFlags.
		int updatedChanged = ComposerKt.updateChangedFlags(this.changed | 1);
		io.sentry.config.a_2.a(this.modifier, this.colors, this.contentPadding, this.elevation, this.strokeWidth, this.content, composer, updatedChanged);
		return Unit.INSTANCE;
	}
}
