/*
 * Replays a call to LevelPlayAdMapper.render. The nine stored arguments go through in constructor
 * order, followed by the ComposerScope received by invoke and two flag words, and Unit is
 * returned.
 */
package app.transit.setup;

import drawing.Stroke;

import graphics.ShapeSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import layout.Padding;

import mapping.LevelPlayAdMapper;

import runtime.ComposerKt;
import runtime.ComposerScope;

import ui.TextStyleParams;

public final class ThemeContentLambda implements Function2 {

	public final Function0 onClick;
	public final TextStyleParams modifier;
	public final boolean enabled;
	public final HorizontalToAbsolute shape;
	public final ShapeSpec textStyle;
	public final Stroke colors;
	public final ColorQuad elevation;
	public final Padding interactionSource;
	public final Function3 content;
	public final int changed;
	public final int changedBits;


	/**
	 * Parameter names do not follow the types: shape is a HorizontalToAbsolute, elevation a
	 * ColorQuad and interactionSource a Padding, so match render by position.
	 */
	public ThemeContentLambda(
			Function0 onClick,
			TextStyleParams modifier,
			boolean enabled,
			HorizontalToAbsolute shape,
			ShapeSpec textStyle,
			Stroke colors,
			ColorQuad elevation,
			Padding interactionSource,
			Function3 content,
			int changed,
			int changedBits
	) {
		this.onClick = onClick;
		this.modifier = modifier;
		this.enabled = enabled;
		this.shape = shape;
		this.textStyle = textStyle;
		this.colors = colors;
		this.elevation = elevation;
		this.interactionSource = interactionSource;
		this.content = content;
		this.changed = changed;
		this.changedBits = changedBits;
	}

	@Override
	public final Object invoke(Object scope, Object intValue) {
		ComposerScope composer = (ComposerScope) scope;
		((Integer) intValue).intValue();

		// changed has bit 0 forced and goes through updateChangedFlags, while changedBits is
		// passed as stored, unlike in TextStyleLambda.
		LevelPlayAdMapper.render(
			onClick,
			modifier,
			enabled,
			shape,
			textStyle,
			colors,
			elevation,
			interactionSource,
			content,
			composer,
			ComposerKt.updateChangedFlags(changed | 1),
			changedBits);

		return Unit.INSTANCE;
	}
}
