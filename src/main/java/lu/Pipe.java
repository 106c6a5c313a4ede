/*
 * Closeable contract with put accepting a value and take returning one.
 */
package lu;

public interface Pipe extends AutoCloseable {
    void put(Object value);

    Object take();
}
