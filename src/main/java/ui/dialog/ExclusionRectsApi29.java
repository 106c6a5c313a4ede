/*
 * Overrides the no-op base to set one gesture exclusion rect covering the view from (0, 0) to
 * width × height.
 */
package ui.dialog;

import android.graphics.Rect;

import kotlin.collections.CollectionsKt;

public final class ExclusionRectsApi29
extends ViewApiHelper {
    @Override
    public final void applyExclusionRects(PopupHostView view, int width, int height) {
        view.setSystemGestureExclusionRects(CollectionsKt.mutableListOf((Object[])new Rect[]{new Rect(0, 0, width, height)}));
    }
}
