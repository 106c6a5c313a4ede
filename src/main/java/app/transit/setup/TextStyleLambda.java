/*
 * Replays a text-drawing call. The constructor stores fourteen drawing arguments and three flag
 * words. invoke passes them in the same order to ClickState.drawText together with the
 * ComposerScope it receives, then returns Unit. Its second argument must be an Integer, or the
 * cast throws.
 */
package app.transit.setup;

import ui.font.FontFamily;
import font.FontStyleValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposerKt;
import runtime.ComposerScope;

import style.Decoration;

import typography.TypeStyle;

import ui.TextStyleParams;

public final class TextStyleLambda implements Function2 {

	public final String text;

	public final TextStyleParams modifier;

	public final long color;

	public final long fontSize;

	public final FontStyleValue fontStyle;

	public final FontFamily fontWeight;

	public final long fontFamily;

	public final Decoration letterSpacing;

	public final long textDecoration;

	public final int textAlign;

	public final boolean softWrap;

	public final int maxLines;

	public final Function1 onTextLayout;

	public final TypeStyle style;

	public final int changed;

	public final int changedBits;

	public final int defaultChanged;


	/**
	 * Values reach drawText by position and type, not by name: fontWeight holds a FontFamily and
	 * fontFamily holds a long.
	 */
	public TextStyleLambda(String text, TextStyleParams modifier, long color, long fontSize, FontStyleValue fontStyle, FontFamily fontWeight, long fontFamily, Decoration letterSpacing, long textDecoration, int textAlign, boolean softWrap, int maxLines, Function1 onTextLayout, TypeStyle style, int changed, int changedBits, int defaultChanged) {
		this.text = text;
		this.modifier = modifier;
		this.color = color;
		this.fontSize = fontSize;
		this.fontStyle = fontStyle;
		this.fontWeight = fontWeight;
		this.fontFamily = fontFamily;
		this.letterSpacing = letterSpacing;
		this.textDecoration = textDecoration;
		this.textAlign = textAlign;
		this.softWrap = softWrap;
		this.maxLines = maxLines;
		this.onTextLayout = onTextLayout;
		this.style = style;
		this.changed = changed;
		this.changedBits = changedBits;
		this.defaultChanged = defaultChanged;
	}

	@Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object obj, Object obj2) {
		ComposerScope composer = (ComposerScope) obj;
		((Integer) obj2).intValue();
		// Only the first flag word gets bit 0 forced; for example, 8 becomes 9 before
		// updateChangedFlags.
		int updatedChanged = ComposerKt.updateChangedFlags(this.changed | 1);
		// changedBits goes through updateChangedFlags without that bit, and defaultChanged is
		// passed on as stored.
		int updatedChangedBits = ComposerKt.updateChangedFlags(this.changedBits);
		ClickState.drawText(
			this.text, 
			this.modifier, 
			this.color, 
			this.fontSize, 
			this.fontStyle, 
			this.fontWeight, 
			this.fontFamily, 
			this.letterSpacing, 
			this.textDecoration, 
			this.textAlign, 
			this.softWrap, 
			this.maxLines, 
			this.onTextLayout, 
			this.style, 
			composer, 
			updatedChanged, 
			updatedChangedBits, 
			this.defaultChanged
		);
		return Unit.INSTANCE;
	}
}
