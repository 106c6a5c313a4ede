/*
 * Abstract base joining StoreContract and RoomMarker without adding members.
 */
package app.store;

import androidx.room.RoomMarker;

import x8.StoreContract;

public abstract class AbstractStore implements StoreContract, RoomMarker {
}
