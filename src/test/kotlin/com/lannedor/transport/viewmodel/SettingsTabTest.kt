package com.lannedor.transport.viewmodel

import actions.HomeActions
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.departures.AppContextHolder
import app.dispatch.FavoritesUiState
import app.dispatch.HomeRoutesUiState
import app.dispatch.HomeUiState
import app.transport.theme.ThemeState
import androidx.compose.runtime.mutableStateOf
import com.lannedor.transport.ui.HomeScreenLambda
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sync.SyncProgressState

/** The settings tab of the home root, driven through SettingsViewModel: dark theme on is shown, kept and stored. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun tagged(root: ViewRootForTest, tag: String) =
        all(root.semanticsOwner.unmergedRootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle(root: ViewRootForTest) {
        shadowOf(Looper.getMainLooper()).idle(); root.measureAndLayoutForTest(); shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun darkThemeSwitchIsShownKeptAndStored() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val vm = SettingsViewModel(AppContextHolder(activity.applicationContext))
        val home = HomeUiState(HomeRoutesUiState(persistentMapOf(), false), false, false, SyncProgressState(false, 0))
        activity.setContent {
            HomeScreenLambda(HomeActions(activity, null), activity, {}, mutableStateOf(home),
                mutableStateOf(FavoritesUiState(false, null, null)), mutableStateOf(app.dispatch.NearbyUiState.Loading), vm.uiState.collectAsState(),
                onSettingsEvent = vm::onEvent)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)!!
        settle(root)
        tagged(root, "nav_item_settings").config[SemanticsActions.OnClick].action!!.invoke()
        settle(root)
        val texts = all(root.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Dark theme", "Routes as a grid", "Remove ads", "Rate the app", "Feedback")))

        val switch = all(tagged(root, "settings_dark_theme_switch")).first { SemanticsActions.OnClick in it.config }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        settle(root)
        assertEquals(true, ThemeState.darkTheme.value)
        assertEquals(true, vm.uiState.value.isDarkTheme)
        val prefs = activity.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
        val until = System.currentTimeMillis() + 5000
        while (!prefs.getBoolean("dark_theme", false) && System.currentTimeMillis() < until) Thread.sleep(20)
        assertTrue(prefs.getBoolean("dark_theme", false))
    }
}
