/*
 * Holds one AdContentComposer built from a fixed integer, CONTENT_BLOCK and false.
 */
package ui.dialog;

import h1.AdContentComposer;

public abstract class DialogDefaults {
    public static final AdContentComposer DEFAULT = new AdContentComposer(-1131826196, SmoothCubicToRelative.CONTENT_BLOCK, false);
}
