/*
 * Abstract base combining StoreContract with RoomMarker; declares nothing itself.
 */
package app.store;

import androidx.room.RoomMarker;

import x8.StoreContract;

public abstract class AbstractStoreImpl implements StoreContract, RoomMarker {
}
