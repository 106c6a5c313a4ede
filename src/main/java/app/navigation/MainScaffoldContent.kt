/*
 * Composes the main scaffold body for the destination read from navState, turning it into four
 * flags, one per destination type. Three boolean state holders are created once, and each is
 * paired with a FlagSetter callback (indices 0, 1 and 2) that is passed to BannerHost. Their
 * values are read after that call and passed to MainContent. A SettingsVisibleEffect is keyed on
 * whether settings is shown and on settings.visible. flag's current count goes to MainContent as
 * the reselect count.
 */
package app.navigation

import analytics.AnalyticsCallbacks
import navigation.FavoritesDestination
import navigation.HomeDestination
import navigation.NavState
import navigation.NearbyDestination
import navigation.SettingsDestination
import screens.MenuSpec
import screens.ScaffoldSpec
import app.dispatch.SettingsUiState
import screens.TopBarSpec
import ui.BannerHost
import ui.MainContent

class MainScaffoldContent(
    val navState: NavState,
    val topBar: TopBarSpec,
    val analytics: AnalyticsCallbacks,
    val settings: SettingsUiState,
    val scaffoldState: ScaffoldSpec,
    val visibility: MenuSpec,
    val onSearch: Function1<*, *>,
    val onBack: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val flag: z0.h2_2
) : Function3<e0.j1_2, z0.o_2, Int, Unit> {
    override fun invoke(p1: e0.j1_2, p2: z0.o_2, p3: Int) {
        var changedFlags = p3
        if ((changedFlags and 6) == 0) {
            // If p3 has nothing in mask 6, bit 4 or bit 2 is added from composer.f(p1). Example:
            // p3 is 0 and f returns true, giving 4; 4 and 0x13 is 0, not 18, so O gets true.
            changedFlags = changedFlags or if ((p2 as z0.r_2).f(p1)) 4 else 2
        }
        val composer = p2 as z0.r_2
        if (composer.O(changedFlags and 1, (changedFlags and 0x13) != 18)) {
            val navState = (this.navState.state as z0.l2_2).value as d8.a_2
            val isMain = navState is HomeDestination
            val isFavorites = navState is FavoritesDestination
            val isNearby = navState is NearbyDestination
            val isSettings = navState is SettingsDestination
            var initSearch = composer.L()
            // Only the z0.n_2.a check guards this, so each initializer is made on the first
            // composition and then reused. v1_2 is built with 3, 4 and 1 for the three holders.
            if (initSearch === z0.n_2.a) {
                initSearch = androidx.room.v1_2(3)
                composer.i0(initSearch)
            }
            val searchTriggered = k1.m_2.e(arrayOf<Any?>(), initSearch as Function0<*>, composer, 48) as z0.x0_2
            var initBack = composer.L()
            if (initBack === z0.n_2.a) {
                initBack = androidx.room.v1_2(4)
                composer.i0(initBack)
            }
            val backTriggered = k1.m_2.e(arrayOf<Any?>(), initBack as Function0<*>, composer, 48) as z0.x0_2
            var initMenu = composer.L()
            if (initMenu === z0.n_2.a) {
                initMenu = androidx.room.v1_2(1)
                composer.i0(initMenu)
            }
            val menuTriggered = k1.m_2.e(arrayOf<Any?>(), initMenu as Function0<*>, composer, 48) as z0.x0_2
            val searchChanged = composer.f(searchTriggered)
            var onSearchLambda = composer.L()
            // Each callback is rebuilt only when composer.f reports its holder changed or the slot
            // still holds z0.n_2.a. The FlagSetter index 0, 1 or 2 tells the three apart.
            if (searchChanged || onSearchLambda === z0.n_2.a) {
                onSearchLambda = FlagSetter(searchTriggered, 0)
                composer.i0(onSearchLambda)
            }
            val backChanged = composer.f(backTriggered)
            var onBackLambda = composer.L()
            if (backChanged || onBackLambda === z0.n_2.a) {
                onBackLambda = FlagSetter(backTriggered, 1)
                composer.i0(onBackLambda)
            }
            val menuChanged = composer.f(menuTriggered)
            var onItemLambda = composer.L()
            if (menuChanged || onItemLambda === z0.n_2.a) {
                onItemLambda = FlagSetter(menuTriggered, 2)
                composer.i0(onItemLambda)
            }
            BannerHost(
                navState,
                topBar,
                analytics,
                onSearchLambda as Function0<*>,
                onBackLambda as Function0<*>,
                onItemLambda as Function0<*>,
                composer,
                0
            )
            // Restarts whenever the settings tab is entered or left
            val settingsChanged = composer.g(isSettings) or composer.f(settings)
            // The effect object is recreated when isSettings or settings changes, while z0.j.f is
            // keyed on isSettings and settings.visible.
            var settingsEffect = composer.L()
            if (settingsChanged || settingsEffect === z0.n_2.a) {
                settingsEffect = SettingsVisibleEffect(isSettings, settings, null)
                composer.i0(settingsEffect)
            }
            z0.j.f(isSettings, settings.visible, settingsEffect as Function2<*, *, *>, composer)
            // These values are read after BannerHost has received the callbacks, and each is cast
            // to Boolean.
            val searchVisible = searchTriggered.value as Boolean
            val backVisible = backTriggered.value as Boolean
            val menuVisible = menuTriggered.value as Boolean
            val reselectCount = flag.g()
            // Only mask 0xe of changedFlags is forwarded; it carries the bits set from p1 above.
            MainContent(
                p1,
                isMain,
                isFavorites,
                isNearby,
                isSettings,
                searchVisible,
                backVisible,
                menuVisible,
                scaffoldState,
                topBar,
                visibility,
                settings,
                onSearch,
                onBack,
                onItemClick,
                reselectCount,
                composer,
                changedFlags and 0xe
            )
        } else {
            composer.R()
        }
    }
}
