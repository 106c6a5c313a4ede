package app.routes

import actions.HomeActions
import androidx.compose.runtime.staticCompositionLocalOf

/** The actions HomeScreen opens a route with; the home root provides them. */
val LocalRoutesViewModel = staticCompositionLocalOf<HomeActions> { error("HomeActions not provided") }
