/*
 * Base whose applyExclusionRects does nothing; ExclusionRectsApi29 overrides it.
 */
package ui.dialog;

public class ViewApiHelper {
    public void applyExclusionRects(PopupHostView view, int width, int height) {
    }
}
