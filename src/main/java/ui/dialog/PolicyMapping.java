/*
 * Builds, once at class load, an int table sized to the number of SecurePolicy constants, storing
 * 1 at index 2, 2 at index 1 and 3 at index 0; unset entries remain 0.
 */
package ui.dialog;

// Switch table over SecurePolicy ordinals.
public abstract class PolicyMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SecurePolicy.values().length];
        // Each store has its own try block, so a NoSuchFieldError leaves that entry at 0 without
        // stopping the others.
        try {
            SecurePolicy policy = SecurePolicy.Inherit;
            mapping[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SecurePolicy policy = SecurePolicy.Inherit;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SecurePolicy policy = SecurePolicy.Inherit;
            mapping[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
