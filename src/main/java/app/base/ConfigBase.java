/*
 * Abstract subclass of AbstractRoot that declares no members of its own.
 */
package app.base;

public abstract class ConfigBase extends AbstractRoot {
}
