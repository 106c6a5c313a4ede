/*
 * Renders one nearby stop as a card. It is a padded column whose first child is a row holding the
 * stop name and its distance. Below that row it shows one list item per departure, or a wrapping
 * group of route chips when there are no departures but routes exist, or nothing. The composer
 * invokes it with a scope, itself and a change bitmask, and all emission is skipped when the
 * change check fails. Each layout node is opened before its setters run and closed with p(true)
 * after its children, so the row must close before the column does.
 */
package app.dispatch

import app.transport.content.ComposableContent
import app.transport.theme.TransportColors
import app.ui.model.NearStopDepartureUi
import app.ui.model.NearbyStopUi
import com.lannedor.transport.ui.compose.screens.StopListItem
import e0.p1_2
import v0.b5_2
import v0.d5_2
import v0.j4_2

class StopDetailCard(
    val info: NearbyStopUi,
    val colors: TransportColors,
    val itemState: z0.r2_2
) : Function3<e0.s_2, z0.o_2, Int, Unit> {
    override fun invoke(scope: e0.s_2, composer: z0.o_2, changed: Int) {
        val composerImpl = composer as z0.r_2
        // The low bit of changed and whether (changed and 0x11) differs from 16 are passed to O,
        // and a false result skips to R below. For example, changed = 16 makes the second argument
        // false, while changed = 1 makes it true.
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            val padding = 16f
            val modifierCompanion = n1.j.b
            // The column padding passes 14 in the second position and 16 in the other three.
            val columnModifier = e0.h1_2.n(modifierCompanion, padding, 14f, padding, padding)
            val columnMeasurePolicy = e0.p_2.a(e0.g_2.c, n1.b_2.n, composerImpl, 0)
            val hash = composerImpl.T
            // Folds the 64-bit T into an Int by XORing its high and low halves. For example,
            // 0x0000000100000002 becomes 3.
            val compositeKeyHash = (hash xor (hash ushr 32)).toInt()
            val localMap = composerImpl.l()
            val materializedColumn = y9.f_2.M(columnModifier, composerImpl)
            val nodeFactory = n2.j.b
            // Column layout node
            composerImpl.b0()
            // When S is set, a fresh node is created from nodeFactory; otherwise l0 is called.
            // Either branch must run before the setters below, which apply to the current node.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val measurePolicySetter = n2.j.f
            // These five setter calls, in this order, attach the measure policy, locals, key hash,
            // reuse check and modifier to the node just opened. The same setter objects are reused
            // for the row.
            z0.j.w(columnMeasurePolicy, measurePolicySetter, composerImpl)
            val localsSetter = n2.j.e
            z0.j.w(localMap, localsSetter, composerImpl)
            val keyHashSetter = n2.j.g
            z0.j.q(composerImpl, compositeKeyHash, keyHashSetter)
            val reuseCheck = n2.j.h
            z0.j.t(composerImpl, reuseCheck)
            val modifierSetter = n2.j.d
            z0.j.w(materializedColumn, modifierSetter, composerImpl)

            // Header row with stop name and distance
            val rowModifier = e0.h1_2.o(androidx.compose.foundation.layout.b_2.a, 0.0f, 0.0f, 0.0f, 4f, 7)
            // The row is measured with arrangement f, alignment l and flag 54, unlike the column,
            // which passes 0.
            val rowMeasurePolicy = p1_2.a(e0.g_2.f, n1.b_2.l, composerImpl, 54)
            val rowHash = composerImpl.T
            val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
            val rowLocalMap = composerImpl.l()
            val materializedRow = y9.f_2.M(rowModifier, composerImpl)
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.l0()
            }
            z0.j.w(rowMeasurePolicy, measurePolicySetter, composerImpl)
            z0.j.w(rowLocalMap, localsSetter, composerImpl)
            z0.j.q(composerImpl, rowKeyHash, keyHashSetter)
            z0.j.t(composerImpl, reuseCheck)
            z0.j.w(materializedRow, modifierSetter, composerImpl)
            val stop = info
            val name = stop.name
            val departures = stop.departures
            val typographyLocal = d5_2.a
            val titleStyle = (composerImpl.j(typographyLocal) as b5_2).h
            val titleSize = wa.a_2.K(19)
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // The title is given weight 1.0 with fill set to true, so it takes whatever width the
            // distance text leaves in the row. Its size is 19 and its style is h from the
            // typography local.
            j4_2.b(
                name,
                e0.a1_2(1.0f, true),
                0L,
                titleSize,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                titleStyle,
                composerImpl,
                24576,
                0,
                131052
            )
            val distance = stop.distanceMeters
            val distanceText =
                if (distance < 1000) "${distance}m" else String.format("%.1fkm", distance / 1000.0)
            val distanceStyle = (composerImpl.j(typographyLocal) as b5_2).k
            val distanceColor = (composerImpl.j(v0.u_2.a) as v0.s_2).s
            // The distance text uses colour s from the v0.u_2.a local and a start padding of 12,
            // which separates it from the title.
            j4_2.b(
                distanceText,
                e0.h1_2.o(modifierCompanion, 12f, 0.0f, 0.0f, 0.0f, 14),
                distanceColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                distanceStyle,
                composerImpl,
                48,
                0,
                131064
            )
            // Closes the header row; the column stays open for the content below.
            composerImpl.p(true)

            // Departures list, else route chips, else nothing
            val empty = departures.isEmpty()
            val palette = colors
            // Each of the three branches opens a group with its own key through X and closes it
            // with p(false), including the empty branch, so the group structure stays balanced
            // whichever branch runs.
            if (!empty) {
                composerImpl.X(326914454)
                val iterator = departures.iterator()
                while (iterator.hasNext()) {
                    // Emits one item per departure in list order, each sharing the same palette
                    // and itemState.
                    StopListItem(
                        iterator.next() as NearStopDepartureUi,
                        palette,
                        itemState,
                        null,
                        composerImpl,
                        0
                    )
                }
                composerImpl.p(false)
            } else if (!stop.routes.isEmpty()) {
                composerImpl.X(327177365)
                // Adds a spacer of 8 between the header and the route chips.
                e0.h1_2.c(
                    androidx.compose.foundation.layout.b_2.c(modifierCompanion, 8f),
                    composerImpl
                )
                val spacing = 6f
                // The chips use a spacing of 6 in both directions. Their content is a
                // ComposableContent built with case 2 over the stop and palette, wrapped with key
                // -1826179158.
                e0.e1_2.b(
                    null,
                    e0.g_2.g(spacing),
                    e0.g_2.g(spacing),
                    null,
                    0,
                    0,
                    h1.s_2.d(-1826179158, ComposableContent(2, stop, palette), composerImpl),
                    composerImpl,
                    1573296
                )
                composerImpl.p(false)
            } else {
                composerImpl.X(328172961)
                composerImpl.p(false)
            }
            // Closes the column opened at the top.
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
    }
}
