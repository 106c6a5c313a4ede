/*
 * Builds an unsupported-anchor error message only when get is called, with the wording chosen by
 * kind.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;

import callback.TaskCallback;

public final class AnchorErrorSupplier implements TaskCallback {
    public final Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor;
    public final int kind;

    public AnchorErrorSupplier(Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor, int kind) {
        this.kind = kind;
        this.anchor = anchor;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // String concatenation prints a null anchor as "null", whereas the other branch
                // calls name() and throws NullPointerException on null.
                return "Unsupported SourceAnchor - " + anchor;
            default:
                return "Unsupported Anchor for SideType - " + anchor.name();
        }
    }
}
