/*
 * Supplies a string key on demand through one getter.
 */
package app.callback;

public interface KeyProvider {
    String getKey();
}
