/*
 * A childless element named "solidColor": addChild discards every node and getChildren always
 * returns an empty, unmodifiable list.
 */
package app.analytics;

import java.util.Collections;
import java.util.List;

public final class SolidColorPaint extends VectorElement implements VectorContainer {
    @Override
    public final void addChild(VectorNode vectorNode) {
    }

    @Override
    public final String getNodeName() {
        return "solidColor";
    }

    @Override
    public final List getChildren() {
        return Collections.emptyList();
    }
}
