/*
 * Measures one child as a square and places it at an animated offset. N chooses a minimum size
 * from centered, reverseLayout and the child's intrinsic sizes, and uses the size animatable's
 * value when one exists. It then picks a target offset and launches coroutines that move both
 * animatables toward new targets. The intrinsic methods delegate to shared helpers, and n0
 * launches one more coroutine.
 */
package app.ui.ads

class ViewState : n1.l_2(), n2.x_2 {
    var stateHolder: c0.i_2? = null

    var reverseLayout = false

    var scrollState: x.a0_2? = null

    var centered = false

    /**
     * The animatable for the offset
     */
    var offsetAnimatable: x.e_2? = null

    /**
     * The animatable for the size.
     */
    var sizeAnimatable: x.e_2? = null

    /**
     * The first measured offset.
     */
    var currentOffset = 0f

    /**
     * The first measured size.
     */
    var currentSize = 0f

    override fun N(scope: l2.y0_2, measurable: l2.v0_2, constraints: Long): l2.x0_2 {
        // True only when both intrinsic queries on the constraint values return nonzero.
        val hasFixedSize = measurable.r(i3.a_2.i(constraints)) != 0 && measurable.H(i3.a_2.h(constraints)) != 0
        // centered wins over the other flags, and a fixed size or reverse layout shares the same
        // default.
        val defaultMinSize = if (centered) {
            y0.j0_2.n
        } else if (hasFixedSize || reverseLayout) {
            v3_2.a
        } else {
            v3_2.b
        }

        val size = scope.b0(defaultMinSize)
        val animatedSize = sizeAnimatable
        // A running size animation overrides the computed size, and the value is truncated toward
        // zero.
        val intSize = (if (animatedSize != null) (animatedSize.d() as Number).toFloat() else size).toInt()

        if (intSize < 0) {
            i3.i_2.a("width and height must be >= 0")
        }
        // Setting min and max to intSize on both axes forces a square child.
        val view = measurable.L(i3.b_2.g(intSize, intSize, intSize, intSize))

        val containerSize = v3_2.d
        // Room left after the size is taken from v3_2.d. Half of it becomes the initial placement.
        val layoutWidth = containerSize - scope.x(size)

        // Set the initialPlacement offset value.
        val initialPlacement = scope.b0(layoutWidth / 2f)

        val availableSize = v3_2.c - v3_2.a - v3_2.e
        val maxOffset = scope.b0(availableSize)

        // Centered layouts use the y0.j0_2.s inset from the start or from maxOffset. Otherwise
        // reverse layout uses maxOffset and any other layout uses the halved room.
        val finalPlacement = when {
            centered && reverseLayout -> maxOffset - scope.b0(y0.j0_2.s)
            centered && !reverseLayout -> scope.b0(y0.j0_2.s)
            reverseLayout -> maxOffset
            else -> initialPlacement
        }

        // A null animatable compares as different, so the size coroutine starts. The last l4_2
        // argument is 0 here and 1 for the offset coroutine.
        if ((sizeAnimatable?.e as z0.l2_2?)?.value as Float? != size) {
            ov.b0_2.z(j0(), null, null, l4_2(this, size, null, 0), 3)
        }
        if ((offsetAnimatable?.e as z0.l2_2?)?.value as Float? != finalPlacement) {
            ov.b0_2.z(j0(), null, null, l4_2(this, finalPlacement, null, 1), 3)
        }
        // Seeds both values only while both are NaN, so later measures keep the first values.
        if (currentSize.isNaN() && currentOffset.isNaN()) {
            currentSize = size
            currentOffset = finalPlacement
        }
        // Place child in the final calculated position.
        return i3.h_2.i(scope, intSize, intSize, a0.q3_2(view, this, finalPlacement))
    }

    /**
     * All four intrinsic measurements defer to i3.h_2 helpers with this node.
     */
    override fun W(scope: androidx.compose.ui.node.c_2, measurable: l2.v0_2, dimension: Int): Int =
        i3.h_2.e(this, scope, measurable, dimension)

    override fun a(scope: androidx.compose.ui.node.c_2, measurable: l2.v0_2, dimension: Int): Int =
        i3.h_2.c(this, scope, measurable, dimension)

    override fun c0(scope: androidx.compose.ui.node.c_2, measurable: l2.v0_2, dimension: Int): Int =
        i3.h_2.b(this, scope, measurable, dimension)

    override fun h0(scope: androidx.compose.ui.node.c_2, measurable: l2.v0_2, dimension: Int): Int =
        i3.h_2.d(this, scope, measurable, dimension)

    override fun k0() = false

    /**
     * Launches ea.e_2(this, null, 9) in the node's scope from j0().
     */
    override fun n0() {
        ov.b0_2.z(j0(), null, null, ea.e_2(this, null, 9), 3)
    }
}
