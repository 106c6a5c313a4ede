/*
 * Holds one StaticLocal built at class load around a v1_2 created with 17.
 */
package m1;

import androidx.room.v1_2;

import z0.StaticLocal;

public abstract class RoomDefaults {
    public static final StaticLocal DEFAULT = new StaticLocal(new v1_2(17));
}
