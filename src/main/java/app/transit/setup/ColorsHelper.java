/*
 * Theme helpers around Colors. A CompositionKey lets a Colors be read from the composer.
 * resolveColor maps a palette color to the content color drawn on it, and a composer-aware variant
 * of it falls back to the local content color. createColors builds a light palette with optional
 * built-in colors.
 */
package app.transit.setup;

import graphics.ColorUtils;
import graphics.ViewSize;

import runtime.Composer;
import runtime.ComposerScope;
import runtime.CompositionKey;
import runtime.MutableState;
import runtime.MutableValueHolder;

public abstract class ColorsHelper {

	public static final CompositionKey localColors = new CompositionKey(
		new org.bidon.sdk.utils.json.a_2(8)
	);

	// Returns the matching "on" color for one of the palette colors, or the unspecified color
	public static final long resolveColor(final Colors colors, long color) {
		// Checks run in the order primary, primaryVariant, secondary, secondaryVariant,
		// background, surface, error, and the first match wins. So if background and surface are
		// equal, the result is onBackground.
		final long primary = colors.getPrimary();
		final MutableValueHolder onSecondary = colors.onSecondary;
		final MutableValueHolder onPrimary = colors.onPrimary;

		if (ViewSize.isSame(color, primary)) {
			return ((ViewSize) ((MutableState) onPrimary).getValue()).value;
		}
		if (ViewSize.isSame(color, ((ViewSize) ((MutableState) colors.primaryVariant).getValue()).value)) {
			return ((ViewSize) ((MutableState) onPrimary).getValue()).value;
		}
		if (ViewSize.isSame(color, ((ViewSize) ((MutableState) colors.secondary).getValue()).value)) {
			return ((ViewSize) ((MutableState) onSecondary).getValue()).value;
		}
		if (ViewSize.isSame(color, ((ViewSize) ((MutableState) colors.secondaryVariant).getValue()).value)) {
			return ((ViewSize) ((MutableState) onSecondary).getValue()).value;
		}
		if (ViewSize.isSame(color, ((ViewSize) ((MutableState) colors.background).getValue()).value)) {
			return ((ViewSize) ((MutableState) colors.onBackground).getValue()).value;
		}
		if (ViewSize.isSame(color, colors.getSurface())) {
			return colors.getOnSurface();
		}
		if (ViewSize.isSame(color, ((ViewSize) ((MutableState) colors.error).getValue()).value)) {
			return ((ViewSize) ((MutableState) colors.onError).getValue()).value;
		}
		return ViewSize.UNSPECIFIED;
	}

	/**
	 * Reads Colors from localColors. When resolveColor yields 16L, it returns the
	 * localContentColor value instead. The startGroup and endGroup calls bracket both reads with a
	 * fixed key.
	 */
	public static final long resolveColorOrDefault(final long color, ComposerScope composerScope) {
		final Composer composer = (Composer) composerScope;
		composer.startGroup(-583917585);
		final long resolveColor = resolveColor((Colors) composer.consume(ColorsHelper.localColors), color);
		final long resolved = (resolveColor == 16L) ? ((ViewSize) composer.consume(LocalContentColorHolder.localContentColor)).value : resolveColor;
		composer.endGroup(false);
		return resolved;
	}

	/**
	 * Bits 1, 2 and 4 of selector replace primary, primaryVariant and secondary with built-in ARGB
	 * values; for example, selector 5 keeps only the passed primaryVariant. The remaining slots
	 * are fixed, and isLight is always true.
	 */
	public static Colors createColors(long primaryColor, long primaryVariantColor, long secondaryColor, int selector) {
		long primary = (selector & 1) != 0 ? ColorUtils.fromArgb(4284612846L) : primaryColor;
		long primaryVariant = (selector & 2) != 0 ? ColorUtils.fromArgb(4281794739L) : primaryVariantColor;
		long secondary = (selector & 4) != 0 ? ColorUtils.fromArgb(4278442694L) : secondaryColor;
		long secondaryVariant = ColorUtils.fromArgb(4278290310L);
		long white = ViewSize.WHITE;
		long error = ColorUtils.fromArgb(4289724448L);
		long black = ViewSize.BLACK;

		return new Colors(primary, primaryVariant, secondary, secondaryVariant, white, white, error, white, black, black, black, white, true);
	}
	
}
