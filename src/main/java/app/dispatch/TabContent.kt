/*
 * Draws one tab label as a column with a 24-unit icon above the category title. The icon is tinted
 * with containerColor, and the title uses that same colour only when selected. The composer
 * invokes it with a scope, itself and a change bitmask; when the change check fails nothing is
 * emitted and R is called. The column node is opened, given its setters, filled and closed with
 * p(true), in that order.
 */
package app.dispatch

import v0.j4_2

import ui.stoplist.TabItem
import app.transport.theme.TransportColors

class TabContent(
    val item: TabItem,
    val containerColor: Long,
    val selected: Boolean,
    val colors: TransportColors
) : Function3<e0.s_2, z0.o_2, Int, Unit> {
    override fun invoke(
        scope: e0.s_2,
        composer: z0.o_2,
        changed: Int
    ) {
        val composerImpl = composer as z0.r_2
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            val alignment = n1.b_2.o
            val arrangement = e0.g_2.e
            val modifierCompanion = n1.j.b
            // Only the top gets padding, 4, as mask 13 leaves the other sides at their defaults.
            val columnModifier = e0.h1_2.o(modifierCompanion, 0.0f, 4f, 0.0f, 0.0f, 13)
            val measurePolicy = e0.p_2.a(arrangement, alignment, composerImpl, 54)
            val hash = composerImpl.T
            val compositeKeyHash = (hash xor (hash ushr 32)).toInt()
            val localMap = composerImpl.l()
            val materialized = y9.f_2.M(columnModifier, composerImpl)
            val nodeFactory = n2.j.b
            // Column layout node holding icon and title
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }
            // The five setters run in the same order as for other layout nodes: measure policy,
            // locals, key hash, reuse check, then modifier.
            z0.j.w(measurePolicy, n2.j.f, composerImpl)
            z0.j.w(localMap, n2.j.e, composerImpl)
            z0.j.q(composerImpl, compositeKeyHash, n2.j.g)
            z0.j.t(composerImpl, n2.j.h)
            z0.j.w(materialized, n2.j.d, composerImpl)
            val tab = item
            val tint = containerColor
            // The icon painter comes from tab.iconRes, sized 24, and its colour filter is built
            // from the tint with mode 5.
            z.o_2.a(
                wa.a_2.T(tab.iconRes, 0, composerImpl),
                androidx.compose.foundation.layout.b_2.g(modifierCompanion, 24f),
                null,
                null,
                0.0f,
                u1.n_2(tint, 5),
                composerImpl,
                z1.a_2.`$stable` or 0x1b0,
                56
            )
            j4_2.b(
                y9.f_2.W(tab.category.titleRes, composerImpl),
                null,
                if (!selected) colors.inactiveColor else tint,
                wa.a_2.K(14),
                null, 0L, null, 0L,
                0,
                false, 0,
                0, null,
                composerImpl, 24576, 0,
                262122
            )
            // Closes the column after both children.
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
    }
}
