/*
 * Stateless measure policy that measures every child with the incoming constraints unchanged and
 * reports a size that bounds all of them. Intrinsic sizes are left to the Helpers defaults.
 */
package ui.dialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import i3.ConstraintsUtil;
import i3.UrlUtils;
import app.util.Helpers;
import l2.CubicToRelative;
import l2.LayoutResult;
import l2.MeasureContext;
import l2.MeasureTarget;
import l2.PlacedItem;
import l2.WebSocketCapability;

public final class EmptyMeasurePolicy implements WebSocketCapability {
    /**
     * A single shared instance is enough, because the class has no fields.
     */
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    @Override
    public final int maxIntrinsicHeight(CubicToRelative cubicToRelative, List list, int extent) {
        return Helpers.defaultMaxIntrinsicHeight(this, cubicToRelative, list, extent);
    }

    @Override
    public final int maxIntrinsicWidth(CubicToRelative cubicToRelative, List list, int extent) {
        return Helpers.defaultMaxIntrinsicWidth(this, cubicToRelative, list, extent);
    }

    // Sizes to the largest child, or to the minimum constraints when there are no children.
    @Override
    public final LayoutResult measure(MeasureContext context, List list, long constraints) {
        ArrayList placed = new ArrayList<>(list.size());
        int count = ((Collection) list).size();
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; ++i) {
            // Each child gets the parent's constraints as they are; children sized 40×10 and 20×30
            // give a 40×30 layout.
            PlacedItem item = ((MeasureTarget) list.get(i)).measureWithin(constraints);
            width = Math.max(width, item.width);
            height = Math.max(height, item.height);
            placed.add(item);
        }
        // Needed because the maxima start at 0, which could fall below a non-zero minimum when
        // nothing was measured.
        if (list.isEmpty()) {
            width = ConstraintsUtil.minWidth(constraints);
            height = ConstraintsUtil.minHeight(constraints);
        }
        // PlacementLambda receives the measured children in list order for placing.
        return UrlUtils.buildLayout(context, width, height, new PlacementLambda(placed, 0));
    }

    @Override
    public final int minIntrinsicHeight(CubicToRelative cubicToRelative, List list, int extent) {
        return Helpers.defaultMinIntrinsicHeight(this, cubicToRelative, list, extent);
    }

    @Override
    public final int minIntrinsicWidth(CubicToRelative cubicToRelative, List list, int extent) {
        return Helpers.defaultMinIntrinsicWidth(this, cubicToRelative, list, extent);
    }
}
