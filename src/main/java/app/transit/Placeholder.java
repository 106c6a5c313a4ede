/*
 * Empty final class with no state or behaviour.
 */
package app.transit;

public final class Placeholder {
}
