/*
 * Holds one static CompositionKey built from a_2(14).
 */
package app.transit.setup;

import runtime.CompositionKey;

public abstract class ShapeDefaults {

	public static final CompositionKey defaultShape = new CompositionKey(
			new org.bidon.sdk.utils.json.a_2(14));
}
