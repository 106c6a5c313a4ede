/*
 * Builds, only when get is called, the message naming an unsupported orientation. Every kind
 * value, 0 or otherwise, takes the same branch, and a null orientation makes name() throw
 * NullPointerException.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;

import callback.TaskCallback;

public final class OrientationErrorSupplier implements TaskCallback {
    public final Rendering.Orientation orientation;
    public final int kind;

    public OrientationErrorSupplier(Rendering.Orientation orientation, int kind) {
        this.kind = kind;
        this.orientation = orientation;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
            default:
                return "Unsupported Orientation - " + orientation.name();
        }
    }
}
