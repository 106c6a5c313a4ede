/*
 * Builds, only when get is called, a message naming an unsupported cache type. Both kind branches
 * produce identical text, and a null type makes name() throw NullPointerException.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;

import callback.TaskCallback;

public final class CacheTypeErrorSupplier implements TaskCallback {
    public final Rendering.CacheType type;
    public final int kind;

    public CacheTypeErrorSupplier(Rendering.CacheType type, int kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return "Unsupported CacheType - " + type.name();
            default:
                return "Unsupported CacheType - " + type.name();
        }
    }
}
