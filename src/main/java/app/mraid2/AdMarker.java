/*
 * An empty interface that declares no methods or constants.
 */
package app.mraid2;

public interface AdMarker {
}
