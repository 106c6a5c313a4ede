/*
 * Callback interface whose one method, onDatabaseReset, takes no arguments and returns nothing.
 */
package app.dbreset;

public interface DatabaseResetListener {
    void onDatabaseReset();
}
