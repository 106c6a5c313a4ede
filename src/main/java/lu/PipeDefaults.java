/*
 * Holds a single shared PipeOptions built once at class load from 128 and 0.
 */
package lu;

public abstract class PipeDefaults {
    public static final PipeOptions DEFAULT;

    static {
        DEFAULT = new PipeOptions(128, 0);
    }
}
