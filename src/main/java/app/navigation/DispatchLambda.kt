/*
 * Two-argument counterpart of DispatchFunction: kind picks the branch, arg0 and arg1 are captured
 * at construction, and p1 and p2 come from the caller. In kinds 1 to 5 and 7, p1 is the composer
 * and p2 the changed bitmask. These branches pass composer.O bit 0 and whether the low two bits
 * differ from 2. They run their body when O returns true and call composer.R otherwise. Kind 3
 * builds and caches the kind 0 DispatchFunction that reacts to destination changes.
 */
package app.navigation

import navigation.NavState
import screens.ScaffoldScreen
import screens.ScaffoldSpec
import app.dispatch.SettingsScreen
import app.dispatch.SettingsUiState
import theme.ListTheme
import ui.BottomNavigationBar

class DispatchLambda(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val destination = arg0 as d8.a_2
                val onNavigate = arg1 as (d8.a_2) -> Unit
                // Kind 0 ignores p2 and always passes z0.j.y(1) as the last argument.
                BottomNavigationBar(destination, onNavigate, p1 as z0.o_2, z0.j.y(1))
                Unit
            }
            1 -> {
                val uiState = arg0 as ScaffoldSpec
                val onEvent = arg1 as Function1<*, *>
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                // Example: changed 3 gives O(1, true), changed 2 gives O(0, false), and changed 0
                // gives O(0, true).
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    ScaffoldScreen(uiState, onEvent, null, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }
            2 -> {
                val uiState = arg0 as SettingsUiState
                val onEvent = arg1 as Function1<*, *>
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    SettingsScreen(uiState, onEvent, null, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }
            3 -> {
                val navState = arg0 as NavState
                val reselectCounter = arg1 as z0.h2_2
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val destination = (navState.state as z0.l2_2).value as d8.a_2
                    // Kotlin's or evaluates both composer.f calls every time. A new handler
                    // replaces the cached one when either call returns true or the stored slot
                    // holds z0.n_2.a. Otherwise the same instance is reused across calls.
                    val invalid = composer.f(navState) or composer.f(reselectCounter)
                    var onNavigate = composer.L()
                    if (invalid || onNavigate === z0.n_2.a) {
                        onNavigate = DispatchFunction(0, navState, reselectCounter)
                        composer.i0(onNavigate)
                    }
                    BottomNavigationBar(destination, onNavigate as (d8.a_2) -> Unit, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }
            4 -> {
                val scope = arg0 as v0.s_2
                val block = arg1 as h1.r_2
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    v0.e1_2.b(scope, null, ListTheme.colors, block, composer, 384)
                } else {
                    composer.R()
                }
                Unit
            }
            5 -> {
                val itemState = arg0 as i0.e0_2
                val itemInfo = arg1 as i0.d0_2
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val itemProvider = itemState.b.invoke() as i0.f0_2
                    var index = itemInfo.c
                    val key = itemInfo.a
                    // Look the item up by its key again when the cached index no longer matches
                    if (index >= itemProvider.itemCount || itemProvider.c(index) != key) {
                        // Example: a cached index of 5 with itemCount 5 is out of range, so the
                        // key is searched. A result of 7 updates itemInfo.c, while -1 leaves c at
                        // 5 and composes nothing.
                        index = itemProvider.b(key)
                        if (index != -1) {
                            itemInfo.c = index
                        }
                    }
                    if (index != -1) {
                        // Both outcomes call composer.X with their own constant, and the
                        // composer.p(false) after the if follows either one.
                        composer.X(-1664741271)
                        i0.l_2.d(itemProvider, itemState.a, index, itemInfo.a, composer, 0)
                    } else {
                        composer.X(-1668376610)
                    }
                    composer.p(false)
                    // This is keyed with composer.h on itemInfo, unlike the f checks elsewhere.
                    // z0.j.d also receives key, which was read from itemInfo.a before any lookup.
                    val invalid = composer.h(itemInfo)
                    var onDispose = composer.L()
                    if (invalid || onDispose === z0.n_2.a) {
                        onDispose = a0.x2_2(itemInfo, 11)
                        composer.i0(onDispose)
                    }
                    z0.j.d(key, onDispose as Function1<*, *>, composer)
                } else {
                    composer.R()
                }
                Unit
            }
            6 -> {
                val state = arg0 as i0.e0_2
                val holder = arg1 as i0.j0_2
                val scope = p1 as l2.a2_2
                val constraints = p2 as i3.a_2
                // Kind 6 returns whatever holder.a returns instead of Unit. It passes a new
                // i0.k0_2 made from state and scope, plus constraints.a.
                holder.a(i0.k0_2(state, scope), constraints.a)
            }
            7 -> {
                val block = arg0 as h1.r_2
                val scope = arg1 as i0.c1_2
                val changed = p2 as Int
                val composer = p1 as z0.r_2
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Passes 0 as the last argument, whatever changed bits arrived in p2.
                    block.invoke(scope, composer, 0)
                } else {
                    composer.R()
                }
                Unit
            }
            else -> {
                val function = arg0 as v0.e0_2
                val holder = arg1 as v0.h2_2
                // Like kind 0, this ignores p2 and passes z0.j.y(1) last.
                function.a(holder, p1 as z0.o_2, z0.j.y(1))
                Unit
            }
        }
    }

    /**
     * Takes arg0 and arg1 first and kind last. The third parameter is dropped and never stored.
     */
    constructor(arg0: Any?, arg1: Any?, unused: Int, kind: Int) : this(kind, arg0, arg1)
}
