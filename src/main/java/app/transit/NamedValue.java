/*
 * Mutable holder for a single string value, null until assigned.
 */
package app.transit;

public final class NamedValue {
    public String value;
}
