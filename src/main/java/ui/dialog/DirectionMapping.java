/*
 * Builds, once at class load, an int table sized to the number of Direction constants; index 0
 * receives 1 and index 1 receives 2, and any other entry stays 0.
 */
package ui.dialog;

import i3.Direction;

// Switch table over Direction ordinals.
public abstract class DirectionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Direction.values().length];
        // Each store sits in its own try block, so a NoSuchFieldError leaves that entry at 0
        // without stopping the rest.
        try {
            Direction direction = Direction.Ltr;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Direction direction = Direction.Ltr;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
