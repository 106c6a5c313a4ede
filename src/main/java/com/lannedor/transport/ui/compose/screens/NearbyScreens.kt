/*
 * Compose UI for a tab that lists nearby transit stops with their upcoming departures and opens a
 * detail card for a tapped stop. NearbyContent keeps the selected stop and chooses between the
 * detail card and NearbyStopsScreen. NearbyStopsScreen runs the location permission flow and
 * bundles its callbacks into a SelectedStopState. NearbyStateContent then picks the list, the
 * permission prompt or a spinner from the state class. A single LazyListState is created in
 * NearbyContent and passed down to the list and to LocationStatusEffect, so the scroll position is
 * kept while details are open, and only the effect resets it. Every change of state goes up
 * through onEvent.
 */
package com.lannedor.transport.ui.compose.screens

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import analytics.LocalAnalyticsCallbacks as LocalAnalytics
import analytics.PermissionResult
import app.dispatch.NearbyEvent
import app.dispatch.PermissionResultEvent
import app.dispatch.SetActiveEvent
import com.lannedor.transport.tallin.R
import components.DepartureTimes
import components.rememberCurrentTime
import kotlinx.collections.immutable.ImmutableList
import app.ui.model.NearStopDepartureUi
import app.ui.model.NearbyStopUi
import app.ui.model.RouteChipUi
import app.dispatch.NearbyStopsContent
import app.dispatch.NearbyUiState.PermissionDenied
import nearby.SelectedStopState
import app.dispatch.NearbyUiState
import app.transport.theme.LocalTransportColors
import app.transport.theme.TransportColors

/**
 * CardShape is the shape of each stop card in SectionTitle. ChipShape is shared by the route badge
 * in DepartureRow and by RouteChip.
 */
val CardShape = RoundedCornerShape(12.dp)
val ChipShape = RoundedCornerShape(4.dp)

/**
 * Centered message with a button below it. The text argument is the message, and the
 * contentDescription argument is drawn as the button's visible label.
 */
@Composable
fun LabeledButton(
    text: String,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tag: String = "",
) {
    // The test tag is attached only when tag is non-empty, so with the default no tag is added.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (tag.isNotEmpty()) Modifier.testTag(tag) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 32.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onClick) {
                Text(contentDescription)
            }
        }
    }
}

/**
 * One departure line: route badge, headsign and the upcoming times.
 */
@Composable
fun DepartureRow(
    departure: NearStopDepartureUi,
    colors: TransportColors,
    now: State<Long>,
    modifier: Modifier = Modifier,
) {
    // Badge, headsign and times sit in one row. The badge's background color comes from
    // colors.colorForTypeId for the departure's routeType, and the badge is at least 30dp wide so
    // short route numbers keep the same width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = departure.routeShortName,
            modifier = Modifier
                .widthIn(min = 30.dp)
                .background(colors.colorForTypeId(departure.routeType), ChipShape)
                .padding(horizontal = 4.dp, vertical = 6.dp),
            color = colors.transportNumberText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // This inner row takes all width left over after the badge and the times. The headsign
        // inside uses weight with fill = false, so it shrinks and ellipsizes on one line but never
        // stretches, and the times stay at the right edge.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = departure.routeName,
                modifier = Modifier.weight(1f, fill = false),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // DepartureTimes receives the clock State itself rather than its current value, together
        // with the departure's epoch seconds and source.
        Box {
            DepartureTimes(
                departure.departureEpochSec,
                departure.source,
                now,
                MaterialTheme.colorScheme.onSurface,
                16.sp,
                FontWeight.SemiBold,
                12.sp,
            )
        }
    }
}

/**
 * List of nearby stops inside a pull-to-refresh container. Pulling calls onRefresh on the
 * SelectedStopState, and the spinner is driven only by state.isRefreshing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableContent(
    state: NearbyStopsContent,
    selectedStop: SelectedStopState,
    listState: LazyListState,
) {
    // A single clock is shared by every DepartureRow in the list.
    val now = rememberCurrentTime()
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalTransportColors.current.background),
    ) {
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = selectedStop::onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            NearbyStopsList(
                stops = state.nearbyStops,
                callbacks = selectedStop,
                listState = listState,
                now = now,
            )
        }

        // Thin progress bar while loading outside of a pull-to-refresh
        if (state.isLocationUpdating && !state.isRefreshing) {
            // This is drawn after the PullToRefreshBox in the same Box, so it overlays the top
            // edge of the list. The condition keeps it from showing together with the
            // pull-to-refresh spinner.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Nearby stops tab.
 *
 * Reports [NearbyEvent.Visible] when [visible] becomes true and on every start while visible,
 * and switches between the stop list and the details of the selected stop.
 */
