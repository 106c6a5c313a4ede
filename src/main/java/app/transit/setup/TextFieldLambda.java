/*
 * Stores the arguments of one call so the call can be repeated. invoke casts its first argument to
 * ComposerScope and requires the second to be an Integer. It then calls io.sentry.config.a_2.b
 * with the ten stored values in constructor order, followed by the composer and an updated flag
 * word, and returns Unit.
 */
package app.transit.setup;

import content.AdContentComposer;

import drawing.Stroke;

import graphics.ShapeSpec;

import interaction.InteractionTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposerKt;
import runtime.ComposerScope;

import ui.TextStyleParams;

public final class TextFieldLambda implements Function2 {

	public final Function0 onValueChange;

	public final TextStyleParams modifier;

	public final boolean enabled;

	public final ShapeSpec shape;

	public final long backgroundColor;

	public final long contentColor;

	public final Stroke colors;

	public final float elevation;

	public final InteractionTracker interactionSource;

	public final AdContentComposer textStyle;

	public final int changed;

	/**
	 * Parameters are forwarded by position, so their order must match a_2.b. Field names do not
	 * describe every type; for example, colors holds a Stroke and textStyle an AdContentComposer.
	 */
	public TextFieldLambda(Function0 onValueChange, TextStyleParams modifier, boolean enabled, ShapeSpec shape, long backgroundColor, long contentColor, Stroke colors, float elevation, InteractionTracker interactionSource, AdContentComposer textStyle, int changed) {
		this.onValueChange = onValueChange;
		this.modifier = modifier;
		this.enabled = enabled;
		this.shape = shape;
		this.backgroundColor = backgroundColor;
		this.contentColor = contentColor;
		this.colors = colors;
		this.elevation = elevation;
		this.interactionSource = interactionSource;
		this.textStyle = textStyle;
		this.changed = changed;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		ComposerScope composer = (ComposerScope) obj;
		((Integer) obj2).intValue();
		// Bit 0 is forced on before updateChangedFlags, so a changed of 0 is passed as 1.
		int updatedChanged = ComposerKt.updateChangedFlags(this.changed | 1);
		io.sentry.config.a_2.b(this.onValueChange, this.modifier, this.enabled, this.shape, this.backgroundColor, this.contentColor, this.colors, this.elevation, this.interactionSource, this.textStyle, composer, updatedChanged);
		return Unit.INSTANCE;
	}
}
