/*
 * Observable palette of twelve colors plus a boolean flag. The constructor wraps each long color
 * in a ViewSize and puts each value, including the boxed flag, in its own holder made by d_2.h
 * with ComposerState.DEFAULT, always right after a call to d_2.n. Readers cast a holder to
 * MutableState and unwrap the value, either through the four getters here or inline, as
 * ColorsHelper and toString do for the rest. ColorsHelper.createColors builds an instance, and
 * ComponentDefaults reads one from the composer through ColorsHelper.localColors.
 */
package app.transit.setup;

import androidx.compose.runtime.d_2;

import drawing.ColorFormat;

import graphics.ViewSize;

import runtime.ComposerState;
import runtime.MutableState;
import runtime.MutableValueHolder;

public final class Colors {

	/**
	 * Holds a ViewSize that getPrimary unwraps; ColorsHelper.resolveColor pairs a match on it with
	 * onPrimary.
	 */
	public final MutableValueHolder primary;

	public final MutableValueHolder primaryVariant;

	/**
	 * secondary and secondaryVariant both resolve to onSecondary in ColorsHelper.resolveColor.
	 */
	public final MutableValueHolder secondary;

	public final MutableValueHolder secondaryVariant;

	public final MutableValueHolder background;

	public final MutableValueHolder surface;

	/**
	 * Checked last in resolveColor, so an error color equal to an earlier palette entry resolves
	 * to that entry's on-color.
	 */
	public final MutableValueHolder error;

	public final MutableValueHolder onPrimary;

	public final MutableValueHolder onSecondary;

	public final MutableValueHolder onBackground;

	public final MutableValueHolder onSurface;

	public final MutableValueHolder onError;

	/**
	 * Holds a Boolean, not a ViewSize, so it is read through isLight; the color cast used
	 * elsewhere would throw ClassCastException on it.
	 */
	public final MutableValueHolder light;

	/**
	 * Arguments map one to one, in declaration order, onto the thirteen holders.
	 * ColorsHelper.createColors passes them by position, so reordering these parameters swaps
	 * colors without any compile error.
	 */
	public Colors(long primaryColor, long primaryVariantColor, long secondaryColor, long secondaryVariantColor, long backgroundColor, long surfaceColor, long errorColor, long onPrimaryColor, long onSecondaryColor, long onBackgroundColor, long onSurfaceColor, long onErrorColor, boolean isLight) {
		ViewSize primaryValue = new ViewSize(primaryColor);
		d_2.n();
		ComposerState g = ComposerState.DEFAULT;
		this.primary = d_2.h(primaryValue, g);
		ViewSize primaryVariantValue = new ViewSize(primaryVariantColor);
		d_2.n();
		this.primaryVariant = d_2.h(primaryVariantValue, g);
		ViewSize secondaryValue = new ViewSize(secondaryColor);
		d_2.n();
		this.secondary = d_2.h(secondaryValue, g);
		ViewSize secondaryVariantValue = new ViewSize(secondaryVariantColor);
		d_2.n();
		this.secondaryVariant = d_2.h(secondaryVariantValue, g);
		ViewSize backgroundValue = new ViewSize(backgroundColor);
		d_2.n();
		this.background = d_2.h(backgroundValue, g);
		ViewSize surfaceValue = new ViewSize(surfaceColor);
		d_2.n();
		this.surface = d_2.h(surfaceValue, g);
		ViewSize errorValue = new ViewSize(errorColor);
		d_2.n();
		this.error = d_2.h(errorValue, g);
		ViewSize onPrimaryValue = new ViewSize(onPrimaryColor);
		d_2.n();
		this.onPrimary = d_2.h(onPrimaryValue, g);
		ViewSize onSecondaryValue = new ViewSize(onSecondaryColor);
		d_2.n();
		this.onSecondary = d_2.h(onSecondaryValue, g);
		ViewSize onBackgroundValue = new ViewSize(onBackgroundColor);
		d_2.n();
		this.onBackground = d_2.h(onBackgroundValue, g);
		ViewSize onSurfaceValue = new ViewSize(onSurfaceColor);
		d_2.n();
		this.onSurface = d_2.h(onSurfaceValue, g);
		ViewSize onErrorValue = new ViewSize(onErrorColor);
		d_2.n();
		this.onError = d_2.h(onErrorValue, g);
		// Autoboxed so that the flag sits in the same kind of holder as the colors.
		Boolean lightValue = isLight;
		d_2.n();
		this.light = d_2.h(lightValue, g);
	}

	/**
	 * Throws ClassCastException if the holder is not a MutableState or its value is not a
	 * ViewSize.
	 */
	public final long getPrimary() {
		return ((ViewSize) ((MutableState) this.primary).getValue()).value;
	}

	public final long getSurface() {
		return ((ViewSize) ((MutableState) this.surface).getValue()).value;
	}

	public final long getOnSurface() {
		return ((ViewSize) ((MutableState) this.onSurface).getValue()).value;
	}

	public final boolean isLight() {
		return ((Boolean) ((MutableState) this.light).getValue()).booleanValue();
	}

	@Override
	public final String toString() {
		// Prints every field in declaration order, as Colors(primary=..., primaryVariant=..., ...,
		// isLight=true). Each color's text comes from ViewSize.format or ColorFormat.appendColor.
		StringBuilder sb = new StringBuilder("Colors(primary=");
		long primaryValue = getPrimary();
		sb.append((Object) ViewSize.format(primaryValue));
		sb.append(", primaryVariant=");
		long primaryVariantValue = ((ViewSize) ((MutableState) this.primaryVariant).getValue()).value;
		// appendColor receives the value together with the label of the following field, the same
		// pair that other entries add through ViewSize.format and a separate append.
		ColorFormat.appendColor(primaryVariantValue, ", secondary=", sb);
		long secondaryValue = ((ViewSize) ((MutableState) this.secondary).getValue()).value;
		ColorFormat.appendColor(secondaryValue, ", secondaryVariant=", sb);
		long secondaryVariantValue = ((ViewSize) ((MutableState) this.secondaryVariant).getValue()).value;
		ColorFormat.appendColor(secondaryVariantValue, ", background=", sb);
		long backgroundValue = ((ViewSize) ((MutableState) this.background).getValue()).value;
		sb.append((Object) ViewSize.format(backgroundValue));
		sb.append(", surface=");
		long surfaceValue = getSurface();
		sb.append((Object) ViewSize.format(surfaceValue));
		sb.append(", error=");
		long errorValue = ((ViewSize) ((MutableState) this.error).getValue()).value;
		ColorFormat.appendColor(errorValue, ", onPrimary=", sb);
		long onPrimaryValue = ((ViewSize) ((MutableState) this.onPrimary).getValue()).value;
		ColorFormat.appendColor(onPrimaryValue, ", onSecondary=", sb);
		long onSecondaryValue = ((ViewSize) ((MutableState) this.onSecondary).getValue()).value;
		ColorFormat.appendColor(onSecondaryValue, ", onBackground=", sb);
		long onBackgroundValue = ((ViewSize) ((MutableState) this.onBackground).getValue()).value;
		sb.append((Object) ViewSize.format(onBackgroundValue));
		sb.append(", onSurface=");
		long onSurfaceValue = getOnSurface();
		sb.append((Object) ViewSize.format(onSurfaceValue));
		sb.append(", onError=");
		long onErrorValue = ((ViewSize) ((MutableState) this.onError).getValue()).value;
		sb.append((Object) ViewSize.format(onErrorValue));
		sb.append(", isLight=");
		boolean isLight = isLight();
		sb.append(isLight);
		sb.append(')');
		return sb.toString();
	}
}