@Composable
fun NearbyContent(
    uiState: NearbyUiState,
    onEvent: (NearbyEvent) -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean,
    visibilityReset: Int,
) {
    val analytics = LocalAnalytics.current

    // Runs on the first composition and again whenever visible changes, but only the change to
    // true reports the tab as active.
    LaunchedEffect(visible) {
        if (visible) {
            onEvent(SetActiveEvent(true, isDetail = false))
        }
    }

    // The observer is registered while the lifecycle may already be started, so this can send the
    // same SetActiveEvent as the effect above. Repeated active events must therefore be harmless
    // to onEvent.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        if (visible) {
            onEvent(SetActiveEvent(true, isDetail = false))
        }
    }

    // Kept in saved state, so an open detail card survives recreation. This requires SelectedStop
    // to be storable in a Bundle.
    var selectedStop by rememberSaveable { mutableStateOf<SelectedStop?>(null) }

    // Keyed on a Boolean, so the effect runs only when switching between list and details, not
    // between two stops. Opening details sends SetActiveEvent(false, isDetail = true), and closing
    // sends true.
    LaunchedEffect(selectedStop != null) {
        onEvent(SetActiveEvent(selectedStop == null, isDetail = true))
    }

    val listState = rememberLazyListState()

    // A new reset value closes the open stop details
    val handledReset = rememberSaveable { mutableIntStateOf(visibilityReset) }
    // handledReset starts at the first value and is restored after recreation, so neither the
    // initial run nor a restore clears the selection. Only a new value does: if 3 is stored and 4
    // arrives, details close and 4 is stored.
    LaunchedEffect(visibilityReset) {
        if (handledReset.intValue != visibilityReset) {
            handledReset.intValue = visibilityReset
            selectedStop = null
        }
    }

    // Back is intercepted only while this tab is visible and a stop is open. Otherwise the press
    // goes to other handlers.
    BackHandler(enabled = visible && selectedStop != null) {
        selectedStop = null
    }

    var trackedStopId by rememberSaveable { mutableStateOf<String?>(null) }
    // The detail screen is logged once per distinct stop id. Opening A logs; going back and
    // reopening A logs nothing because trackedStopId is still A; opening B logs. trackedStopId is
    // saved, so recreation does not log again.
    LaunchedEffect(selectedStop?.id) {
        val stopId = selectedStop?.id
        if (stopId != null && stopId != trackedStopId) {
            trackedStopId = stopId
            analytics.onScreenVisible("near_stop_detail", null)
        }
    }

    // The content key only tells list from details, so picking another stop swaps the card without
    // a fade. The lambda must use its stop parameter, because the outer selectedStop already holds
    // the new value while the fade-out draws the old one.
    AnimatedContent(
        targetState = selectedStop,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "NearbyContent",
        contentKey = { it != null },
    ) { stop ->
        if (stop != null) {
            StopDetailCard(
                stop = stop,
                onBack = { selectedStop = null },
            )
        } else {
            NearbyStopsScreen(
                uiState = uiState,
                onEvent = onEvent,
                onStopClick = { selectedStop = it },
                listState = listState,
            )
        }
    }
}

/**
 * Stop list with the location permission flow around it.
 */
@Composable
fun NearbyStopsScreen(
    uiState: NearbyUiState,
    onEvent: (NearbyEvent) -> Unit,
    onStopClick: (SelectedStop) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // Asks for location once on entry and shows the result of NearbyUiState through
    // NearbyStateContent.
    val analytics = LocalAnalytics.current
    LocationStatusEffect(state = uiState, listState = listState)

    val context = LocalContext.current
    // Loading counts as needing permission, so the prompt can appear before any location result
    // exists.
    val needsPermission = uiState is PermissionDenied || uiState is NearbyUiState.Loading

    // Either fine or coarse location being granted counts as granted. The result is logged and
    // then forwarded as a PermissionResultEvent.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        val granted = results.values.any { it }
        analytics.trackEvent(PermissionResult(granted, false))
        onEvent(PermissionResultEvent(granted))
    }

    var permissionRequested by rememberSaveable { mutableStateOf(false) }
    // permissionRequested is saved, so the automatic prompt happens at most once. If the state
    // becomes PermissionDenied later, no new automatic prompt is shown, and asking again goes
    // through the button in NearbyStateContent.
    LaunchedEffect(needsPermission) {
        if (needsPermission && !permissionRequested) {
            permissionRequested = true
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
            )
        }
    }

    // Set when the user is sent to the system settings; checked again on return
    val openedSettings = rememberSaveable { mutableStateOf(false) }
    // The flag is cleared before checking, so each visit to settings causes a single re-check on
    // return, and only while the state is still PermissionDenied. Only ACCESS_FINE_LOCATION is
    // checked here.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (openedSettings.value && uiState is PermissionDenied) {
            openedSettings.value = false
            val granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            onEvent(PermissionResultEvent(granted))
        }
    }

    // SelectedStopState bundles the launcher, the event sink, the context, the same openedSettings
    // state read above, analytics and the click callback. It is rebuilt only when
    // permissionLauncher changes, and it is the one callbacks object used for refresh, permission
    // requests and stop clicks.
    val callbacks = remember(permissionLauncher) {
        SelectedStopState(permissionLauncher, onEvent, context, openedSettings, analytics, onStopClick)
    }

    NearbyStateContent(uiState, callbacks, listState)
}

