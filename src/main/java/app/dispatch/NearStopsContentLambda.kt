/*
 * Holds the captured nearby-stops state, list scroll state, selected stop and click handler. When
 * invoked as a composable, it draws one of four layouts chosen by the state's type. Every layout
 * fills the available space, applies the scaffold's inner padding and carries its own test tag, so
 * tests can tell loading, list, empty and error apart.
 */
package app.dispatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.lannedor.transport.tallin.R

/** Content of the nearby stops screen, drawn according to [`$state`]. */
class NearStopsContentLambda(
        val `$state`: StopUiState,
        val `$listState`: LazyListState,
        val `$selectedStop`: State<*>,
        val `$onStopClick`: Function1<*, *>,
) {
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
    when (`$state`) {
      is LoadingStopContent ->
          Box(
              Modifier.fillMaxSize().padding(innerPadding).testTag("near_stop_loading"),
              contentAlignment = Alignment.Center,
          ) {
            CircularProgressIndicator()
          }
      is StopContent ->
          LazyColumn(
              modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("near_stop_list"),
              state = `$listState`,
          ) {
            // The list uses the passed-in LazyListState, so the scroll position stays with whoever
            // owns that state object, even when this lambda is rebuilt with new screen state.
            stopListItems(`$state`, `$selectedStop`, `$onStopClick`)
          }
      is EmptyStopContent ->
          Box(
              Modifier.fillMaxSize().padding(innerPadding).testTag("near_stop_empty"),
              contentAlignment = Alignment.Center,
          ) {
            // The empty and error messages share the same colour lookup and 16sp size and differ
            // only in their string resource.
            Text(
                text = stringResource(R.string.near_stop_no_departures),
                color = v0.u_2.a.current.s,
                fontSize = 16.sp,
            )
          }
      is ErrorStopContent ->
          Box(
              Modifier.fillMaxSize().padding(innerPadding).testTag("near_stop_error"),
              contentAlignment = Alignment.Center,
          ) {
            Text(
                text = stringResource(R.string.near_stop_error),
                color = v0.u_2.a.current.s,
                fontSize = 16.sp,
            )
          }
    }
  }
}
