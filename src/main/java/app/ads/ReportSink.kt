/*
 * Holds many unrelated one-argument functions in one class, and the constructor's kind picks which
 * branch invoke runs. Each branch casts its argument to the type it expects, so an argument of the
 * wrong type throws ClassCastException. The branches cover platform detection, stepping SQLite
 * statements, reacting to work state, and rebuilding saved scroll and screen state. Others return
 * fixed values.
 */
package app.ads

import android.content.Context
import android.content.res.Resources
import android.view.inputmethod.InputMethodSubtype
import androidx.compose.ui.platform.LocalContext
import androidx.sqlite.SQLiteStatement
import androidx.work.WorkInfo
import com.startapp.sdk.internal.ha_2
import com.startapp.sdk.internal.q7_2
import routes.Route
import screens.FavoritesScreen
import screens.HomeScreen
import screens.NearbyScreen
import screens.SelectedScreen
import screens.SettingsScreen
import scroll.ScrollStates
import worker.WorkRunningListener

class ReportSink(val kind: Int) : Function1<Any?, Any?> {
    public override operator fun invoke(p1: Any?): Any? {
        when (kind) {
    0 -> {
        val localMap = (p1 as z0.g1_2) as h1.w_2
        val context = z0.j.s(localMap, LocalContext) as Context
        val behavior: PlatformBehavior
        // Devices that report the leanback (TV) feature get TvPlatformBehavior, and all others get
        // the standard behavior.
        if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
            behavior = PlatformBehaviors.standard
        } else {
            behavior = TvPlatformBehavior
        }
        return behavior
    }
    1 -> {
        // A null change gives true; otherwise the result is the negation of h2.d0_2.b applied to
        // change.d() and 2.
        val change = p1 as h2.d0_2?
        return !(if (change != null) h2.d0_2.b(change.d(), 2) else false)
    }
    2 -> return (p1 as SQLiteStatement).step()
    3 -> {
        val statement = p1 as SQLiteStatement
        return buildSet {
            // Reads column 0 of every remaining row; duplicate values collapse in the set, and
            // toInt keeps only the low 32 bits of each Long.
            while (statement.step()) {
                add(statement.getLong(0).toInt())
            }
        }
    }
    4 -> {
        val list = p1 as List<*>?
        if (list != null) {
            // Only the first WorkInfo is checked, and the listener fires only when it is RUNNING;
            // a null or empty list returns Unit with no effect.
            val info = list.firstOrNull() as WorkInfo?
            if (info != null) {
                if (info.state == WorkInfo.State.RUNNING) {
                    WorkRunningListener.onWorkRunning()
                }
                return Unit
            }
        }
        return Unit
    }
    5 -> {
        p1 as Resources
        // Any Resources argument gives true.
        return true
    }
    6 -> return ha_2.a(p1 as InputMethodSubtype?)
    7 -> return ha_2.b(p1 as InputMethodSubtype?)
    8 -> return ha_2.a(p1 as String?)
    9 -> return q7_2.a(p1 as Boolean)
    10 -> return (p1 as Route).id
    11 -> {
        p1 as Route
        // Every route maps to the same key, whatever its id.
        return "route_list"
    }
    12 -> {
        val saved = p1 as List<*>
        // Needs at least four numbers: entries 0 and 1 build the list state and entries 2 and 3
        // build the grid state, so [3, 40, 0, 0] gives s_2(3, 40) and w_2(0, 0).
        val listState = g0.s_2((saved[0] as Number).toInt(), (saved[1] as Number).toInt())
        val gridState = h0.w_2((saved[2] as Number).toInt(), (saved[3] as Number).toInt())
        return ScrollStates(listState, gridState)
    }
    13, 14, 15 -> {
        p1 as l2.l1_2?
        return Unit
    }
    16, 17, 18 -> {
        com.mbridge.msdk.dycreator.baseview.a_2.u(p1)
        throw NullPointerException()
    }
    19, 20 -> {
        p1 as l2.l1_2?
        return Unit
    }
    21 -> {
        val list = p1 as List<*>
        return g0.s_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
    }
    22 -> {
        val name = p1 as String
        // Matching is exact and case-sensitive, so "Home" or an unknown name such as "profile"
        // falls back to HomeScreen.
        val screen = when (name) {
            "favorites" -> FavoritesScreen
            "nearby" -> NearbyScreen
            "home" -> HomeScreen
            "settings" -> SettingsScreen
            else -> HomeScreen
        }
        return SelectedScreen(screen)
    }
    23 -> return (p1 as Sequence<*>).iterator()
    24 -> return (p1 as Iterable<*>).iterator()
    // True only for a null argument.
    25 -> return p1 == null
    26 -> {
        val list = p1 as List<*>
        return h0.w_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
    }
    27 -> {
        // The Int is checked by the cast and then ignored.
        p1 as Int
        return emptyList<Any?>()
    }
    28 -> {
        p1 as Int
        return -1
    }
    else -> {
        val list = p1 as List<*>
        val page = list[0] as Int
        val offset = list[1] as Float
        // Every kind outside 0 to 28, negative kinds included, ends here; entry 0 must be a boxed
        // Int and entry 1 a boxed Float, or the casts throw.
        return j0.b_2(page, offset, cw.e_2(list, 3))
    }
}
    }
}
