/*
 * Defaults for a button-like component: two FixedPadding sets, minimum width and height, and a
 * stroke width. createButtonColors reads the theme Colors and the local content color from the
 * composer to build a ColorQuad.
 */
package app.transit.setup;

import graphics.ColorUtils;
import graphics.ViewSize;

import layout.FixedPadding;

import runtime.Composer;
import runtime.ComposerScope;

public abstract class ComponentDefaults {

	public static final FixedPadding defaultPadding = new FixedPadding(16, 8, 16, 8);

	public static final float minWidth = 64;
	public static final float minHeight = 36;
	public static final float strokeWidth = 1;

	public static final FixedPadding smallPadding = new FixedPadding(8, 8, 8, 8);

	public static ColorQuad createButtonColors(
		long primaryColor, 
		long secondaryColor, 
		ComposerScope composer, 
		int changed,
		int selector
	) {
		// Bit 1 of selector takes the theme primary. With selector 3 the background then resolves
		// to the theme onPrimary, because this primary matches the palette's own primary in
		// resolveColor.
		long primary = (selector & 1) != 0
				? ((Colors) ((Composer) composer).consume(ColorsHelper.localColors)).getPrimary()
				: primaryColor;

		// Background = input if provided, otherwise resolved from primary
		long background = (selector & 2) != 0
				? ColorsHelper.resolveColorOrDefault(primary, composer)
				: secondaryColor;

		Composer comp = (Composer) composer;

		// disabled content = onSurface with low alpha composited over surface
		long disabledContent = ColorUtils.composite(
			ViewSize.withAlpha(0.12f, ((Colors) comp.consume(ColorsHelper.localColors)).getOnSurface()),
			((Colors) comp.consume(ColorsHelper.localColors)).getSurface()
		);

		// Read once for the disabled background below. That value gets alpha 0.38 directly and,
		// unlike disabledContent, is not composited over surface.
		long onSurface = ((Colors) comp.consume(ColorsHelper.localColors)).getOnSurface();
		long contentColor = ((ViewSize) comp.consume(LocalContentColorHolder.localContentColor)).value;
		if (((Colors) comp.consume(ColorsHelper.localColors)).isLight()) {
			ColorUtils.luminance(contentColor);
		} else {
			ColorUtils.luminance(contentColor);
		}

		// disabled background = onSurface with higher alpha
		long disabledBackground = ViewSize.withAlpha(
			0.38f,
			onSurface
		);

		return new ColorQuad(
				primary,
				background,
				disabledContent,
				disabledBackground
		);
	}

}
