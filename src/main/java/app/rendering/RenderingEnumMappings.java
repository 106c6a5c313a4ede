/*
 * Builds, once at class initialization, five int lookup tables that turn rendering enum constants
 * into small case numbers. Each table is sized to its enum's values() length and indexed by
 * ordinal(). Listed constants get 1, 2, 3 and so on in listing order, and every other constant
 * keeps Java's default 0. A switch can then read table[constant.ordinal()] and branch on a stable
 * number even if the enum's ordinals shift.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.rendering.WatermarkAlgorithm;
import io.bidmachine.protobuf.rendering.WatermarkLocation;
import io.bidmachine.protobuf.rendering.WatermarkPayloadType;

public abstract class RenderingEnumMappings {
    /**
     * Anchor table: width, height, left, top, right, bottom, center X and center Y map to 1
     * through 8.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Watermark algorithm table: only WM_ALGO_RGB_STRIP is mapped, to 1; all other constants read
     * 0.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Watermark payload table: only WM_PAYLOAD_BID_ID maps to 1.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * Watermark location table: top left, center and right map to 1 to 3, and bottom left, center
     * and right map to 4 to 6.
     */
    public static final int[] $EnumSwitchMapping$3;
    /**
     * Script inject timing table: document start is 1 and document end is 2.
     */
    public static final int[] $EnumSwitchMapping$4;

    static {
        // Example: whatever ordinal ANCHOR_HEIGHT has, the slot at that index gets 2.
        int[] anchorMapping = new int[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.values().length];
        // Each assignment has its own NoSuchFieldError guard. A constant missing from the enum at
        // run time then leaves only that slot at 0, instead of failing class initialization and
        // losing the whole table.
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_HEIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            anchorMapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = anchorMapping;
        int[] algorithmMapping = new int[WatermarkAlgorithm.values().length];
        try {
            algorithmMapping[WatermarkAlgorithm.WM_ALGO_RGB_STRIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = algorithmMapping;
        int[] payloadTypeMapping = new int[WatermarkPayloadType.values().length];
        try {
            payloadTypeMapping[WatermarkPayloadType.WM_PAYLOAD_BID_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = payloadTypeMapping;
        int[] locationMapping = new int[WatermarkLocation.values().length];
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_TOP_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_BOTTOM_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_BOTTOM_CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            locationMapping[WatermarkLocation.WM_LOCATION_BOTTOM_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = locationMapping;
        int[] injectTimingMapping = new int[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.values().length];
        try {
            injectTimingMapping[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.INJECT_TIMING_AT_DOCUMENT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            injectTimingMapping[Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming.INJECT_TIMING_AT_DOCUMENT_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = injectTimingMapping;
    }
}
