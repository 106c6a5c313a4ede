/*
 * Closeable connection that reports readiness and compiles SQL text into SqlStatement objects.
 */
package app.sqlite;

public interface SqlConnection extends AutoCloseable {

    boolean isReady();

    SqlStatement prepareStatement(String sql);
}
