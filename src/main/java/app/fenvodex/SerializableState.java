/*
 * Marker interface adding no members; implementers become java.io.Serializable.
 */
package app.fenvodex;

import java.io.Serializable;

public interface SerializableState extends Serializable {
}
