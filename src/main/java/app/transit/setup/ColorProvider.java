/*
 * Adapts a c_2 to ColorSource by returning its b field from getColor.
 */
package app.transit.setup;

import graphics.ColorSource;

public final class ColorProvider implements ColorSource {

	public final androidx.compose.material.c_2 color;

	public ColorProvider(androidx.compose.material.c_2 color) {
		this.color = color;
	}

	@Override
	public final long getColor() {
		return color.b;
	}
}