@Composable
fun NearbyStateContent(
    state: NearbyUiState,
    callbacks: SelectedStopState,
    listState: LazyListState,
) {
    // Keyed by state class, so new stops or refresh flags inside NearbyStopsContent update in
    // place without a fade. Only a change of state kind animates. PermissionDenied shows the
    // request button, and Loading or any other state shows a spinner.
    AnimatedContent(
        targetState = state,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "nearby_state",
        contentKey = { it::class },
    ) { current ->
        when (current) {
            is NearbyStopsContent -> RefreshableContent(current, callbacks, listState)

            is PermissionDenied -> LabeledButton(
                text = stringResource(R.string.desc_request_permissions_btn),
                contentDescription = stringResource(R.string.btn_nearby_permissions),
                onClick = callbacks::onRequestPermission,
            )

            else -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        }
    }
}

/**
 * One clickable card per stop: the stop name followed by one DepartureRow for each of its
 * departures.
 */
@Composable
fun SectionTitle(
    info: NearbyStopUi,
    onClick: () -> Unit,
    now: State<Long>,
    modifier: Modifier = Modifier,
) {
    val colors = LocalTransportColors.current
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = colors.surface),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = info.name,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            // Departures are composed eagerly with forEach, so a card composes all of its
            // departures at once.
            info.departures.forEach { departure ->
                DepartureRow(departure = departure, colors = colors, now = now)
            }
        }
    }
}

@Composable
fun NearbyStopsList(
    stops: ImmutableList<NearbyStopUi>,
    callbacks: SelectedStopState,
    listState: LazyListState,
    now: State<Long>,
    modifier: Modifier = Modifier,
) {
    if (stops.isEmpty()) {
        // Scrollable so that pull-to-refresh still works on the empty list
        Box(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.nearby_no_stops),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
            )
        }
    } else {
        // The bottom content padding leaves 80dp of empty space after the last card, and the top
        // padding adds 8dp before the first.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .testTag("nearby_stops_list"),
            state = listState,
            contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 80.dp),
        ) {
            // Each card passes its own stop to onStopClick, which NearbyContent uses to open the
            // details.
            items(stops) { stop ->
                SectionTitle(
                    info = stop,
                    onClick = { callbacks.onStopClick(stop) },
                    now = now,
                )
            }
        }
    }
}

/**
 * Small badge showing the route's short name in white text on the given color, using the shared
 * ChipShape.
 */
@Composable
fun RouteChip(
    route: RouteChipUi,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = route.shortName,
        modifier = modifier
            .background(color, ChipShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * Side effects only, no layout: scrolls the list back to the top when loading
 * finishes or when the list filter changes.
 */
@Composable
fun LocationStatusEffect(
    state: NearbyUiState,
    listState: LazyListState,
) {
    // Any state other than NearbyStopsContent counts as not loading and has no filter.
    val contentState = state as? NearbyStopsContent
    val isLoading = contentState != null && contentState.isLocationUpdating

    // wasLoading is plain remember and is not saved, and it starts false, so only a true-to-false
    // change seen in this composition scrolls. For example, isLoading going true and then false
    // jumps to item 0, while the first run with false does nothing. Moving from a loading list to
    // another state kind also counts as finishing.
    val wasLoading = remember { mutableStateOf(false) }
    LaunchedEffect(isLoading) {
        if (wasLoading.value && !isLoading) {
            listState.scrollToItem(0)
        }
        wasLoading.value = isLoading
    }

    val filter = contentState?.directionFilter
    // lastFilter starts at the current filter, so the first run does not scroll. A change such as
    // null to a direction scrolls to the top, and so does leaving NearbyStopsContent while a
    // filter is set, because the filter then becomes null.
    val lastFilter = remember { mutableStateOf(filter) }
    LaunchedEffect(filter) {
        if (lastFilter.value != filter) {
            lastFilter.value = filter
            listState.scrollToItem(0)
        }
    }
}
