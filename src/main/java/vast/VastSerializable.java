/*
 * Marker interface that only makes implementers Serializable, with no methods of its own.
 */
package vast;

import java.io.Serializable;

public interface VastSerializable extends Serializable {
}
