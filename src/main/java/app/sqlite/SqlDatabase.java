/*
 * Database handle that reports whether it is open and opens a connection for a given path.
 */
package app.sqlite;

public interface SqlDatabase {

    boolean isOpen();

    SqlConnection open(String path);
}
