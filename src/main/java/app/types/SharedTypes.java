/*
 * Holds one SharedObject created when the class initializes, shared by all users.
 */
package app.types;

import app.common.SharedObject;

public abstract class SharedTypes {
    public static final SharedObject instance = new SharedObject();
}
