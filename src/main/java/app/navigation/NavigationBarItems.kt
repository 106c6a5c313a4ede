/*
 * Emits one BottomNavigationItem per entry of NavItems.items and marks it selected when its
 * destination equals currentDestination. A null current destination therefore selects none, unless
 * an item's destination is also null. Each item gets a cached ClickAction of kind 0 around
 * onNavigate and the item, an icon and a label built from NavItemContent modes 0 and 1, colors
 * from TransportColors, and a test tag chosen by destination type.
 */
package app.navigation

import navigation.FavoritesDestination
import navigation.HomeDestination
import navigation.NavItems
import navigation.NearbyDestination
import navigation.SettingsDestination
import app.transport.theme.TransportColors
import ui.BottomNavigationItem

class NavigationBarItems(
    val currentDestination: d8.a_2?,
    val onNavigate: (d8.a_2) -> Unit,
    val colors: TransportColors
) : Function3<e0.s1_2, z0.o_2, Int, Unit> {
    override fun invoke(p1: e0.s1_2, p2: z0.o_2, p3: Int) {
        // Same change-flag handling as MainScaffoldContent: 4 or 2 is added from composer.f(p1)
        // only when mask 6 is empty.
        val changedFlags = if ((p3 and 6) == 0) p3 or (if ((p2 as z0.r_2).f(p1)) 4 else 2) else p3
        val composer = p2 as z0.r_2
        if (composer.O(changedFlags and 1, (changedFlags and 0x13) != 18)) {
            for (item in NavItems.items) {
                val selected = currentDestination == item.destination
                // The click handler is rebuilt when onNavigate changes by f or the item by h, and
                // or keeps both calls running.
                val invalid = composer.f(onNavigate) or composer.h(item)
                var onClick = composer.L()
                if (invalid || onClick === z0.n_2.a) {
                    onClick = ClickAction(0, onNavigate, item)
                    composer.i0(onClick)
                }
                val icon = h1.s_2.d(930047259, NavItemContent(item, 0), composer)
                val label = h1.s_2.d(-1417189604, NavItemContent(item, 1), composer)
                val selectedColor = colors.bottomNavItem
                // Derived from selectedColor with 0.6f through u1.v_2.b.
                val indicatorColor = u1.v_2.b(0.6f, selectedColor)
                val unselectedColor = colors.bottomNavRipple
                // Test tag of the item, taken from its destination
                val tag = when (item.destination) {
                    is HomeDestination -> "nav_item_home"
                    is FavoritesDestination -> "nav_item_favorites"
                    is NearbyDestination -> "nav_item_nearby"
                    is SettingsDestination -> "nav_item_settings"
                    else -> ""
                }
                // Only mask 0xe of changedFlags is forwarded, merged with a fixed constant. A
                // destination outside the four types gets an empty tag.
                BottomNavigationItem(
                    p1,
                    selected,
                    onClick as Function0<*>,
                    icon,
                    label,
                    selectedColor,
                    indicatorColor,
                    unselectedColor,
                    o2.k1_2.n(n1.j.b, tag),
                    composer,
                    (changedFlags and 0xe) or 0x6c00
                )
            }
        } else {
            composer.R()
        }
    }
}
