/*
 * Layout measure policy with two behaviours chosen by kind. Kind 0 only forwards a layout
 * direction to a popup host and reports an empty 0×0 layout. Any other kind measures the children
 * that lack PlaceholderData into rectangles from a supplier, measures the placeholder children
 * through a second function, and fills the maximum constraints. Intrinsic sizes always go to the
 * Helpers defaults.
 */
package ui.dialog;

import androidx.room.a1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import i3.ConstraintsFactory;
import i3.ConstraintsUtil;
import i3.Direction;
import i3.PixelOffset;
import i3.UrlUtils;
import app.util.Helpers;
import l2.CubicToRelative;
import l2.LayoutResult;
import l2.MeasureContext;
import l2.MeasureTarget;
import l2.PlacedItem;
import l2.WebSocketCapability;
import app.dispatch2.DispatchLambda;
import app.dispatch2.PlaceholderData;
import t1.RectData;

public final class DelegatingMeasurePolicy implements WebSocketCapability {
    public final Object first;
    public final Object second;
    /**
     * Decides how first and second are read: for kind 0 they are a PopupHostView and a Direction,
     * otherwise two Function0 values, with the second returning a list of RectData.
     */
    public final int kind;

    public DelegatingMeasurePolicy(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Every kind, here and in the other three intrinsic methods, falls through to the shared
     * Helpers computation with this policy passed along.
     */
    @Override
    public final int maxIntrinsicHeight(CubicToRelative cubicToRelative, List list, int extent) {
        switch (kind) {
            default:
                return Helpers.defaultMaxIntrinsicHeight(this, cubicToRelative, list, extent);
        }
    }

    @Override
    public final int maxIntrinsicWidth(CubicToRelative cubicToRelative, List list, int extent) {
        switch (kind) {
            default:
                return Helpers.defaultMaxIntrinsicWidth(this, cubicToRelative, list, extent);
        }
    }

    @Override
    public final LayoutResult measure(MeasureContext context, List list, long constraints) {
        switch (kind) {
            case 0:
                ((PopupHostView) this.first).setParentLayoutDirection((Direction) this.second);
                // No child is measured in this branch; the layout is 0×0 and places nothing.
                return UrlUtils.buildLayout(context, 0, 0, CubicToAbsolute.NO_PLACEMENT);
            default: {
                // Children without placeholder data are measured into the rects supplied by the second function.
                int size = list.size();
                ArrayList measurables = new ArrayList<>(size);
                Collection collection = (Collection) list;
                int count = collection.size();
                for (int i = 0; i < count; ++i) {
                    Object item = list.get(i);
                    // Order is kept, so the i-th kept child pairs with the i-th rect below.
                    if (!(((MeasureTarget) item).parentData() instanceof PlaceholderData)) {
                        measurables.add(item);
                    }
                }
                // If the supplier returns null, rect measuring is skipped entirely and placed
                // stays null.
                List rects = (List) ((Function0) this.second).invoke();
                ArrayList placed;
                if (rects != null) {
                    placed = new ArrayList<>(rects.size());
                    int rectCount = ((Collection) rects).size();
                    // Rect i always measures measurables[i], so the rect list must not be longer
                    // than the non-placeholder children. A null rect leaves its child unmeasured
                    // and adds no pair, while the later rects keep their positions.
                    for (int i = 0; i < rectCount; ++i) {
                        RectData rect = (RectData) rects.get(i);
                        Pair pair;
                        if (rect != null) {
                            float top = rect.top;
                            float left = rect.left;
                            // Width and height are the floored rect extents; a rect running from
                            // 10.4 to 50.9 horizontally gives a width of 40.
                            PlacedItem placedItem = ((MeasureTarget) measurables.get(i))
                                    .measureWithin(ConstraintsFactory.create((int) (float) Math.floor(rect.right - left),
                                    (int) (float) Math.floor(rect.bottom - top), 5));
                            int x = Math.round(left);
                            // Packs x into the high 32 bits and y into the low 32, and the mask
                            // stops a negative y from sign-extending over x. For example, left
                            // 10.4 and top 20.6 pack as (10L << 32) | 21.
                            long packed = Math.round(top) & 0xffffffffL | (long) x << 32;
                            PixelOffset offset = new PixelOffset(packed);
                            pair = new Pair<>(placedItem, offset);
                        } else {
                            pair = null;
                        }
                        if (pair != null) {
                            placed.add(pair);
                        }
                    }
                } else {
                    placed = null;
                }
                ArrayList placeholders = new ArrayList<>(list.size());
                count = collection.size();
                for (int i = 0; i < count; ++i) {
                    Object item = list.get(i);
                    if (((MeasureTarget) item).parentData() instanceof PlaceholderData) {
                        placeholders.add(item);
                    }
                }
                // Placeholder children are measured by a1_2.i with the first function, in their
                // original list order.
                ArrayList measuredPlaceholders = a1_2.i(placeholders, (Function0) this.first);
                // The layout always takes the maximum width and height of the constraints, and
                // DispatchLambda receives the measured pairs and placeholders to place.
                return UrlUtils.buildLayout(context, ConstraintsUtil.maxWidth(constraints), ConstraintsUtil.maxHeight(constraints),
                        new DispatchLambda(1, placed, measuredPlaceholders));
            }
        }
    }

    @Override
    public final int minIntrinsicHeight(CubicToRelative cubicToRelative, List list, int extent) {
        switch (kind) {
            default:
                return Helpers.defaultMinIntrinsicHeight(this, cubicToRelative, list, extent);
        }
    }

    @Override
    public final int minIntrinsicWidth(CubicToRelative cubicToRelative, List list, int extent) {
        switch (kind) {
            default:
                return Helpers.defaultMinIntrinsicWidth(this, cubicToRelative, list, extent);
        }
    }
}
