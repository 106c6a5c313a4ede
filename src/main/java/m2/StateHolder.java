/*
 * Modifier node contract that exposes a NoOp instance through state().
 */
package m2;

import n2.ModifierNode;

public interface StateHolder extends ModifierNode {
    NoOp state();
}
